/*
 * Holds the call-back settings for a contact and passes them between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * MsgUtils.transformCallInfo copies every field into a SendDirectCallReq.Request.CallContactAgain
 * through the getters.
 */
package com.prisalin.sms_sdk.msg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CallContactInfo  implements Parcelable {
    /**
     * An int flag rather than a boolean, so it passes through Parcel.writeInt/readInt as is.
     */
    private int isContainAi;//是否包含AI呼叫
    private int noAnswerTimes;//未接听次数
    private String templateParam;//模板参数，用于替换文本播放内容中的占位符
    private String triggerTemplateId;//触发模板ID
    private String payer;//话费支付方
    private String callExtra1;//自定义字段1
    private String callExtra2;//自定义字段2
    private List<String> bizType;//话单类型
    private List<String> triggerType;//触发类型

    public CallContactInfo() {
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them: two ints, five strings, two
     * string lists. Reordering or adding a field on only one side shifts every later read.
     */
    protected CallContactInfo(Parcel in) {
        isContainAi = in.readInt();
        noAnswerTimes = in.readInt();
        templateParam = in.readString();
        triggerTemplateId = in.readString();
        payer = in.readString();
        callExtra1 = in.readString();
        callExtra2 = in.readString();
        // createStringArrayList returns null when writeStringList wrote a null list, so bizType
        // and triggerType can come back null.
        bizType = in.createStringArrayList();
        triggerType = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including arrays of them through
     * newArray.
     */
    public static final Creator<CallContactInfo> CREATOR = new Creator<CallContactInfo>() {
        @Override
        public CallContactInfo createFromParcel(Parcel in) {
            return new CallContactInfo(in);
        }

        @Override
        public CallContactInfo[] newArray(int size) {
            return new CallContactInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isContainAi);
        dest.writeInt(noAnswerTimes);
        dest.writeString(templateParam);
        dest.writeString(triggerTemplateId);
        dest.writeString(payer);
        dest.writeString(callExtra1);
        dest.writeString(callExtra2);
        dest.writeStringList(bizType);
        dest.writeStringList(triggerType);
    }


    public int getIsContainAi() {
        return isContainAi;
    }

    public void setIsContainAi(int isContainAi) {
        this.isContainAi = isContainAi;
    }

    public int getNoAnswerTimes() {
        return noAnswerTimes;
    }

    public void setNoAnswerTimes(int noAnswerTimes) {
        this.noAnswerTimes = noAnswerTimes;
    }

    public String getTemplateParam() {
        return templateParam;
    }

    public void setTemplateParam(String templateParam) {
        this.templateParam = templateParam;
    }

    /**
     * Reads and writes triggerTemplateId; MsgUtils.transformCallInfo passes this value to
     * CallContactAgain.setTemplateId.
     */
    public String getTemplateId() {
        return triggerTemplateId;
    }

    public void setTemplateId(String triggerTemplateId) {
        this.triggerTemplateId = triggerTemplateId;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getCallExtra1() {
        return callExtra1;
    }

    public void setCallExtra1(String callExtra1) {
        this.callExtra1 = callExtra1;
    }

    public String getCallExtra2() {
        return callExtra2;
    }

    public void setCallExtra2(String callExtra2) {
        this.callExtra2 = callExtra2;
    }

    public List<String> getBizType() {
        return bizType;
    }

    public void setBizType(List<String> bizType) {
        this.bizType = bizType;
    }

    /**
     * Reads and writes triggerType; transformCallInfo passes this value to
     * CallContactAgain.setSendMode.
     */
    public List<String> getSendMode() {
        return triggerType;
    }

    public void setSendMode(List<String> triggerType) {
        this.triggerType = triggerType;
    }
}
