/*
 * Reply envelope like BaseReslut, with its payload typed as ReturnInfo. Count and result code are
 * kept as Strings for the caller to parse.
 */
package com.jalralia.orange.model;

public class ReturnResult {

	private String TotalCount;
	private String Result;
	private String Remark;
	/**
	 * Null until setData is called.
	 */
	private ReturnInfo Data;

	public ReturnInfo getData() {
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

	public void setData(ReturnInfo returnInfo) {
		this.Data = returnInfo;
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
