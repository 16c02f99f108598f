/*
 * Same reply envelope as BaseReslut, but the payload is a typed DealDetailInfo holding the totals
 * and order rows.
 */
package com.jalralia.orange.model;

/**
 * 交易详情列表返回结果
 */
public class DealDetailResult {

	/**
	 * Count and result code stay Strings, so callers must parse them before comparing numbers.
	 */
	private String TotalCount;
	private String Result;
	private String Remark;
	private DealDetailInfo Data;

	public DealDetailInfo getData() {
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

	public void setData(DealDetailInfo data) {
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
