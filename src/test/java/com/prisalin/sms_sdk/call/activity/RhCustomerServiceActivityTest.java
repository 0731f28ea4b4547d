/*
 * Drives one SIP call through the in-call screen. After init has stored a mobile, the number to
 * dial goes into preferences and the screen starts on channel "3". The test waits until
 * SipPhoneCtrl reports that call Connected, hangs up with the state button, tears the screen down,
 * waits for CallEnd, then checks the call records.
 */
package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A SIP call (channel 3) on the in-call screen connects and hangs up; the call records list it. */
@RunWith(RobolectricTestRunner.class)
public class RhCustomerServiceActivityTest {
    @Test
    public void sipCallConnectsHangsUpAndIsRecorded() throws Exception {
        TestGateway.get();
        RhApplication.init(RuntimeEnvironment.getApplication(), "sign1", "", "app1", "key", "UAT_ENVIRONMENT", "u3", "c1", "13800000003", "13800000003");
        // Init returns before its work is done, so the test polls the SDK's own SPController (a
        // different class from the imported one) until mobile_regular is filled in.
        Await.until(() -> !com.prisalin.yysmsnewsdk.utils.SPController.getInstance().getValue("mobile_regular", "").isEmpty());
        // The call screen reads the number to dial from this key, which the sNum check below
        // confirms.
        SPController.getInstance().setValue("InternetPhoneActivity", "13912340003");

        ActivityController<RhCustomerServiceActivity> screen = Robolectric.buildActivity(RhCustomerServiceActivity.class,
                new Intent().putExtra("channel", "3")).setup();
        RhCustomerServiceActivity call = screen.get();
        Await.until(() -> SipPhoneCtrl.Instance().GetSipCall().callState == SipCoreEvent.CallState.Connected);
        assertEquals("13912340003", SipPhoneCtrl.Instance().GetSipCall().sNum);
        call.findViewById(R.id.btn_state).performClick();
        // Advances the main looper's clock by three seconds so that tasks the hang-up posts with a
        // delay run and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        Await.until(() -> SipPhoneCtrl.Instance().GetSipCall().callState == SipCoreEvent.CallState.CallEnd);

        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv_all);
        // The list loads asynchronously, so its count is polled; one row is the call just made.
        Await.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
