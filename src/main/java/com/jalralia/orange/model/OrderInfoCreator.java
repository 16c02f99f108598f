/*
 * Rebuilds an OrderInfo from a Parcel. It starts from an empty object and fills it with 17
 * readString calls, each passed to a setter. Parcel reads are positional, so this read order is
 * the only thing that ties each value to its field, and it must match OrderInfo.writeToParcel.
 */
package com.jalralia.orange.model;

import android.os.Parcel;
import android.os.Parcelable;

class OrderInfoCreator implements Parcelable.Creator<OrderInfo> {

    @Override
    public OrderInfo createFromParcel(Parcel in) {
        OrderInfo parcelData = new OrderInfo();
        // Order here: O2O, C2B, Amount, Coupon, CreateOn, MerchantName, MerchantId, Status,
        // OrderType, UserId, UserName, CardNo, MerchantsLogo, OrderNo, AmountType, IsSucc,
        // Pay_Way. The parcel must have been written in exactly this order.
        parcelData.setO2O_Order_Number(in.readString());
        parcelData.setC2B_Order_Number(in.readString());
        parcelData.setAmount(in.readString());
        parcelData.setCoupon(in.readString());
        parcelData.setCreateOn(in.readString());
        parcelData.setMerchantName(in.readString());
        parcelData.setMerchantId(in.readString());
        parcelData.setStatus(in.readString());
        parcelData.setOrderType(in.readString());
        parcelData.setUserId(in.readString());
        parcelData.setUserName(in.readString());
        parcelData.setCardNo(in.readString());
        parcelData.setMerchantsLogo(in.readString());
        parcelData.setOrderNo(in.readString());
        parcelData.setAmountType(in.readString());
        parcelData.setIsSucc(in.readString());
        parcelData.setPay_Way(in.readString());

        return parcelData;
    }

    @Override
    public OrderInfo[] newArray(int size) {
        // The array holds size null slots; no OrderInfo objects are created.
        return new OrderInfo[size];
    }
}
