package com.bravezo.cinrtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The RTP voice engine in a SIP call: the core's RTP reports set it up (peer, ports, codec), start it, carry DTMF and stop it. */
@RunWith(RobolectricTestRunner.class)
public class MediaCtrlTest {
    @Test
    public void sipCallRunsRtpVoice() throws Exception {
        final List<String> media = new CopyOnWriteArrayList<>();
        final SipCoreEvent.CallState[] state = {null};
        SipPhoneCtrl phone = phone("13600000903", state, media);
        phone.SetDefaultCodec(8); // PCMA
        phone.SetTraceFlag(3);    // the engine's reports come back as debug events
        phone.Initial(RuntimeEnvironment.getApplication());
        assertTrue(phone.DoCall("13912345609", ""));
        Await.until(() -> state[0] == SipCoreEvent.CallState.Connected && !media.isEmpty());
        assertTrue(phone.SendDtmf(5));
        assertTrue(phone.Disconnect());
        Await.until(() -> state[0] == SipCoreEvent.CallState.CallEnd);
        assertEquals("[voe 127.0.0.1:40000 <- 40002 codec 1, dtmf 5 outband]", media.toString());
    }

    /** Video start and stop run later on the handler; a teardown (Destory) before they run leaves them nothing to crash on. */
    @Test
    public void queuedVideoTasksOutliveTeardown() {
        MediaCtrl m = new MediaCtrl();
        m.Create(RuntimeEnvironment.getApplication(), false);
        m.startVie();
        m.Destory();
        shadowOf(Looper.getMainLooper()).idle();
        m.Create(RuntimeEnvironment.getApplication(), false);
        m.startVie();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.IsVieStart());
        m.stopVie();
        m.Destory();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SIP phone on the server 127.0.0.1 without the service; call states go to state[0], media engine reports to media. */
    public static SipPhoneCtrl phone(String number, final SipCoreEvent.CallState[] state, final List<String> media) {
        SipPhoneCtrl phone = SipPhoneCtrl.Instance();
        phone.SetServer("127.0.0.1");
        phone.SetDomain("127.0.0.1");
        phone.SetNumber(number);
        phone.SetSipService(false);
        phone.RegisterEvent(new SipPhoneCtrl.IEvent() {
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState s, String message) {}
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState s, String message) { state[0] = s; }
            public void onMessage(int type, String message) {}
            public void onMediaStatics(SipCoreEvent.VedioInfo videoInfo) {}
            public void onMediaConsultation(String callerid, String data) {}
            public void onDebugEvent(String level, String info) { if (level.equals("WEBRTC-INFO")) media.add(info.trim()); }
        });
        return phone;
    }
}
