/*
 * Fragment for typing a waybill number by hand. It only stores one listener with confirm and
 * cancel callbacks, and setListener replaces that listener.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner;

import androidx.fragment.app.Fragment;

/**
 * 手动输入运单号
 */
public class InputEdittextFragment extends Fragment {

    private InputMailNoListener mListener;

    public void setListener(InputMailNoListener listener) {
        mListener = listener;
    }

    public interface InputMailNoListener {
        void clickSure(String mailNo);

        void clickCancel();
    }
}
