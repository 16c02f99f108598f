/*
 * Payload of a return reply: paid amount and order amount as unparsed Strings, plus the list of
 * MerchantPayDetailInfo entries.
 */
package com.jalralia.orange.model;

import java.util.List;

public class ReturnInfo {

	private String PayAmount;
	private String OrderAmount;
	/**
	 * Null until set. The getter returns the same list reference the setter received.
	 */
	private List<MerchantPayDetailInfo> PayList;

	public String getOrderAmount() {
		return OrderAmount;
	}

	public String getPayAmount() {
		return PayAmount;
	}

	public List<MerchantPayDetailInfo> getPayList() {
		return PayList;
	}

	public void setOrderAmount(String orderAmount) {
		this.OrderAmount = orderAmount;
	}

	public void setPayAmount(String payAmount) {
		this.PayAmount = payAmount;
	}

	public void setPayList(List<MerchantPayDetailInfo> payList) {
		this.PayList = payList;
	}

}
