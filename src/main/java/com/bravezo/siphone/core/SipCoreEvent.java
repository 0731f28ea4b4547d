/*
 * Declares the listener that a SIP client reports to: messages, debug events, video statistics,
 * and changes of call, registration and media state. It also declares the value types those
 * callbacks carry. TransferMode, VideoMode and MediaType are plain enums. CallEndCause,
 * RegistrationState, MediaState and CallState are classes with a fixed set of static instances,
 * each pairing an int code with a display string. Each of these classes registers its instances in
 * a private static Vector as they are built, and its fromInt searches that Vector to map a code
 * back to an instance.
 */
package com.bravezo.siphone.core;

import java.util.Vector;

public abstract interface SipCoreEvent {
	public abstract void onMessage(int nCode, String description);

	public abstract void onDebugEvent(String sTag, String sEvent, String sTime);

	public abstract void onMediaStatics(SipCoreEvent.VedioInfo vincalInfo);

	public abstract void onCallStateChanged(SipCoreCall call_, SipCoreEvent.CallState newCallState, String description);

	public abstract void onRegistrationStateChanged(SipCoreEvent.RegistrationState registrationState, String description);

	public abstract void onMediaStateChanged(SipCoreEvent.MediaState MediaState, String description);

	public abstract void onMediaConsultation(String callid, String consultation);

	/**
	 * SipCoreConfig holds this through setSocketTransferMode and starts it at TransferMode_Udp.
	 */
	public enum TransferMode {
		TransferMode_Udp,
		TransferMode_WebSocket;
	}

	public enum VideoMode {
		Webrtc_Fit,
		Webrtc_Full,
		Webrtc_Balanced;
	}

	/**
	 * SipCoreConfig starts at RTPVoice, while a new SipCoreCall starts at NoneVoice.
	 */
	public enum MediaType {
		NoneVoice,
		AgoraVoice,
		RTPVoice,
		WebrtcVoice,
		XYlinkVoice;
	}

	/**
	 * The constructor is private, so only the four static instances exist and they can be compared
	 * with ==. Unlike MediaState and CallState, this class has no value() accessor, so its code is
	 * only used by fromInt.
	 */
	public static class CallEndCause {
		public static SipCoreEvent.CallEndCause NoAnswerCall;
		public static SipCoreEvent.CallEndCause RejectCall;
		public static SipCoreEvent.CallEndCause ConnectCall;
		public static SipCoreEvent.CallEndCause OtherFailureCall;
		private final int mValue;
		private final String mStringValue;
		private static Vector<CallEndCause> values;

		/**
		 * values must already exist when this runs. The static block creates it before building
		 * any instance; constructing an instance before that line would throw a
		 * NullPointerException.
		 */
		private CallEndCause(int value, String stringValue) {
			this.mValue = value;
			values.addElement(this);
			this.mStringValue = stringValue;
		}

		/**
		 * Scans the registered instances in construction order and returns the first whose code
		 * matches. An unknown code, for example 4, throws a RuntimeException rather than returning
		 * null.
		 */
		public static SipCoreEvent.CallEndCause fromInt(int value) {
			for (int i = 0; i < values.size(); ++i) {
				SipCoreEvent.CallEndCause e = values.elementAt(i);
				if (e.mValue == value) {
					return e;
				}
			}
			throw new RuntimeException("state not found [" + value + "]");
		}

		public String toString() {
			return this.mStringValue;
		}

		static {
			values = new Vector<>();
			NoAnswerCall = new SipCoreEvent.CallEndCause(0, "NoAnswerCall");
			RejectCall = new SipCoreEvent.CallEndCause(1, "RejectCall");
			ConnectCall = new SipCoreEvent.CallEndCause(2, "ConnectCall");
			OtherFailureCall = new SipCoreEvent.CallEndCause(3, "OtherFailureCall");
		}
	}

	/**
	 * Codes run from 0 to 4 in the order built below, so fromInt(5) or any negative code throws.
	 */
	public static class RegistrationState {
		public static SipCoreEvent.RegistrationState RegistrationNone;
		public static SipCoreEvent.RegistrationState RegistrationProgress;
		public static SipCoreEvent.RegistrationState RegistrationOk;
		public static SipCoreEvent.RegistrationState RegistrationCleared;
		public static SipCoreEvent.RegistrationState RegistrationFailed;
		private final int mValue;
		private final String mStringValue;
		private static Vector<RegistrationState> values;

		private RegistrationState(int value, String stringValue) {
			this.mValue = value;
			values.addElement(this);
			this.mStringValue = stringValue;
		}

		public static SipCoreEvent.RegistrationState fromInt(int value) {
			for (int i = 0; i < values.size(); ++i) {
				SipCoreEvent.RegistrationState e = values.elementAt(i);
				if (e.mValue == value) {
					return e;
				}
			}
			throw new RuntimeException("state not found [" + value + "]");
		}

		public String toString() {
			return this.mStringValue;
		}

		static {
			values = new Vector<>();
			RegistrationNone = new SipCoreEvent.RegistrationState(0, "RegistrationNone");
			RegistrationProgress = new SipCoreEvent.RegistrationState(1, "RegistrationProgress");
			RegistrationOk = new SipCoreEvent.RegistrationState(2, "RegistrationOk");
			RegistrationCleared = new SipCoreEvent.RegistrationState(3, "RegistrationCleared");
			RegistrationFailed = new SipCoreEvent.RegistrationState(4, "RegistrationFailed");
		}
	}

	/**
	 * A mutable statistics holder: inWidth and inHeight start at -1, and the counters start at 0.
	 */
	public static class VedioInfo {
		public int inFps = 0;
		public int outFps = 0;
		public int inKbps = 0;
		public int outKbps = 0;
		public int inWidth = -1;
		public int inHeight = -1;
		public int packetLoss = 0;

		public VedioInfo() {
		}

		/**
		 * Restores exactly the initializer values, so a reset object matches a newly built one.
		 */
		public void reset() {
			this.inFps = 0;
			this.outFps = 0;
			this.inKbps = 0;
			this.outKbps = 0;
			this.inWidth = -1;
			this.inHeight = -1;
			this.packetLoss = 0;
		}
	}

	/**
	 * These fields are final, unlike those of CallEndCause and RegistrationState, so the instances
	 * cannot be reassigned after the static block.
	 */
	public static class MediaState {
		public static final SipCoreEvent.MediaState mediaNone;
		public static final SipCoreEvent.MediaState mediaAudio;
		public static final SipCoreEvent.MediaState mediaVedio;
		public static final SipCoreEvent.MediaState mediaAudioVedio;
		private final int mValue;
		private final String mStringValue;
		private static Vector<MediaState> values;

		/**
		 * Exposes the int code that fromInt maps back, so MediaState.fromInt(m.value()) returns m.
		 */
		public final int value() {
			return this.mValue;
		}

		private MediaState(int value, String stringValue) {
			this.mValue = value;
			values.addElement(this);
			this.mStringValue = stringValue;
		}

		public static SipCoreEvent.MediaState fromInt(int value) {
			for (int i = 0; i < values.size(); ++i) {
				SipCoreEvent.MediaState e = values.elementAt(i);
				if (e.mValue == value) {
					return e;
				}
			}
			throw new RuntimeException("state not found [" + value + "]");
		}

		public String toString() {
			return this.mStringValue;
		}

		static {
			values = new Vector<>();
			mediaNone = new SipCoreEvent.MediaState(0, "mediaNone");
			mediaAudio = new SipCoreEvent.MediaState(1, "mediaAudio");
			mediaVedio = new SipCoreEvent.MediaState(2, "mediaVedio");
			mediaAudioVedio = new SipCoreEvent.MediaState(3, "mediaAudioVedio");
		}
	}

	/**
	 * The codes are not contiguous: Connected is 6 and Pausing is 8, so 7 is unused and fromInt(7)
	 * throws.
	 */
	public static class CallState {
		public static final SipCoreEvent.CallState Idle;
		public static final SipCoreEvent.CallState IncomingReceived;
		public static final SipCoreEvent.CallState OutgoingInit;
		public static final SipCoreEvent.CallState OutgoingProgress;
		public static final SipCoreEvent.CallState OutgoingRinging;
		public static final SipCoreEvent.CallState OutgoingEarlyMedia;
		public static final SipCoreEvent.CallState Connected;
		public static final SipCoreEvent.CallState Pausing;
		public static final SipCoreEvent.CallState Paused;
		public static final SipCoreEvent.CallState Resuming;
		public static final SipCoreEvent.CallState Refered;
		public static final SipCoreEvent.CallState Error;
		public static final SipCoreEvent.CallState CallEnd;
		public static final SipCoreEvent.CallState PausedByRemote;
		public static final SipCoreEvent.CallState CallUpdatedByRemote;
		public static final SipCoreEvent.CallState CallIncomingEarlyMedia;
		public static final SipCoreEvent.CallState CallUpdating;
		public static final SipCoreEvent.CallState CallReleased;
		public static final SipCoreEvent.CallState Message;
		private final int mValue;
		private final String mStringValue;
		private static Vector<CallState> values;

		public final int value() {
			return this.mValue;
		}

		private CallState(int value, String stringValue) {
			this.mValue = value;
			values.addElement(this);
			this.mStringValue = stringValue;
		}

		public static SipCoreEvent.CallState fromInt(int value) {
			for (int i = 0; i < values.size(); ++i) {
				SipCoreEvent.CallState e = values.elementAt(i);
				if (e.mValue == value) {
					return e;
				}
			}
			throw new RuntimeException("state not found [" + value + "]");
		}

		public String toString() {
			return this.mStringValue;
		}

		static {
			// values is created first because each constructor call below appends to it; the order
			// of these lines is the order that fromInt searches.
			values = new Vector<>();
			Idle = new SipCoreEvent.CallState(0, "Idle");
			IncomingReceived = new SipCoreEvent.CallState(1, "IncomingReceived");
			OutgoingInit = new SipCoreEvent.CallState(2, "OutgoingInit");
			OutgoingProgress = new SipCoreEvent.CallState(3, "OutgoingProgress");
			OutgoingRinging = new SipCoreEvent.CallState(4, "OutgoingRinging");
			OutgoingEarlyMedia = new SipCoreEvent.CallState(5, "OutgoingEarlyMedia");
			Connected = new SipCoreEvent.CallState(6, "Connected");
			Pausing = new SipCoreEvent.CallState(8, "Pausing");
			Paused = new SipCoreEvent.CallState(9, "Paused");
			Resuming = new SipCoreEvent.CallState(10, "Resuming");
			Refered = new SipCoreEvent.CallState(11, "Refered");
			Error = new SipCoreEvent.CallState(12, "Error");
			CallEnd = new SipCoreEvent.CallState(13, "CallEnd");
			PausedByRemote = new SipCoreEvent.CallState(14, "PausedByRemote");
			// For these four states the display string drops the "Call" prefix of the field name;
			// for example, CallUpdatedByRemote.toString() returns "UpdatedByRemote". Code that
			// compares toString results must use these strings.
			CallUpdatedByRemote = new SipCoreEvent.CallState(15, "UpdatedByRemote");
			CallIncomingEarlyMedia = new SipCoreEvent.CallState(16, "IncomingEarlyMedia");
			CallUpdating = new SipCoreEvent.CallState(17, "Updating");
			CallReleased = new SipCoreEvent.CallState(18, "Released");
			Message = new SipCoreEvent.CallState(19, "Message");
		}
	}
}
