/*
 * Holds one cached reply body per url as a row of the jsoncache table: url, content and md5 are
 * stored as text and dateTime as epoch milliseconds. Only content can be read back through this
 * class.
 */
package com.dalrorel.commonlib.cache.model;

import com.dalrorel.commonlib.db.crud.DataSupport;

import java.util.Date;

/**
 * One cached reply body per url, kept by VolleyUtil.
 */
public class JsonCache extends DataSupport {
    private String url;
    private String content;
    private Date dateTime;
    private String md5;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
