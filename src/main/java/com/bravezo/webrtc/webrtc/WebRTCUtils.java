/*
 * Offers static helpers that read or write org.json values without checked exceptions, a
 * name/value splitter, and a singleton that builds AppRTCClient.SignalingParameters. GetDefaultSP
 * parses a fixed room response held in mResponse rather than fetching one. It takes the client id
 * and socket URLs from that response and can replace the offer with an SDP from the caller. The
 * ICE server list comes from the fixed mPcConfig through iceServersFromPCConfigJSON.
 */
package com.bravezo.webrtc.webrtc;

import android.util.Log;

import com.bravezo.webrtc.peer.AppRTCClient;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class WebRTCUtils {
    private static WebRTCUtils instance = null;
    private String _TAG = "WebRTCUtils";

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static WebRTCUtils getInstance() {
        if (instance == null) {
            instance = new WebRTCUtils();
        }

        return instance;
    }

    /**
     * Splits the same way as the web view's SubStr: text after the first start up to the next end,
     * where an empty start means the beginning and an empty or absent end means the end. For
     * "id:42", ("", ":") gives "id" and (":", "") gives "42".
     */
    public static String SubStr(String str, String start, String end) {
        int s = 0;
        if (!start.equals("")) {
            s = str.indexOf(start);
        }

        if (s >= 0) {
            str = str.substring(s + start.length());
            int e = end.equals("") || str.indexOf(end) < 0 ? str.length() : str.indexOf(end);
            return str.substring(0, e);
        }

        return "";
    }

    /**
     * A null base gives null but a missing key gives an empty string, so callers can tell the two
     * apart; non-string values come back as their text.
     */
    public static String GetSonString(JSONObject jsonBase, String objName) {
        if (jsonBase == null) {
            return null;
        } else {
            try {
                return jsonBase.getString(objName);
            } catch (JSONException e) {
                return "";
            }
        }
    }

    /**
     * Returns null for a null base or a missing key. A value that exists but is not an object
     * throws ClassCastException, which is not caught here.
     */
    public static JSONObject GetSonObj(JSONObject jsonBase, String objName) {
        if (jsonBase == null) {
            return null;
        } else {
            try {
                return (JSONObject)jsonBase.get(objName);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Returns null for a null base, a missing key or a value that is not an array.
     */
    public static JSONArray GetSonArrayObj(JSONObject jsonBase, String objName) {
        if (jsonBase == null) {
            return null;
        } else {
            try {
                return jsonBase.getJSONArray(objName);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Rethrows put's checked JSONException, for example from a non-finite number, as an unchecked
     * RuntimeException.
     */
    public static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Expects the keys id, label (as an int) and candidate; a missing one throws JSONException to
     * the caller.
     */
    public static IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    /**
     * Fixed room response with a result field and a params object whose entries GetDefaultSP
     * reads; several of those entries hold further JSON as text.
     */
    private String mResponse = "{\n  \"params\": {\n    \"is_initiator\": \"true\",\n    \"room_link\": \"https://appr.tc/r/1112223338\",\n    \"version_info\": \"{\\\"gitHash\\\": \\\"20cdd7652d58c9cf47ef92ba0190a5505760dc05\\\", \\\"branch\\\": \\\"master\\\", \\\"time\\\": \\\"Fri Mar 9 17:06:42 2018 +0100\\\"}\",\n    \"messages\": [\n      \n    ],\n    \"error_messages\": [\n      \n    ],\n    \"client_id\": \"81022605\",\n    \"ice_server_transports\": \"\",\n    \"bypass_join_confirmation\": \"false\",\n    \"wss_url\": \"wss://apprtc-ws.webrtc.org:443/ws\",\n    \"media_constraints\": \"{\\\"audio\\\": true, \\\"video\\\": true}\",\n    \"include_loopback_js\": \"\",\n    \"is_loopback\": \"false\",\n    \"offer_options\": \"{}\",\n    \"pc_constraints\": \"{\\\"optional\\\": []}\",\n    \"pc_config\": \"{\\\"rtcpMuxPolicy\\\": \\\"require\\\", \\\"bundlePolicy\\\": \\\"max-bundle\\\", \\\"iceServers\\\": []}\",\n    \"wss_post_url\": \"https://apprtc-ws.webrtc.org:443\",\n    \"ice_server_url\": \"https://networktraversal.googleapis.com/v1alpha/iceconfig?key=YOUR_API_KEY\",\n    \"warning_messages\": [\n      \n    ],\n    \"room_id\": \"1112223338\",\n    \"include_rtstats_js\": \"<script src=\\\"/js/rtstats.js\\\"></script><script src=\\\"/pako/pako.min.js\\\"></script>\"\n  },\n  \"result\": \"SUCCESS\"\n}";
    /**
     * Fixed peer-connection config whose iceServers list is what iceServersFromPCConfigJSON
     * parses.
     */
    private String mPcConfig = "{\n  \"rtcpMuxPolicy\": \"require\",\n  \"bundlePolicy\": \"max-bundle\",\n  \"iceServers\": [\n    {\n      urls: \"stun:stun.l.google.com:19302\"\n    }\n  ]\n}";

    /**
     * Returns null if result is not SUCCESS or if any required field fails to parse. With bLocal
     * false, the messages array is scanned: an offer message sets the offer SDP and candidate
     * messages become IceCandidates. With bLocal true, the candidate list stays null. bLocal is
     * also the second constructor argument of the parameters.
     */
    public AppRTCClient.SignalingParameters GetDefaultSP(boolean bLocal, String sdp) {
        String response = this.mResponse;

        try {
            JSONObject roomJson = null;
            roomJson = new JSONObject(response);
            String result = roomJson.getString("result");
            if (!result.equals("SUCCESS")) {
                return null;
            } else {
                // params is an object; getString yields its JSON text, which is parsed again into
                // a new object.
                String roomJsonObj = roomJson.getString("params");
                roomJson = new JSONObject(roomJsonObj);
                // required fields; a missing one is a parsing error
                roomJson.getString("room_id");
                String clientId = roomJson.getString("client_id");
                String wssUrl = roomJson.getString("wss_url");
                String wssPostUrl = roomJson.getString("wss_post_url");
                // The value is the text true, which getBoolean accepts; the result is not kept.
                roomJson.getBoolean("is_initiator");
                SessionDescription offerSdp = null;

                LinkedList<IceCandidate> iceCandidates = null;
                if (!bLocal) {
                    iceCandidates = new LinkedList<>();
                    // The array is read as text and parsed again; in the fixed response it is
                    // empty, so this loop adds no offer or candidate.
                    String messagesString = roomJson.getString("messages");
                    JSONArray messages = new JSONArray(messagesString);

                    for (int i = 0; i < messages.length(); ++i) {
                        String messageString = messages.getString(i);
                        JSONObject message = new JSONObject(messageString);
                        String messageType = message.getString("type");
                        if (messageType.equals("offer")) {
                            offerSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(messageType), message.getString("sdp"));
                        } else if (messageType.equals("candidate")) {
                            iceCandidates.add(new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate")));
                        } else {
                            Log.e(this._TAG, "Unknown message: " + messageString);
                        }
                    }
                }

                // A non-empty caller SDP replaces any offer found in messages and is always typed
                // as an offer; a null sdp throws NullPointerException.
                if (!sdp.equals("")) {
                    offerSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm("offer"), sdp);
                }

                // pc_config must be present, or a JSONException ends the method with null.
                String pcConfig = roomJson.getString("pc_config");
                LinkedList<PeerConnection.IceServer> iceServers = this.iceServersFromPCConfigJSON(pcConfig);
                Iterator<PeerConnection.IceServer> iterator = iceServers.iterator();

                // Logs each server and stops logging at the first one whose uri starts with turn:;
                // the list itself is not changed.
                while (iterator.hasNext()) {
                    PeerConnection.IceServer server = iterator.next();
                    Log.d(this._TAG, "IceServer: " + server);
                    if (server.uri.startsWith("turn:")) {
                        break;
                    }
                }

                AppRTCClient.SignalingParameters parameters = new AppRTCClient.SignalingParameters(iceServers, bLocal, clientId, wssUrl, wssPostUrl, offerSdp, iceCandidates);
                return parameters;
            }
        } catch (JSONException e) {
            Log.e(this._TAG, "Room JSON parsing error: " + e.toString());
            return null;
        }
    }

    /**
     * Each iceServers entry becomes one IceServer: its urls string as the uri, an empty user name,
     * and the credential or an empty string. With the fixed config, that is a single entry with no
     * credential.
     */
    private LinkedList<PeerConnection.IceServer> iceServersFromPCConfigJSON(String pcConfig) throws JSONException {
        String config = this.mPcConfig;
        JSONObject json = new JSONObject(config);
        JSONArray servers = json.getJSONArray("iceServers");
        LinkedList<PeerConnection.IceServer> ret = new LinkedList<>();

        for (int i = 0; i < servers.length(); ++i) {
            JSONObject server = servers.getJSONObject(i);
            String url = server.getString("urls");
            String credential = server.has("credential") ? server.getString("credential") : "";
            ret.add(new PeerConnection.IceServer(url, "", credential));
        }

        return ret;
    }
}
