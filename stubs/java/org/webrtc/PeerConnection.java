// Stand-in for the WebRTC peer connection; no media flows. Offers and answers are plain SDP text:
// an m= line per added track, and m=video when the offer constraints ask to receive video or the
// remote offer has video. Setting the local description reports one host candidate on 127.0.0.1;
// once both descriptions are set, ICE is reported CONNECTED.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public enum IceConnectionState { CONNECTED, DISCONNECTED, FAILED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);
    }

    private final Observer observer;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private boolean connected = false;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        tracks.add(track);
        return new RtpSender();
    }

    /**
     * The observer is called synchronously on the calling thread, whereas WebRTC calls it
     * asynchronously from its signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean video = false;
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory)
            video |= pair.getKey().equals("OfferToReceiveVideo") && pair.getValue().equals("true");
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(video)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remote == null)
            sdpObserver.onCreateFailure("no remote offer");
        else
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(remote.description.contains("m=video"))));
    }

    private String sdp(boolean video) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaStreamTrack track : tracks)
            sb.append("m=").append(track.kind()).append(" 9 UDP/TLS/RTP/SAVPF 111\r\n");
        if (video)
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        return sb.toString();
    }

    /**
     * The description is neither parsed nor checked, so onSetFailure is never called; WebRTC
     * rejects bad SDP and gathers real candidates instead of this fixed loopback one.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        local = sdp;
        sdpObserver.onSetSuccess();
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        connect();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remote = sdp;
        sdpObserver.onSetSuccess();
        connect();
    }

    private void connect() {
        if (local != null && remote != null && !connected) {
            connected = true;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    public SessionDescription getLocalDescription() {
        return local;
    }

    /**
     * The candidate itself is ignored; the result depends only on whether a remote description has
     * been set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return remote != null;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return true;
    }

    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return true;
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    public void dispose() {
        connected = false;
    }
}
