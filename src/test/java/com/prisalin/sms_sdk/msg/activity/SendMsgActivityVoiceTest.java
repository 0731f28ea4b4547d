/*
 * A Robolectric test for voice input on the send screen, run twice over. With no microphone
 * feature, tapping the voice button opens no dialog. With the feature declared and a SpokenNumber
 * prepared by intoMicrophone, the button opens the dialog and the recognised number becomes the
 * only recipient. The private recorder, read by reflection, stays STARTED until the dialog is
 * dismissed and returns to UNINITIALIZED after the main looper runs.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.SpokenNumber;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.yysmsnewsdk.Await;
import com.velvalia.hcicloudsdk.recorder.AsrRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Voice input on the send screen: the spoken number, recognised, lands in the number box and joins the recipients;
 *  closing the dialog stops listening. */
@RunWith(RobolectricTestRunner.class)
public class SendMsgActivityVoiceTest {
    @Test
    public void spokenNumberJoinsRecipients() throws Exception {
        TestLogin.login("13600000902");
        // without a microphone the voice button does nothing
        Robolectric.buildActivity(SendMsgActivity.class).setup().get().findViewById(R.id.iv_msg_voice).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Declares the microphone feature, which the second screen's voice button needs before it
        // opens its dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.microphone", true);
        // Prepared before the screen is built; the recipients list must later hold exactly this
        // number.
        new SpokenNumber("13912345608").intoMicrophone();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        send.findViewById(R.id.iv_msg_voice).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView recipients = send.findViewById(R.id.lv_address_list);
        Await.until(() -> recipients.getCount() == 1);
        assertEquals("13912345608", ((MsgInfoListBean) recipients.getAdapter().getItem(0)).getNumber());
        // it goes on listening until the dialog is closed
        AsrRecorder recorder = ReflectionHelpers.getField(send, "mAsrRecorder");
        assertEquals(AsrRecorder.STARTED, recorder.getState());
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the work queued by the dismiss before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AsrRecorder.UNINITIALIZED, recorder.getState());
    }
}
