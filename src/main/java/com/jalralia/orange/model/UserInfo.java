/*
 * Reply envelope for sign-in data. Count, result code and remark are Strings, and the payload is a
 * SignInfo.
 */
package com.jalralia.orange.model;

public class UserInfo {

	private String TotalCount;
	private String Result;
	private String Remark;
	/**
	 * Null until setData is called.
	 */
	private SignInfo Data;

	public SignInfo getData() {
		return Data;
	}

	public String getRemark() {
		return Remark;
	}

	public String getResult() {
		return Result;
	}

	public String getTotalCount() {
		return TotalCount;
	}


	/**
	 * No this. prefix is needed, because the capitalised field names differ from the lower-case
	 * parameter names.
	 */
	public void setData(SignInfo data) {
		Data = data;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setResult(String result) {
		Result = result;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
