/*
 * Holds the data for a deal-detail reply: total amount and total coupon as unparsed Strings, plus
 * the list of OrderInfo rows.
 */
package com.jalralia.orange.model;

import java.util.List;

public class DealDetailInfo {

	private String TotalAmount;
	private String TotalCoupon;
	/**
	 * Null until set. The getter and setter pass the list reference through as is.
	 */
	private List<OrderInfo> Details;

	public List<OrderInfo> getDetails() {
		return Details;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public String getTotalCoupon() {
		return TotalCoupon;
	}

	public void setDetails(List<OrderInfo> details) {
		this.Details = details;
	}

	public void setTotalAmount(String totalAmount) {
		this.TotalAmount = totalAmount;
	}

	public void setTotalCoupon(String totalCoupon) {
		this.TotalCoupon = totalCoupon;
	}

}
