package com.bravezo.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebRTCCtrlTest {
    @Test
    public void offerAnswerAndEnd() {
        final List<String> events = new ArrayList<>();
        WebRTCCtrl ctrl = new WebRTCCtrl();
        ctrl.Init(RuntimeEnvironment.getApplication(), null);
        ctrl.SetRTPEventEntrance(new WebRTCClient.IWebRTCRTPEvent() {
            public void OnAnswerRTPSession(String sdp) { events.add("answer"); }
            public void OnBeginSession(String sdp) { events.add("offer " + sdp.contains("m=audio")); }
            public void OnEndSession(String param) { events.add("end"); }
            public void OnSetLocalStream() {}
            public void OnSetRemoteStream() { events.add("connected"); }
            public void OnDebugMessage(String msg) {}
        });
        ctrl.SetWsDataEventEntrance(new WebRTCClient.IWsDataEvent() {
            public void OnSendAnswerSdp(int status, String recId, String sdp) {}
            public void OnSendOfferSdp(int status, String desId, String sdp) { events.add("to " + desId); }
        });
        assertTrue(ctrl.OfferRTPSesion("1001", false));
        shadowOf(Looper.getMainLooper()).idle();
        ctrl.AnswerRTPSesion("1001", "v=0\r\nm=audio 9 RTP/AVP 0\r\n");
        shadowOf(Looper.getMainLooper()).idle();
        ctrl.EndRTPSesion("1001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[to 1001, offer true, connected, end]", events.toString());
    }
}
