package com.bravezo.siphone.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SipPhoneWebViewTest {
    @Test
    public void pageSetsAndReadsPhoneAttributes() {
        SipPhoneWebView view = new SipPhoneWebView(RuntimeEnvironment.getApplication(), null);
        SipPhoneWebView.MyJavaScriptInterface js =
                (SipPhoneWebView.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("oCINSip");
        js.SetAttribute("Server:127.0.0.1");
        js.SetAttribute("Number:8001");
        js.InvokeMethod("GetCoreStatus");   // no ':' in the message
        assertEquals("127.0.0.1", js.GetAttribute("Server"));
        assertEquals("8001", js.GetAttribute("Number"));
    }
}
