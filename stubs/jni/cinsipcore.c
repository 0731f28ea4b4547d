/* Stand-in for libcinsipcore (the native SIP core behind com.bravezo.siphone.core.SipCoreInterface; not served).
 * It keeps the settings it is given and answers as the core would: login reports registration 200 (403 without
 * server or user), a call to a number rings and connects (with the RTP set-up events), DTMF asks the media layer to
 * send the digit, hang-up ends the call. With WebRTC media (setMediaType 1) the core plays the far end instead: a call
 * rings and asks the WebRTC side for an "offer"; the local SDP handed back (SetWebRtcResponse "offer") is answered with
 * the far end's SDP built from it ("answer", ICE candidate on 127.0.0.1) and the call connects; DTMF goes out as
 * "SendDtmf" and hang-up sends "endcall". Events are queued and delivered one per iterate() call, i.e. on the thread
 * that drives the core, through the SipCoreListener given to newCinSipCore. No network is used. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

enum { EV_STATUS, EV_ORIGATE, EV_CONNECTED, EV_END, EV_RTP, EV_VOICE, EV_WEBRTC };
typedef struct { int type, code; char *a, *b; } event;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static event queue[64];
static int qlen;
static jobject listener;
static int core = 1, debug, codec = 8, seq, media;
static char server[256], user[256], password[256], domain[128], session[64], number[128], far[2048];
static int connected;
#define FINGERPRINT "5A:0C:93:E1:7B:44:D2:18:6F:A9:30:C5:8E:12:F7:6B:B4:29:DE:03:91:7A:C8:55:E0:3F:6D:A2:14:B8:47:CE"

static void push(int type, int code, const char *a, const char *b) {
    if (qlen == 64) return;
    event *e = &queue[qlen++];
    e->type = type; e->code = code; e->a = strdup(a ? a : ""); e->b = strdup(b ? b : "");
}

static void copy(JNIEnv *env, jstring s, char *dst, size_t n) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, 0) : 0;
    snprintf(dst, n, "%s", c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void host(char *dst, size_t n) { /* server is "ip:port" */
    snprintf(dst, n, "%s", server);
    char *p = strchr(dst, ':');
    if (p) *p = 0;
}

#define F(ret, name) JNIEXPORT ret JNICALL Java_com_bravezo_siphone_core_SipCoreInterface_##name
#define STR_SETTER(name, var) F(void, name)(JNIEnv *e, jobject o, jstring s) { pthread_mutex_lock(&mu); copy(e, s, var, sizeof var); pthread_mutex_unlock(&mu); }
#define INT_SETTER(name) F(void, name)(JNIEnv *e, jobject o, jint v) {}
#define STR_IGNORED(name) F(void, name)(JNIEnv *e, jobject o, jstring s) {}

F(jlong, newCinSipCore)(JNIEnv *e, jobject o, jobject l, jint timerType) {
    pthread_mutex_lock(&mu);
    if (listener) (*e)->DeleteGlobalRef(e, listener);
    listener = (*e)->NewGlobalRef(e, l);
    pthread_mutex_unlock(&mu);
    return (jlong)(size_t)&core;
}

F(jint, deleteCinSipCore)(JNIEnv *e, jobject o, jlong id) {
    pthread_mutex_lock(&mu);
    if (listener) (*e)->DeleteGlobalRef(e, listener);
    listener = 0;
    for (int i = 0; i < qlen; i++) { free(queue[i].a); free(queue[i].b); }
    qlen = 0; session[0] = 0; connected = 0;
    pthread_mutex_unlock(&mu);
    return 0;
}

F(jint, initial)(JNIEnv *e, jobject o, jlong id) { return 0; }

F(void, iterate)(JNIEnv *e, jobject o, jlong id) {
    event ev[1];
    pthread_mutex_lock(&mu);
    int n = qlen ? 1 : 0; /* one event per tick, as answers arrive one after another */
    if (n) { ev[0] = queue[0]; memmove(queue, queue + 1, sizeof(event) * --qlen); }
    jobject l = listener ? (*e)->NewLocalRef(e, listener) : 0;
    pthread_mutex_unlock(&mu);
    jclass c = l ? (*e)->GetObjectClass(e, l) : 0;
    for (int i = 0; i < n; i++) {
        if (c) {
            jstring a = (*e)->NewStringUTF(e, ev[i].a), b = (*e)->NewStringUTF(e, ev[i].b);
            switch (ev[i].type) {
            case EV_STATUS: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnClientStatusChangeEvent", "(I)V"), ev[i].code); break;
            case EV_ORIGATE: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnSessionOrigateEvent", "(Ljava/lang/String;Ljava/lang/String;)V"), a, b); break;
            case EV_CONNECTED: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnSessionConnectedEvent", "(Ljava/lang/String;Ljava/lang/String;)V"), a, b); break;
            case EV_END: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnSessionEndEvent", "(Ljava/lang/String;ILjava/lang/String;)V"), a, ev[i].code, b); break;
            case EV_RTP: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnCommonRtpReportEvent", "(Ljava/lang/String;Ljava/lang/String;)V"), a, b); break;
            case EV_VOICE: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnVoicePlayReportEvent", "(Ljava/lang/String;Ljava/lang/String;)V"), a, b); break;
            case EV_WEBRTC: (*e)->CallVoidMethod(e, l, (*e)->GetMethodID(e, c, "OnWebrtcReportEvent", "(Ljava/lang/String;Ljava/lang/String;)V"), a, b); break;
            }
            if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionDescribe(e); (*e)->ExceptionClear(e); }
            (*e)->DeleteLocalRef(e, a); (*e)->DeleteLocalRef(e, b);
        }
        free(ev[i].a); free(ev[i].b);
    }
}

F(jint, Login)(JNIEnv *e, jobject o) {
    char h[256];
    pthread_mutex_lock(&mu);
    host(h, sizeof h);
    push(EV_STATUS, h[0] && user[0] && user[0] != '@' ? 200 : 403, 0, 0);
    pthread_mutex_unlock(&mu);
    return 0;
}

F(jint, Logout)(JNIEnv *e, jobject o) {
    pthread_mutex_lock(&mu);
    push(EV_STATUS, 0, 0, 0);
    pthread_mutex_unlock(&mu);
    return 0;
}

F(jstring, CreateSession)(JNIEnv *e, jobject o, jstring url, jstring caller) {
    char h[256], rtp[512];
    pthread_mutex_lock(&mu);
    host(h, sizeof h);
    copy(e, url, number, sizeof number);
    if (!h[0] || !number[0] || session[0]) { pthread_mutex_unlock(&mu); return (*e)->NewStringUTF(e, ""); }
    snprintf(session, sizeof session, "cinsip-%d", ++seq);
    snprintf(rtp, sizeof rtp, "%s|40000|40002|%d|8000|0", h, codec);
    push(EV_ORIGATE, 0, session, number);
    push(EV_VOICE, 0, "RingBack", "");
    far[0] = 0;
    if (media == 1) push(EV_WEBRTC, 0, "offer", ""); /* connects once the offer comes back (SetWebRtcResponse) */
    else {
        push(EV_RTP, 0, "BeginRtp", rtp);
        push(EV_CONNECTED, 0, session, number);
        push(EV_VOICE, 0, "Connect", "");
        push(EV_RTP, 0, "DoRtp", "");
        connected = 1;
    }
    jstring r = (*e)->NewStringUTF(e, session);
    pthread_mutex_unlock(&mu);
    return r;
}

static jint end(int code, const char *reason) { /* caller holds mu */
    if (!session[0]) return -1;
    if (media == 1) push(EV_WEBRTC, 0, "endcall", "");
    else if (connected) push(EV_RTP, 0, "EndRtp", "");
    push(EV_VOICE, 0, "End", "");
    push(EV_END, code, session, reason);
    session[0] = 0; connected = 0;
    return 0;
}

/* The Java side passes "" as the session id: every call acts on the current session. */
F(jint, Terminate)(JNIEnv *e, jobject o, jstring id) { pthread_mutex_lock(&mu); jint r = end(200, "BYE"); pthread_mutex_unlock(&mu); return r; }

F(jint, Reject)(JNIEnv *e, jobject o, jstring id) { pthread_mutex_lock(&mu); jint r = connected ? -1 : end(603, "Decline"); pthread_mutex_unlock(&mu); return r; }

F(jint, Answer)(JNIEnv *e, jobject o, jstring id) {
    pthread_mutex_lock(&mu);
    jint r = -1;
    if (session[0] && !connected) { push(EV_CONNECTED, 0, session, number); connected = 1; r = 0; }
    pthread_mutex_unlock(&mu);
    return r;
}

F(jint, SendDTMF)(JNIEnv *e, jobject o, jstring id, jint digit) {
    char d[16];
    pthread_mutex_lock(&mu);
    snprintf(d, sizeof d, "%d", digit);
    jint r = connected ? (push(media == 1 ? EV_WEBRTC : EV_RTP, 0, "SendDtmf", d), 0) : -1;
    pthread_mutex_unlock(&mu);
    return r;
}

F(jint, SendMessage)(JNIEnv *e, jobject o, jstring id, jstring msg) { return session[0] ? 0 : -1; }

F(jint, Share)(JNIEnv *e, jobject o, jstring id, jstring sendId) { return -1; }

F(jstring, GetSpKey)(JNIEnv *e, jobject o, jstring id, jstring key) {
    char k[32], h[256], sdp[sizeof far] = "";
    copy(e, key, k, sizeof k);
    pthread_mutex_lock(&mu);
    host(h, sizeof h);
    if (session[0] && !strcmp(k, "__SDP__")) {
        if (media == 1) snprintf(sdp, sizeof sdp, "%s", far);
        else snprintf(sdp, sizeof sdp, "v=0\r\nc=IN IP4 %s\r\nm=audio 40000 RTP/AVP %d\r\n", h, codec);
    }
    pthread_mutex_unlock(&mu);
    return (*e)->NewStringUTF(e, sdp);
}

STR_SETTER(setServer, server)
STR_SETTER(setUserURI, user)
STR_SETTER(setUserPassword, password)
STR_SETTER(setDomain, domain)
F(void, setDefaultCodec)(JNIEnv *e, jobject o, jint v) { codec = v; }
F(void, setDebug)(JNIEnv *e, jobject o, jint v) { debug = v; }
INT_SETTER(setDefaultVCodec)
INT_SETTER(setHeartBeatInterval)
INT_SETTER(setHeartBeatType)
INT_SETTER(setSipEncryptType)
INT_SETTER(setAuthType)
INT_SETTER(setSurpportVedio)
INT_SETTER(setSocketMode)
STR_IGNORED(setDefaultIP)
STR_IGNORED(setSurpportCodec)
STR_IGNORED(setSurpportVCodec)
STR_IGNORED(setAuthName)
STR_IGNORED(setServiceKey)
STR_IGNORED(setRouteKey)
STR_IGNORED(setXPath)
F(void, SetAgoraVoiceResponse)(JNIEnv *e, jobject o, jstring id, jstring info) {}
F(void, setMediaType)(JNIEnv *e, jobject o, jint v) { media = v; }

/* The far end's answer to a WebRTC offer: the offer's m= lines with their codecs and mids, each with the far end's
 * own ICE credentials and fingerprint and one host candidate on 127.0.0.1. */
static void answer_sdp(const char *offer, char *out, size_t n) {
    int len = snprintf(out, n, "v=0\r\no=- %d 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n", seq), port = 50000;
    for (const char *p = offer; *p && len < (int)n; p += strspn(p, "\r\n")) {
        int l = strcspn(p, "\r\n");
        if (!strncmp(p, "m=", 2))
            len += snprintf(out + len, n - len, "%.*s\r\nc=IN IP4 127.0.0.1\r\na=ice-ufrag:far%d\r\na=ice-pwd:cinsipcorefarendpwd%04d\r\n"
                "a=fingerprint:sha-256 %s\r\na=setup:active\r\na=candidate:1 1 udp 2122260223 127.0.0.1 %d typ host\r\n",
                l, p, seq, seq, FINGERPRINT, port++);
        else if (!strncmp(p, "a=rtpmap:", 9) || !strncmp(p, "a=fmtp:", 7) || !strncmp(p, "a=mid:", 6))
            len += snprintf(out + len, n - len, "%.*s\r\n", l, p);
        p += l;
    }
}

/* The WebRTC side hands back its local SDP; an offer for the current call is answered by the far end, which connects. */
F(void, SetWebRtcResponse)(JNIEnv *e, jobject o, jstring id, jstring info) {
    char k[16];
    copy(e, id, k, sizeof k);
    const char *c = info ? (*e)->GetStringUTFChars(e, info, 0) : 0;
    pthread_mutex_lock(&mu);
    if (c && media == 1 && session[0] && !connected && !strcmp(k, "offer")) {
        answer_sdp(c, far, sizeof far);
        push(EV_WEBRTC, 0, "answer", far);
        push(EV_CONNECTED, 0, session, number);
        push(EV_VOICE, 0, "Connect", "");
        connected = 1;
    }
    pthread_mutex_unlock(&mu);
    if (c) (*e)->ReleaseStringUTFChars(e, info, c);
}
F(void, SetWebSocketStatus)(JNIEnv *e, jobject o, jint status, jstring err) {}
F(void, SetWebSocketRecv)(JNIEnv *e, jobject o, jstring data, jint len) {}
