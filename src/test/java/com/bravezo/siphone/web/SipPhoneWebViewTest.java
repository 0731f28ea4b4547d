/*
 * Drives a SipPhoneWebView under Robolectric through the JavaScript bridge it registers as
 * "oCINSip", calling the bridge's methods directly as a page would. One test reads back
 * "Name:value" attributes. The other binds a page handler and checks that a phone-core result
 * reaches the view as a loaded javascript: URL.
 */
package com.bravezo.siphone.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SipPhoneWebViewTest {
    @Test
    public void pageSetsAndReadsPhoneAttributes() {
        SipPhoneWebView view = new SipPhoneWebView(RuntimeEnvironment.getApplication(), null);
        // The bridge object is looked up on the shadow by its registered name. The cast expects
        // that name to be bound to a MyJavaScriptInterface.
        SipPhoneWebView.MyJavaScriptInterface js =
                (SipPhoneWebView.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("oCINSip");
        js.SetAttribute("Server:127.0.0.1");
        js.SetAttribute("Number:8001");
        // The asserts below show that a message without the separator, sent between the sets and
        // the gets, leaves the stored attributes readable.
        js.InvokeMethod("GetCoreStatus");   // no ':' in the message
        assertEquals("127.0.0.1", js.GetAttribute("Server"));
        assertEquals("8001", js.GetAttribute("Number"));
    }

    /** The result of a log upload (it ends in a newline) reaches the page's OnMessage as one JS string. */
    @Test
    public void uploadResultReachesPageAsOneJsString() throws Exception {
        SipPhoneWebView view = new SipPhoneWebView(RuntimeEnvironment.getApplication(), null);
        SipPhoneWebView.MyJavaScriptInterface js =
                (SipPhoneWebView.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("oCINSip");
        // "OnMessage:onMsg" binds the OnMessage event to the page function onMsg, which is the
        // name in the expected URL.
        js.RegisterEvent("OnMessage:onMsg");
        js.SetAttribute("LogFileEnable:1");
        SipPhoneCtrl.Instance().UploadLog("127.0.0.1", 1, RuntimeEnvironment.getApplication()); // no log server there
        js.SetAttribute("LogFileEnable:0");
        // The URL is loaded asynchronously, so the wait lasts until any URL has been loaded.
        Await.until(() -> shadowOf(view).getLastLoadedUrl() != null);
        // The trailing newline arrives escaped as \n inside one double-quoted argument, so the
        // whole result stays a single JS string literal.
        assertEquals("javascript:onMsg(\"100|-1|upload failure\\n\")", shadowOf(view).getLastLoadedUrl());
    }
}
