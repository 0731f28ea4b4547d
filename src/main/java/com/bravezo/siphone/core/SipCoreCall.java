/*
 * Holds the state of one call and of its registration as public fields, typed with the value
 * classes from SipCoreEvent; onCallStateChanged in SipCoreEvent receives such an object.
 */
package com.bravezo.siphone.core;

public class SipCoreCall {
	public SipCoreEvent.MediaState mediaState;
	public SipCoreEvent.MediaType mediaType;
	public SipCoreEvent.VedioInfo mediaVedioInfo;
	public SipCoreEvent.CallState callState;
	public String sNum;
	public String sCurID;
	public int nCode;
	public String sDescription;
	public SipCoreEvent.RegistrationState regState;
	public int regCode;	
	public SipCoreEvent.CallEndCause endCause;
	
	/**
	 * Codes start at -1 and strings start empty, so no field is null; endCause starts as
	 * ConnectCall.
	 */
	public SipCoreCall() {
		mediaState = SipCoreEvent.MediaState.mediaNone;
		mediaType = SipCoreEvent.MediaType.NoneVoice;
		mediaVedioInfo = new SipCoreEvent.VedioInfo();
		callState = SipCoreEvent.CallState.Idle;
		sNum = "";
		sCurID = "";
		nCode = -1;
		sDescription = "";
		regState = SipCoreEvent.RegistrationState.RegistrationNone;
		regCode = -1;
		endCause = SipCoreEvent.CallEndCause.ConnectCall;
	}
}
