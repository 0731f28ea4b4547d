/*
 * One lazily created shared instance drives a WebRTC call. The caller first runs
 * createPeerConnectionFactory, which stores the parameters and listener, then
 * createPeerConnection, which builds the connection from the factory with the given ICE servers,
 * adds the microphone track and starts any capturer. createOffer, createAnswer and
 * setRemoteDescription all report through one SdpObserver, and ICE state goes through one
 * PeerConnection.Observer; both forward to the stored PeerConnectionEvents. Offer, answer, remote
 * SDP, ICE, bitrate and stats calls do nothing while the connection is null, before creation or
 * after close.
 */
package com.bravezo.webrtc.peer;

import android.content.Context;
import android.view.View;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一路 WebRTC 会话：建工厂和 PeerConnection，生成 offer/answer，结果经 PeerConnectionEvents 回报。
 * The singleton is reused: close() drops the connection and the factory, the next call builds new ones.
 */
public class PeerConnectionClient {
    private static PeerConnectionClient instance;

    public static PeerConnectionClient getInstance() {
        // Built on first use; close does not clear it, so every later session reuses the same
        // object and its two observer fields.
        if (instance == null)
            instance = new PeerConnectionClient();
        return instance;
    }

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        /**
         * Left out of the constructor; it is 0 until assigned.
         */
        public int videoMaxBitrate;

        public PeerConnectionParameters(boolean videoCallEnabled, int videoWidth, int videoHeight, int videoFps) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onAddStream(MediaStream stream);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);

        void onLog(String message);
    }

    private PeerConnectionParameters params;
    private PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private AudioSource audioSource;
    private AudioTrack audioTrack;
    private RtpSender audioSender;
    private VideoCapturer videoCapturer;
    /**
     * Tracks whether startCapture has run without a matching stop, so setVideoEnabled never starts
     * or stops the capturer twice in a row.
     */
    private boolean capturing = false;
    private SurfaceViewRenderer remoteRender;
    /**
     * Timer thread that polls stats; null when polling is off.
     */
    private Timer statsTimer;

    public void createPeerConnectionFactory(Context context, EglBase.Context eglContext,
                                            PeerConnectionParameters params, PeerConnectionEvents events) {
        this.params = params;
        this.events = events;
        // Must run before createPeerConnection, which builds everything from this factory and logs
        // through events.
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    /**
     * Sends the microphone and, when a capturer is given, starts it. The local renderer gets no
     * frames here.
     */
    public void createPeerConnection(EglBase.Context eglContext, SurfaceViewRenderer localRender,
                                     SurfaceViewRenderer remoteRender, VideoCapturer videoCapturer,
                                     AppRTCClient.SignalingParameters signalingParameters) {
        this.remoteRender = remoteRender;
        this.videoCapturer = videoCapturer;
        peerConnection = factory.createPeerConnection(signalingParameters.iceServers, pcObserver);
        audioSource = factory.createAudioSource(new MediaConstraints());
        audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        // The sender is kept for sendDtmf, which inserts tones on this audio track.
        audioSender = peerConnection.addTrack(audioTrack, Collections.singletonList("ARDAMS"));
        // Starts the capturer, if any, at the width, height and fps in params, and shows the
        // remote view.
        setVideoEnabled(true, true);
        events.onLog("Peer connection created.");
    }

    private MediaConstraints sdpConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        // Audio is always requested from the remote side; video only when videoCallEnabled is
        // true.
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(params.videoCallEnabled)));
        return constraints;
    }

    public void createOffer() {
        if (peerConnection != null)
            peerConnection.createOffer(sdpObserver, sdpConstraints());
    }

    public void createAnswer() {
        // Needs the remote offer already set through setRemoteDescription.
        if (peerConnection != null)
            peerConnection.createAnswer(sdpObserver, sdpConstraints());
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection != null)
            peerConnection.setRemoteDescription(sdpObserver, sdp);
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection != null)
            peerConnection.addIceCandidate(candidate);
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        if (peerConnection != null)
            peerConnection.removeIceCandidates(candidates);
    }

    public SessionDescription GetLocalSdpDescription() {
        return peerConnection == null ? null : peerConnection.getLocalDescription();
    }

    public void switchCamera() {
        // Only camera capturers switch; any other capturer is left alone, and no completion
        // handler is passed.
        if (videoCapturer instanceof CameraVideoCapturer)
            ((CameraVideoCapturer) videoCapturer).switchCamera(null);
    }

    public void setAudioEnabled(boolean enable) {
        if (audioTrack != null)
            audioTrack.setEnabled(enable);
    }

    /**
     * send starts or stops the capturer; recv shows or hides the remote view.
     */
    public void setVideoEnabled(boolean send, boolean recv) {
        // Example: calling with send true twice starts capture once; the second call only updates
        // the remote view.
        if (videoCapturer != null && send != capturing) {
            capturing = send;
            if (send) {
                videoCapturer.startCapture(params.videoWidth, params.videoHeight, params.videoFps);
            } else {
                try {
                    // An interrupted stop is ignored; capturing has already turned false.
                    videoCapturer.stopCapture();
                } catch (InterruptedException ignored) {
                }
            }
        }
        // INVISIBLE hides the remote picture but keeps its layout space.
        if (remoteRender != null)
            remoteRender.setVisibility(recv ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * value 0-9, 10 = '*', 11 = '#', 12-15 = 'A'-'D'.
     */
    public void sendDtmf(int value) {
        // For example 14 picks 'C'; values outside 0 to 15 are dropped. Each tone plays 100 ms
        // with a 50 ms gap.
        if (audioSender != null && value >= 0 && value < 16)
            audioSender.dtmf().insertDtmf(String.valueOf("0123456789*#ABCD".charAt(value)), 100, 50);
    }

    public void setVideoMaxBitrate(int maxBitrateKbps) {
        if (peerConnection != null)
            peerConnection.setBitrate(null, null, maxBitrateKbps * 1000);
    }

    public void enableStatsEvents(boolean enable, int periodMs) {
        // Any running timer is cancelled first, so at most one polls at a time.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (!enable)
            return;
        // periodMs must be above zero when enabling, since Timer.schedule rejects a non-positive
        // period.
        statsTimer = new Timer("PeerConnectionStats");
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read once into a local so a close on another thread that nulls the field cannot
                // strike between the check and the call.
                PeerConnection pc = peerConnection;
                if (pc != null)
                    pc.getStats(new StatsObserver() {
                        @Override
                        public void onComplete(StatsReport[] reports) {
                            events.onPeerConnectionStatsReady(reports);
                        }
                    }, null);
            }
        }, 0, periodMs);
    }

    public void close() {
        // Stats stop first so the timer never queries a connection being disposed.
        enableStatsEvents(false, 0);
        // Stopping capture here also resets capturing to false for the next session.
        setVideoEnabled(false, false);
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (peerConnection != null) {
            // The connection goes before the audio source, and the factory goes last, since both
            // were created from it.
            peerConnection.dispose();
            peerConnection = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        // Cleared so a later session starts with no stale track, sender or view.
        audioTrack = null;
        audioSender = null;
        remoteRender = null;
        // Requires events from createPeerConnectionFactory; the listener is kept for the next
        // session.
        events.onPeerConnectionClosed();
    }

    private final SdpObserver sdpObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // The same observer sets the local description, so a failure there arrives as a setSDP
            // error; the SDP is forwarded at once, without waiting for onSetSuccess.
            peerConnection.setLocalDescription(this, sdp);
            events.onLocalDescription(sdp);
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            events.onPeerConnectionError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            // Also fires when setRemoteDescription fails, since it shares this observer.
            events.onPeerConnectionError("setSDP error: " + error);
        }
    };

    private final PeerConnection.Observer pcObserver = new PeerConnection.Observer() {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // Only CONNECTED, DISCONNECTED and FAILED produce events; other states such as
            // CHECKING or COMPLETED are ignored.
            if (newState == PeerConnection.IceConnectionState.CONNECTED)
                events.onIceConnected();
            else if (newState == PeerConnection.IceConnectionState.DISCONNECTED)
                events.onIceDisconnected();
            else if (newState == PeerConnection.IceConnectionState.FAILED)
                events.onPeerConnectionError("ICE connection failed.");
        }
    };
}
