/*
 * Checks the WebRTC media path of the SIP phone under Robolectric. The first test switches the
 * shared phone to WebrtcVoice and captures outgoing offers through a WsDataEvent listener. It then
 * places a call, waits for Connected, and reads the PeerConnection's local and remote descriptions
 * by reflection to match them against what was sent. It also checks that the peer connection is
 * cleared once the call ends. The second test offers one session twice, ends it, and reads the
 * audio mode. An @After step sets the engine back to RTP voice.
 */
package com.bravezo.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.bravezo.cinrtp.MediaCtrlTest;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.bravezo.webrtc.peer.PeerConnectionClient;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A SIP call with WebRTC media: the core asks WebRTCCtrl for an offer, answers it as the far end, connects, and ends the session on hang-up. */
@RunWith(RobolectricTestRunner.class)
public class WebRTCCtrlTest {
    @Test
    public void sipCallRunsWebrtc() throws Exception {
        // A CopyOnWriteArrayList lets the listener add entries while the test thread reads the
        // list.
        final List<String> sent = new CopyOnWriteArrayList<>();
        // A one-element holder is handed to MediaCtrlTest.phone. The waits below poll state[0] for
        // Connected and then CallEnd.
        final SipCoreEvent.CallState[] state = {null};
        SipPhoneCtrl phone = MediaCtrlTest.phone("13600000904", state, new ArrayList<String>());
        // The media type is set before Initial and before DoCall, so this call uses WebRTC media.
        phone.SetMeidaType(SipCoreEvent.MediaType.WebrtcVoice);
        phone.Initial(RuntimeEnvironment.getApplication());
        WebRTCCtrl.getInstance().SetWsDataEventEntrance(new WebRTCClient.IWsDataEvent() {
            public void OnSendAnswerSdp(int status, String recId, String sdp) {}
            // Only offers are recorded, each as "desId sdp". Answers are ignored.
            public void OnSendOfferSdp(int status, String desId, String sdp) { sent.add(desId + " " + sdp); }
        });
        assertTrue(phone.DoCall("13912345610", ""));
        Await.until(() -> state[0] == SipCoreEvent.CallState.Connected);
        // peerConnection is a field of the singleton PeerConnectionClient, read by reflection.
        // "remote" is a field of the PeerConnection class on the test classpath.
        PeerConnection pc = ReflectionHelpers.getField(PeerConnectionClient.getInstance(), "peerConnection");
        SessionDescription offer = pc.getLocalDescription(), answer = ReflectionHelpers.getField(pc, "remote");
        // A one-element list prints as "[desId sdp]". So this checks that exactly one offer went
        // to 12345678 and that it carried the same SDP the peer connection holds as its local
        // description.
        assertEquals("[12345678 " + offer.description + "]", sent.toString());
        assertEquals(SessionDescription.Type.ANSWER, answer.type);
        // The answer SDP is passed as the failure message, so a mismatch prints it whole.
        assertTrue(answer.description, answer.description.contains("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                && answer.description.contains("a=candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host\r\n"));
        assertTrue(phone.Disconnect());
        Await.until(() -> state[0] == SipCoreEvent.CallState.CallEnd);
        // After CallEnd the client's peerConnection field is null.
        assertNull(ReflectionHelpers.getField(PeerConnectionClient.getInstance(), "peerConnection"));
    }

    /** A session offered twice (a re-offer) and then ended gives the phone its normal audio mode back. */
    @Test
    public void reofferedSessionRestoresAudioMode() {
        Context app = RuntimeEnvironment.getApplication();
        WebRTCCtrl rtc = WebRTCCtrl.getInstance();
        // The video configuration here is 640x480 at 15 fps in fit mode, with 0 as the last
        // argument.
        rtc.Init(app, new RTCVideoConfiguration(RTCVideoConfiguration.VD_640x480,
                RTCVideoConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FIT, 0));
        // The same number is offered twice before the single end, which is the re-offer case.
        rtc.OfferRTPSesion("13912345611", false);
        rtc.OfferRTPSesion("13912345611", false);
        rtc.EndRTPSesion("13912345611");
        // The mode is read from the application's AudioManager after EndRTPSesion returns.
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    @After
    public void rtpAgain() { // the engine is one per process: the other SIP tests call with RTP
        // The media type stays set on the process-wide SipPhoneCtrl instance, so each test puts
        // RTPVoice back.
        SipPhoneCtrl.Instance().SetMeidaType(SipCoreEvent.MediaType.RTPVoice);
    }
}
