/*
 * Holds two callback interfaces: one reports WebRTC session, stream and debug events, and the
 * other reports sent offer and answer SDP with a status.
 */
package com.bravezo.webrtc;

public class WebRTCClient
{
	public interface  IWebRTCRTPEvent {
		void OnAnswerRTPSession(String conId);
		void OnBeginSession(String conId);
		void OnEndSession(String conId);
		void OnSetLocalStream();
		void OnSetRemoteStream();
		void OnDebugMessage(String msg);
	}

	public interface IWsDataEvent {
		void OnSendAnswerSdp(int status, String recId, String Sdp);
		void OnSendOfferSdp(int status, String desId, String Sdp);
	}
}
