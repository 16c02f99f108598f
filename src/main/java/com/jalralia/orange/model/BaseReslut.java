/*
 * Holds the common four-field server reply of total count, result code, remark and payload, all
 * kept as Strings with no parsing or checks.
 */
package com.jalralia.orange.model;

public class BaseReslut {

	private String TotalCount;
	private String Result;
	private String Remark;
	/**
	 * Unlike the other result classes, the payload stays an untyped String, so any structure
	 * inside it must be parsed by the caller.
	 */
	private String Data;

	public String getData() {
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

	public void setData(String data) {
		this.Data = data;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	public void setResult(String result) {
		this.Result = result;
	}

	public void setTotalCount(String totalCount) {
		this.TotalCount = totalCount;
	}

}
