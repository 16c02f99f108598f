/*
 * Holds the account details returned by sign-in or registration. Most String fields start as "" so
 * their getters give an empty string rather than null until a setter changes them. MerId and the
 * four area ids have no initializer, so they stay null until set.
 */
package com.jalralia.orange.model;

import com.dalrorel.commonlib.db.crud.DataSupport;

/**
 * 登录，注册返回信息
 */
public class SignInfo extends DataSupport {

    /**
     * Phone, Mobile, UserName, Password, ServicePhone, BankNo, MerchantsName, Logo and LogName all
     * default to "".
     */
    private String Phone = "";
    private String Mobile = "";
    private String UserName = "";
    private String Password = "";
    private String ServicePhone = "";
    private String BankNo = "";
    private String MerchantsName = "";
    /**
     * These five lack the "" default. For example, on a new SignInfo, getPhone() returns "" while
     * getMerId() and getFirst_area_id() return null.
     */
    private String MerId;
    private String first_area_id;
    private String second_area_id;
    private String third_area_id;
    private String fourth_area_id;
    private String Logo = "";
    private String LogName = "";


    /**
     * Getters return the stored value unchanged, without trimming or null-to-empty mapping.
     */
    public String getBankNo() {
        return BankNo;
    }

    public String getFirst_area_id() {
        return first_area_id;
    }

    public String getFourth_area_id() {
        return fourth_area_id;
    }

    public String getLogName() {
        return LogName;
    }

    public String getLogo() {
        return Logo;
    }

    public String getMerId() {
        return MerId;
    }

    public String getMerchantsName() {
        return MerchantsName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhone() {
        return Phone;
    }

    public String getSecond_area_id() {
        return second_area_id;
    }

    public String getServicePhone() {
        return ServicePhone;
    }

    public String getThird_area_id() {
        return third_area_id;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Setters accept null, which replaces the "" default, so a getter can return null after a
     * setter call.
     */
    public void setBankNo(String bankNo) {
        this.BankNo = bankNo;
    }

    /**
     * The parameter shares the field's name, so this. is required to assign the field.
     */
    public void setFirst_area_id(String first_area_id) {
        this.first_area_id = first_area_id;
    }

    public void setFourth_area_id(String fourth_area_id) {
        this.fourth_area_id = fourth_area_id;
    }

    public void setLogName(String logName) {
        this.LogName = logName;
    }

    public void setLogo(String logo) {
        this.Logo = logo;
    }

    public void setMerId(String merId) {
        this.MerId = merId;
    }

    public void setMerchantsName(String merchantsName) {
        this.MerchantsName = merchantsName;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public void setSecond_area_id(String second_area_id) {
        this.second_area_id = second_area_id;
    }

    public void setServicePhone(String servicePhone) {
        this.ServicePhone = servicePhone;
    }

    public void setThird_area_id(String third_area_id) {
        this.third_area_id = third_area_id;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

}
