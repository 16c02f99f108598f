/*
 * Reply envelope for a transaction list. Count, result code and remark are Strings, and the
 * payload is a list of OrderInfo rows.
 */
package com.jalralia.orange.model;

import java.util.List;

/**
 * 交易列表返回结果
 */
public class OrderListResult {

	/**
	 * Stored as text and not checked against the size of Data.
	 */
	private String TotalCount;
	private String Result;
	private String Remark;
	/**
	 * Null until set. The reference is passed through without copying.
	 */
	private List<OrderInfo> Data;

	public List<OrderInfo> getData() {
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

	public void setData(List<OrderInfo> data) {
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
