/*
 * Carries one recharge bill's number, total paid, total detail text and recharge type, so it can
 * pass between Android components as a Parcelable. The Parcel constructor must read the three
 * strings and the int in the order writeToParcel writes them.
 */
package com.prisalin.sms_sdk.msg.db;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeBillInfo implements Parcelable {
	private String billNo;// 跟此账单有关的不同状态的短信账单号
	private String totalPay;
	private String totalDetail;
	private int rechargeType;// 充值类型 1 自由充值 2 含超运包充值

	/**
	 * The read order mirrors writeToParcel. Reading out of order would, for example, put totalPay
	 * into billNo.
	 */
	protected RechargeBillInfo(Parcel in) {
		billNo = in.readString();
		totalPay = in.readString();
		totalDetail = in.readString();
		rechargeType = in.readInt();
	}

	public static final Creator<RechargeBillInfo> CREATOR = new Creator<RechargeBillInfo>() {
		@Override
		public RechargeBillInfo createFromParcel(Parcel in) {
			return new RechargeBillInfo(in);
		}

		@Override
		public RechargeBillInfo[] newArray(int size) {
			return new RechargeBillInfo[size];
		}
	};

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	public String getTotalDetail() {
		return totalDetail;
	}

	public void setTotalDetail(String totalDetail) {
		this.totalDetail = totalDetail;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	/**
	 * Used when fields are filled through setters. rechargeType stays 0 until set, which is
	 * neither of the two types the field comment lists.
	 */
	public RechargeBillInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings first, then the int. The constructor depends on this exact sequence.
		dest.writeString(billNo);
		dest.writeString(totalPay);
		dest.writeString(totalDetail);
		dest.writeInt(rechargeType);
	}
}
