/*
 * Reacts to pjsua2 call callbacks for one call. On each call-state change it first notifies the
 * app-wide observer in MyApp, then reads the call info and deletes the call once its state is
 * DISCONNECTED. On media-state changes it walks the call's media list and, for every audio stream
 * that is active or held by the remote side, connects the capture device into the call and the
 * call's audio to the playback device. If getInfo throws, either handler returns without doing
 * anything more.
 */
package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * 自己的实现
 */
public class MyCall extends Call
{
	public MyCall(MyAccount acc, int call_id)
	{
		super(acc, call_id);
	}
	
	@Override
	public void onCallState(OnCallStateParam prm)
	{
		// The observer is notified before getInfo, so it hears of every state change even when
		// reading the info then fails.
		MyApp.observer.notifyCallState(this);
		
		CallInfo ci;
		try {
			ci = getInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
			
			/* Delete the call */
			try {
				delete();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
	}
	
	@Override
	public void onCallMediaState(OnCallMediaStateParam prm)
	{
		CallInfo ci;
		try {
			ci = getInfo();
		} catch (Exception e) {
			return;
		}
		CallMediaInfoVector cmiv = ci.getMedia();
		
		for (int i = 0; i < cmiv.size(); i++) {
			CallMediaInfo cmi = cmiv.get(i);
			// Remote hold counts as well as active, so the audio stays connected while the peer
			// holds the call.
			if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
					(cmi.getStatus() == pjsua_call_media_status.
									    PJSUA_CALL_MEDIA_ACTIVE ||
					 cmi.getStatus() == pjsua_call_media_status.
							 		    PJSUA_CALL_MEDIA_REMOTE_HOLD))
			{
				// the returned Media cannot be downcasted to AudioMedia,
				// so it has to be typecast explicitly
				AudioMedia am = AudioMedia.typecastFromMedia(getMedia(i));
				// connect ports
				try {
					// Microphone feeds the call, then the call feeds the speaker; if either step
					// throws, the loop skips to the next media index.
					MyApp.ep.audDevManager().getCaptureDevMedia().startTransmit(am);
					am.startTransmit(MyApp.ep.audDevManager().
									 getPlaybackDevMedia());
				} catch (Exception e) {
					continue;
				}
			}
		}
	}
}
