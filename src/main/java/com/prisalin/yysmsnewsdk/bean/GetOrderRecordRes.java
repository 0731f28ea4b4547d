/*
 * Response wrapper for order records. The nested Response is the YYSmsResponseBean type argument.
 * It holds the result flag, code, remark and a list of DataBean entries, and each entry pairs one
 * paymentDate String with a list of PaymentDataBean payments. Only PaymentDataBean implements
 * Parcelable, so individual payments can be written into an Android Parcel but a whole DataBean
 * cannot. Its Parcel constructor and writeToParcel must keep the same field order.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 订单记录响应
 */
public class GetOrderRecordRes extends YYSmsResponseBean<GetOrderRecordRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called, and each entry's paymentData list is also null until it is
         * set. Nested iteration therefore needs a null check at both levels.
         */
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Plain container that is not Parcelable. To parcel a DataBean, it would need its own
         * writeToParcel and CREATOR, on top of those of PaymentDataBean.
         */
        public static class DataBean {
            private String paymentDate;
            private List<PaymentDataBean> paymentData;

            public String getPaymentDate() {
                return paymentDate;
            }

            public void setPaymentDate(String paymentDate) {
                this.paymentDate = paymentDate;
            }

            public List<PaymentDataBean> getPaymentData() {
                return paymentData;
            }

            public void setPaymentData(List<PaymentDataBean> paymentData) {
                this.paymentData = paymentData;
            }

            /**
             * One payment record made of eight Strings, flattened to and from a Parcel in a fixed
             * positional order through writeToParcel, the Parcel constructor and CREATOR.
             */
            public static class PaymentDataBean implements Parcelable {
                private String orderId;
                /**
                 * Although payMoney is a money amount, it is a String, so it has to be parsed
                 * before being summed or compared numerically.
                 */
                private String payMoney;
                private String paymentTime;
                private String paymentType;
                private String status;
                private String rechargeType;
                private String buyItems;
                private String firstPayDate;

                /**
                 * Needed because declaring the Parcel constructor removes Java's implicit no-arg
                 * constructor.
                 */
                public PaymentDataBean() {
                }

                /**
                 * Reads the eight Strings in the same order that writeToParcel writes them.
                 * Inserting a field in only one of the two methods shifts every later value, so,
                 * for example, status would be read into paymentType.
                 */
                protected PaymentDataBean(Parcel in) {
                    orderId = in.readString();
                    payMoney = in.readString();
                    paymentTime = in.readString();
                    paymentType = in.readString();
                    status = in.readString();
                    rechargeType = in.readString();
                    buyItems = in.readString();
                    firstPayDate = in.readString();
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getPayMoney() {
                    return payMoney;
                }

                public void setPayMoney(String payMoney) {
                    this.payMoney = payMoney;
                }

                public String getPaymentTime() {
                    return paymentTime;
                }

                public void setPaymentTime(String paymentTime) {
                    this.paymentTime = paymentTime;
                }

                public String getPaymentType() {
                    return paymentType;
                }

                public void setPaymentType(String paymentType) {
                    this.paymentType = paymentType;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getRechargeType() {
                    return rechargeType;
                }

                public void setRechargeType(String rechargeType) {
                    this.rechargeType = rechargeType;
                }

                public String getBuyItems() {
                    return buyItems;
                }

                public void setBuyItems(String buyItems) {
                    this.buyItems = buyItems;
                }

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }

                @Override
                public int describeContents() {
                    // Returns 0 because only Strings are written, so there are no file
                    // descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order orderId, payMoney, paymentTime, paymentType, status, rechargeType,
                    // buyItems, firstPayDate is a contract with the Parcel constructor above.
                    dest.writeString(orderId);
                    dest.writeString(payMoney);
                    dest.writeString(paymentTime);
                    dest.writeString(paymentType);
                    dest.writeString(status);
                    dest.writeString(rechargeType);
                    dest.writeString(buyItems);
                    dest.writeString(firstPayDate);
                }

                /**
                 * Android locates the creator through this public static final field named
                 * CREATOR, so its name and type must stay as declared.
                 */
                public static final Creator<PaymentDataBean> CREATOR = new Creator<PaymentDataBean>() {
                    @Override
                    public PaymentDataBean createFromParcel(Parcel in) {
                        return new PaymentDataBean(in);
                    }

                    @Override
                    public PaymentDataBean[] newArray(int size) {
                        // Returns an array with every slot null, sized as requested, for the
                        // framework to fill.
                        return new PaymentDataBean[size];
                    }
                };
            }
        }
    }
}
