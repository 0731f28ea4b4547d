/*
 * Holds an OCR access token and runs the native ImageDecoder.getLicense check on ThreadManager's
 * single-thread pool, passing itself and userName. The JSON reply is read into a LicenseResult: a
 * reply with a result key yields its boolean and duedate, and any other reply yields false with
 * the raw text kept as the error. The token starts empty until setOcrToken is called, as OcrCreate
 * does before getLicense.
 */
package com.fenbelix.sdk;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
import com.prisalin.sms_sdk.msg.util.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HWOcrClientToken {

    private String domainName = "sample1";
    private String userName = "sample1";
    private String password = "YOUR_PASSWORD";
    private String region = "cn-south-1";
    private String endPoint = "ocr-logistics.cn-east-2.myhuaweicloud.com";
    private String ocrToken =
            "";

    public void setOcrToken(String token) {
        this.ocrToken = token;
    }

    public String getToken() {
        return ocrToken;
    }

    public void getLicense() {
        LogUtils.i("license", toString());
        // The Runnable captures this instance so the native call receives the client together with
        // its token.
        final HWOcrClientToken client = this;
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ImageDecoder.getLicense(client, userName);
                    Log.i("license", result);
                    // A null reply is only logged; malformed JSON makes parseObject throw, which
                    // the Throwable handler below catches.
                    if (result != null) {
                        JSONObject json = JSONObject.parseObject(result);
                        LicenseResult licenseResult = new LicenseResult();
                        if (json.containsKey("result")) {
                            licenseResult.setResult(json.getBoolean("result"));
                            licenseResult.setDuedate(json.getString("duedate"));
                        } else {
                            // Any reply without a result key, an error object included, counts as
                            // a failed license.
                            licenseResult.setResult(false);
                            licenseResult.setError(result);
                        }
                    } else {
                        Log.e("license", "Get license null, please check user proxy");
                    }
                } catch (Throwable throwable) {
                    Log.e("license", "get error: ", throwable);
                }
            }
        });
    }

    /**
     * Each call builds a new client, and each getBuilder call a new Request.Builder; nothing is
     * cached.
     */
    public OkHttpClient getOkHttpClient() {
        return new OkHttpClient();
    }

    public Request.Builder getBuilder() {
        return new Request.Builder();
    }

    class LicenseResult {
        private boolean result;
        private String duedate;
        private String error;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getDuedate() {
            return duedate;
        }

        public void setDuedate(String duedate) {
            this.duedate = duedate;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
