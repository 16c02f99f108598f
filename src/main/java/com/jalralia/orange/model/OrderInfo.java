/*
 * Holds one transaction row and can be passed between Android components as a Parcelable.
 * writeToParcel writes its 17 String fields in a fixed order, and OrderInfoCreator reads them back
 * through the setters in that same order. The all-fields constructor takes its arguments in the
 * same order as the parcel. Adding or reordering a field means changing writeToParcel,
 * OrderInfoCreator and that constructor together.
 */
package com.jalralia.orange.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrorel.commonlib.db.crud.DataSupport;

/**
 * 交易详情
 */
public class OrderInfo  extends DataSupport implements Parcelable{

    /**
     * Android looks up a Parcelable's public static field named CREATOR to rebuild instances. Here
     * it points at OrderInfoCreator.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();

    /**
     * Fields are declared in a different order from the parcel layout: AmountType, IsSucc and
     * Pay_Way come before MerchantsLogo and OrderNo here, but are written after them.
     */
    private String O2O_Order_Number;
    private String C2B_Order_Number;
    private String Amount;
    private String Coupon;
    private String CreateOn;
    private String MerchantName;
    private String MerchantId;
    private String Status;
    private String OrderType;
    private String UserId;
    private String UserName;
    private String CardNo;
    private String AmountType;
    private String IsSucc;
    private String Pay_Way;
    private String MerchantsLogo;
    private String OrderNo;

    /**
     * OrderInfoCreator needs this no-argument constructor, then fills the object through setters.
     */
    public OrderInfo() {
    }

    /**
     * Argument order follows the parcel layout, not the field declarations: merchantsLogo and
     * orderNo come before amountType, isSucc and payWay. Swapping two same-typed String arguments
     * still compiles but stores the values in the wrong fields.
     */
    public OrderInfo(String o2oOrderNumber, String c2bOrderNumber, String amount, String coupon, String createOn, String merchantName, String merchantId, String status, String orderType, String userId, String userName, String cardNo, String merchantsLogo, String orderNo, String amountType, String isSucc, String payWay) {
        O2O_Order_Number = o2oOrderNumber;
        C2B_Order_Number = c2bOrderNumber;
        Amount = amount;
        Coupon = coupon;
        CreateOn = createOn;
        MerchantName = merchantName;
        MerchantId = merchantId;
        Status = status;
        OrderType = orderType;
        UserId = userId;
        UserName = userName;
        CardNo = cardNo;
        MerchantsLogo = merchantsLogo;
        OrderNo = orderNo;
        AmountType = amountType;
        IsSucc = isSucc;
        Pay_Way = payWay;
    }

    /**
     * Returns the shared CREATOR instance, not a new creator.
     */
    public static Parcelable.Creator<OrderInfo> getCreator() {
		return CREATOR;
	}

	/**
	 * Every getter returns the stored String unchanged, which is null for a field never set.
	 */
	public String getAmount() {
		return Amount;
	}

	public String getAmountType() {
        return AmountType;
    }

    public String getC2B_Order_Number() {
		return C2B_Order_Number;
	}

	public String getCardNo() {
		return CardNo;
	}

	public String getCoupon() {
		return Coupon;
	}

	public String getCreateOn() {
		return CreateOn;
	}

	public String getIsSucc() {
        return IsSucc;
    }

    public String getMerchantId() {
		return MerchantId;
	}

	public String getMerchantName() {
		return MerchantName;
	}
	
	public String getMerchantsLogo() {
		return MerchantsLogo;
	}

	public String getO2O_Order_Number() {
		return O2O_Order_Number;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public String getOrderType() {
		return OrderType;
	}
	
	public String getPay_Way() {
        return Pay_Way;
    }
	
	public String getStatus() {
		return Status;
	}
	
	public String getUserId() {
		return UserId;
	}
	
	public String getUserName() {
		return UserName;
	}

	public void setAmount(String amount) {
		this.Amount = amount;
	}

	public void setAmountType(String amountType) {
        this.AmountType = amountType;
    }

    public void setC2B_Order_Number(String c2bOrderNumber) {
		this.C2B_Order_Number = c2bOrderNumber;
	}

	public void setCardNo(String cardNo) {
		this.CardNo = cardNo;
	}

	public void setCoupon(String coupon) {
		this.Coupon = coupon;
	}

	public void setCreateOn(String createOn) {
		this.CreateOn = createOn;
	}

	public void setIsSucc(String isSucc) {
        this.IsSucc = isSucc;
    }

	public void setMerchantId(String merchantId) {
		this.MerchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.MerchantName = merchantName;
	}
	
	public void setMerchantsLogo(String merchantsLogo) {
		this.MerchantsLogo = merchantsLogo;
	}

	public void setO2O_Order_Number(String o2oOrderNumber) {
		this.O2O_Order_Number = o2oOrderNumber;
	}

	public void setOrderNo(String orderNo) {
		this.OrderNo = orderNo;
	}
	
	public void setOrderType(String orderType) {
		this.OrderType = orderType;
	}
	
	public void setPay_Way(String payWay) {
        this.Pay_Way = payWay;
    }
	
	
	public void setStatus(String status) {
		this.Status = status;
	}
	
	public void setUserId(String userId) {
		this.UserId = userId;
	}
	
	public void setUserName(String userName) {
		this.UserName = userName;
	}
	

	/**
	 * Returning 0 states that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flag argument is ignored. Null fields are allowed, since writeString accepts null and
	 * readString returns it. The 17 writes must match OrderInfoCreator's reads one for one; if
	 * Amount and Coupon were swapped here, a rebuilt object would hold the coupon in Amount.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		 dest.writeString(O2O_Order_Number);
		 dest.writeString(C2B_Order_Number);
		 dest.writeString(Amount);
		 dest.writeString(Coupon);
		 dest.writeString(CreateOn);
		 dest.writeString(MerchantName);
		 dest.writeString(MerchantId);
		 dest.writeString(Status);
		 dest.writeString(OrderType);
		 dest.writeString(UserId);
		 dest.writeString(UserName);
		 dest.writeString(CardNo);
		 // MerchantsLogo and OrderNo go before AmountType, IsSucc and Pay_Way, matching the read
		 // order in OrderInfoCreator.
		 dest.writeString(MerchantsLogo);
		 dest.writeString(OrderNo);
		 dest.writeString(AmountType);
		 dest.writeString(IsSucc);
		 dest.writeString(Pay_Way);
	}
}
