/*
 * Holds one phone number and waybill entry, together with its item code, item sequence number,
 * batch number and four duplicate or checked flags. As a Parcelable, it can move between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel data carries no field names. CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.prisalin.sms_sdk.msg.db;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgInfoListBean implements Parcelable {
	private String number;// 手机号码
	private String mailNo; // 运单号

	private String artNo;// 物品编号
	private int artNoInt;// 用来记录物品序号（例如：1、2、3、...）
	private String batchNo;// 批次号
	private boolean isNumDuplicate;// 当前批次中是否与其他手机号码有重复
	private boolean isArtDuplicate;// 物品编号是否与其他重复
	private boolean isNumChecked; // 当前手机号码是否被检查过
	private boolean isMailNoDuplicate;// 当前运单号是否有重复
	public MsgInfoListBean(){
	}

	/**
	 * Leaves artNo and batchNo null, artNoInt 0 and all four flags false until setters fill them.
	 */
	public MsgInfoListBean(String number, String mailNo) {
		this.number = number;
		this.mailNo = mailNo;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: four strings, then the int, then four
	 * bytes. Swapping any pair would shift every later value, for example putting artNo into
	 * mailNo. Any non-zero byte reads back as true.
	 */
	protected MsgInfoListBean(Parcel in) {
		number = in.readString();
		mailNo = in.readString();
		artNo = in.readString();
		batchNo = in.readString();
		artNoInt = in.readInt();
		isNumDuplicate = in.readByte() != 0;
		isArtDuplicate = in.readByte() != 0;
		isNumChecked = in.readByte() != 0;
		isMailNoDuplicate = in.readByte() != 0;
	}

	/**
	 * Android's Parcelable contract requires this static field. newArray only allocates, so its
	 * slots start null.
	 */
	public static final Creator<MsgInfoListBean> CREATOR = new Creator<MsgInfoListBean>() {
		@Override
		public MsgInfoListBean createFromParcel(Parcel in) {
			return new MsgInfoListBean(in);
		}

		@Override
		public MsgInfoListBean[] newArray(int size) {
			return new MsgInfoListBean[size];
		}
	};

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMailNo() {
		return mailNo;
	}

	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

	public String getArtNo() {
		return artNo;
	}

	public void setArtNo(String artNo) {
		this.artNo = artNo;
	}

	public int getArtNoInt() {
		return artNoInt;
	}

	public void setArtNoInt(int artNoInt) {
		this.artNoInt = artNoInt;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public boolean isNumDuplicate() {
		return isNumDuplicate;
	}

	public void setNumDuplicate(boolean numDuplicate) {
		isNumDuplicate = numDuplicate;
	}

	public boolean isArtDuplicate() {
		return isArtDuplicate;
	}

	public void setArtDuplicate(boolean artDuplicate) {
		isArtDuplicate = artDuplicate;
	}

	public boolean isNumChecked() {
		return isNumChecked;
	}

	public void setNumChecked(boolean numChecked) {
		isNumChecked = numChecked;
	}

	public boolean isMailNoDuplicate() {
		return isMailNoDuplicate;
	}

	public void setMailNoDuplicate(boolean mailNoDuplicate) {
		isMailNoDuplicate = mailNoDuplicate;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor. Null strings are written and read
		// back as null.
		dest.writeString(number);
		dest.writeString(mailNo);
		dest.writeString(artNo);
		dest.writeString(batchNo);
		dest.writeInt(artNoInt);
		// Each boolean goes out as one byte, 1 for true and 0 for false, which the constructor
		// turns back with a non-zero test.
		dest.writeByte((byte) (isNumDuplicate ? 1 : 0));
		dest.writeByte((byte) (isArtDuplicate ? 1 : 0));
		dest.writeByte((byte) (isNumChecked ? 1 : 0));
		dest.writeByte((byte) (isMailNoDuplicate ? 1 : 0));
	}
}
