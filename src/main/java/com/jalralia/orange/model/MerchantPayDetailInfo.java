/*
 * Describes one merchant payment entry: amount, order amount, payer, payment id and creation time.
 * All are Strings that are stored and returned without parsing or validation.
 */
package com.jalralia.orange.model;

public class MerchantPayDetailInfo {

	private String Amount;
	/**
	 * Kept apart from Amount. The class enforces no relation between the two values.
	 */
	private String Order_amount;
	private String Payer;
	private String Mer_pay_id;
	/**
	 * Creation time is kept as received text; no date format is assumed or checked.
	 */
	private String Createdon;
	

	public String getAmount() {
		return Amount;
	}

	public String getCreatedon() {
		return Createdon;
	}

	public String getMer_pay_id() {
		return Mer_pay_id;
	}
	
	public String getOrder_amount() {
		return Order_amount;
	}
	
	public String getPayer() {
		return Payer;
	}

	public void setAmount(String amount) {
		this.Amount = amount;
	}

	public void setCreatedon(String createdon) {
		this.Createdon = createdon;
	}

	public void setMer_pay_id(String merPayId) {
		this.Mer_pay_id = merPayId;
	}
	
	public void setOrder_amount(String orderAmount) {
		this.Order_amount = orderAmount;
	}
	
	public void setPayer(String payer) {
		this.Payer = payer;
	}

}
