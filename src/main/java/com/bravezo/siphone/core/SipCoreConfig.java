/*
 * Holds the settings of a SIP client: server and account, transport, heartbeat, codecs, video
 * surfaces and logging flags, each behind a getter and a setter. The constructor copies the codec
 * and resolution lists that MediaCtrl offers. A few setters act at once: setServer resolves the
 * name to an address, and setTraceFlag and setFileFlag pass their value on to SipCoreUtils.
 * SetConfig saves a subset of the fields to the default SharedPreferences, and GetConfig reads the
 * same keys back, so calling both with the same Context restores that subset.
 */
package com.bravezo.siphone.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.bravezo.cinrtp.MediaCtrl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SipCoreConfig {
	/**
	 * The full codec list from MediaCtrl, filled in by the constructor; it starts as an empty
	 * array so that Arrays.copyOf has a source to grow from.
	 */
	private String[] _strAllSurpportCodecs = new String[0];
	private String[] _strAllSurpportVCodecs = new String[0];
	
	private boolean _bSipService = true;
	private boolean _bWakeUpApp = false;
	
	private ViewGroup _llRemoteSurface = null;
	private ViewGroup _llLocalSurface = null;
	private boolean _bSurpportVedio = false;
	private boolean _bAutoRegister = true;

	private Context _ct = null;
	private boolean _bOuterIp = false;
	private String _strServer = "";
	private String _strDomain = "";
	private String _strNumber = "";
	private String _strPassWord = "";
	private String _strAuthName = "";
	private String _strXPath = "";
	private int    _nAuthType = 1;
	private int _nServerPort = 5066;
	private SipCoreEvent.MediaType _mediaType = SipCoreEvent.MediaType.RTPVoice;
	private SipCoreEvent.VideoMode _videoMode = SipCoreEvent.VideoMode.Webrtc_Fit;
	private int _nTraceFlag = 0;

	private int _nSipEncryptType = 0;
	private int _nSipHeartBeatInterval = 30;
	private int _nSipHeartBeatType = 0;
	
	/**
	 * The selected audio codecs as one '|'-separated string, kept apart from the full list in
	 * _strAllSurpportCodecs.
	 */
	private String _strSurpportCodec = "0|8|102|120";
	private String _strSurpportVCodec = "100|127";
	private int _nDefaultCodec = 0;
	private int _nDefaultVCodec = 128;
	private String _strDefaultIP = "";
	private String _strServiceKey;
	private String _strRouteKey;
	private String[] _arrVideoResolution;
	/**
	 * An index into _arrVideoResolution; setVideoResolution only accepts values inside that
	 * array's bounds.
	 */
	private int _nSelectResolutionIndex;
	private int _nFileFlag;
    private SipCoreEvent.TransferMode _nSocketMode;
	
	/**
	 * Resolves a host name or an IP literal to its textual address through InetAddress.getByName,
	 * which may block on a DNS lookup. On an unknown host it prints the stack trace and returns an
	 * empty string instead of throwing.
	 */
	public String GetInetAddress(String hostname)
	{
		String ip = "";
		try {
			InetAddress netAd = InetAddress.getByName(hostname);
			ip = netAd.getHostAddress();
		} catch (UnknownHostException e) 
		{
			e.printStackTrace();
		}
		return ip;
	}
	
	public SipCoreConfig(){
			_bSurpportVedio = false;
			_bAutoRegister = true;
			
			_strServiceKey = "";
			_strRouteKey = "";
			// The resolution strings come from MediaCtrl, and the starting choice is index 3 of
			// that list.
			_arrVideoResolution = MediaCtrl.resolutionsAsString();
			_nSelectResolutionIndex = 3;
			// Arrays.copyOf grows the empty array to MediaCtrl's length and fills it with nulls,
			// then arraycopy fills every slot. For example, 6 codecs give a 6-element array
			// holding the same strings. The video list below is built the same way.
			_strAllSurpportCodecs = Arrays.copyOf(_strAllSurpportCodecs, MediaCtrl.GetSurpportCodec().length);
			System.arraycopy(MediaCtrl.GetSurpportCodec(), 0, _strAllSurpportCodecs, 0, MediaCtrl.GetSurpportCodec().length);
			_strAllSurpportVCodecs = Arrays.copyOf(_strAllSurpportVCodecs, MediaCtrl.GetSurpportVideoCodec().length);
			System.arraycopy(MediaCtrl.GetSurpportVideoCodec(), 0, _strAllSurpportVCodecs, 0, MediaCtrl.GetSurpportVideoCodec().length);
			// The timer type starts at 1 rather than the int default of 0.
			this._timerType = 1;
			this._nFileFlag = 0;
			// This goes through the setter rather than only the field, so SipCoreUtils also
			// receives file flag 0 at construction.
			setFileFlag(0);
			_nSocketMode = SipCoreEvent.TransferMode.TransferMode_Udp;
	}
	
	public String getServer() {
		return _strServer;
	}
	
	/**
	 * Stores the resolved address, not the given name, so getServer returns an IP string, or an
	 * empty string if resolution failed. The log line records both values at error level.
	 */
	public void setServer(String value) {
		_strServer = GetInetAddress(value);
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SipCoreConfig::setServer(%s,%s)\n", value, _strServer));
	}
	
	public String getDomain(){
		return _strDomain;
	}
	
	public void setDomain(String value) {
		_strDomain = value;
	}
	
	public String getNumber() {
		return _strNumber;
	}
	
	public void setNumber(String value)
	{
		_strNumber = value;
	}
	
	public String getPassWord() {
		return _strPassWord;
	}
	
	public void setPassWord(String value) {
		_strPassWord = value;
	}
	
	public String getAuthName() {
		return _strAuthName;
	}
	
	public void setAuthName(String value) {
		_strAuthName = value;
	}
	
	public String getServiceKey() {
		return _strServiceKey;
	}

	public void setServiceKey(String strServiceKey) {
		this._strServiceKey = strServiceKey;
	}

	public String getRouteKey() {
		return _strRouteKey;
	}

	public void setRouteKey(String routeKey) {
		this._strRouteKey = routeKey;
	}
	
	public int getAuthType() {
		return _nAuthType;
	}
	
	public void setAuthType(int value) {
		_nAuthType = value;
	}
	
	public int getServerPort() {
		return _nServerPort;
	}
	
	public void setServerPort(int value) {
		_nServerPort = value;
	}
	
	public int GetSipHeartBeatInterval()
	{
		return _nSipHeartBeatInterval;
	}
	
	public void SetSipHeartBeatInterval(int value)
	{
		_nSipHeartBeatInterval = value;
	}
	
	public int GetSipHeartBeatType()
	{
		return _nSipHeartBeatType;
	}
	
	public void SetSipHeartBeatType(int value)
	{
		_nSipHeartBeatType = value;
	}
	
	public SipCoreEvent.MediaType getMeidaType() {
		return _mediaType;
	}
	
	public void setMeidaType(SipCoreEvent.MediaType value) {
		_mediaType = value;
	}
	
	public SipCoreEvent.VideoMode getVideoMode() {
		return _videoMode;
	}

	public void setVideoMode(SipCoreEvent.VideoMode mode)
	{
		_videoMode = mode;
	}
	
	public int getTraceFlag() {
		return _nTraceFlag;
	}
	
	/**
	 * Besides storing the value, this forwards it to SipCoreUtils.SetAndroidTraceFlag at once;
	 * GetConfig sets only the field and does not forward it.
	 */
	public void setTraceFlag(int value) {
		_nTraceFlag = value;
		SipCoreUtils.SetAndroidTraceFlag(value);
	}
	
	public int getSipEncryptType()
	{
		return _nSipEncryptType;
	}
	
	public void setSipEncryptType(int value) {
		_nSipEncryptType = value;
	}
	public int getFileFlag() {
		return _nFileFlag;
	}

    /**
     * Like setTraceFlag, this also passes the value to SipCoreUtils straight away.
     */
    public void setFileFlag(int value) {
        this._nFileFlag = value;
        SipCoreUtils.SetAndroidFileFlag(value);
    }

    public boolean getSipService() {
		return _bSipService;
	}
	
	public void setSipService(boolean value) {
		_bSipService = value;
	}
	
	public boolean getWakeUpApp() {
		return _bWakeUpApp;
	}
	
	public void setWakeUpApp(boolean value) {
		_bWakeUpApp = value;
	}
	
	public String getSurpportCodecs() {
		return _strSurpportCodec;
	}
	
	public void setSurpportCodecs(String value) {
		_strSurpportCodec = value;
	}
	
	public String getSurpportVCodecs(){
		return _strSurpportVCodec;
	}
	
	public void setSurpportVCodecs(String value) {
		_strSurpportVCodec = value;
	}
	
	public int getDefaultCodec() {
		return _nDefaultCodec;
	}
	
	public void setDefaultCodec(int value) {
		_nDefaultCodec = value;
	}
	
	public int getDefaultVCodec(){
		return _nDefaultVCodec;
	}
	
	public void setDefaultVCodec(int value) {
		_nDefaultVCodec = value;
	}
	
	public void setOutDefaultIP(boolean value) {
		_bOuterIp = value;
	}
	
	public boolean getOutDefaultIP() {
		return _bOuterIp;
	}
	
	public void setDefaultIP(String value) {
		_strDefaultIP = value;
	}
	
	public String getDefaultIP() {
		return _strDefaultIP;
	}
	
	/**
	 * Returns the internal array itself, so a caller that writes into it changes this config's
	 * list.
	 */
	public String[] getAllSurpportCodecs() {
		return _strAllSurpportCodecs;
	}
	
	public String[] getAllSurpportVCodecs(){
		return _strAllSurpportVCodecs;
	}
	
	public String[] getVideoResolution() {
		return _arrVideoResolution;
	}
	/**
	 * Out-of-range values are ignored and the old index is kept. With 5 resolutions, 4 is
	 * accepted, while 5 or -1 leave the index as it was.
	 */
	public void setVideoResolution(int value) {
		if(value>-1&&value<_arrVideoResolution.length)
			_nSelectResolutionIndex = value;
	}
	public int getVideoResolutionIndex() {
		return _nSelectResolutionIndex;
	}
	
	public void setVideoLocalSurface(ViewGroup surface) {
		_llLocalSurface = surface;
	}
	public ViewGroup getVideoLocalSurface() {
		return _llLocalSurface;
	}
	
	public void setVideoRemoteSurface(ViewGroup surface){
		_llRemoteSurface = surface;
	}
	public ViewGroup getVideoRemoteSurface() {
		return _llRemoteSurface;
	}
	
	public void setSurpportVedio(boolean value){
		_bSurpportVedio = value;
	}
	public boolean getSurpportVedio() {
		return _bSurpportVedio;
	}
	
	public void setAutoRegister(boolean value) {
		_bAutoRegister = value;
	}
	public boolean getAutoRegister() {
		return _bAutoRegister;
	}

    public void setSocketTransferMode(SipCoreEvent.TransferMode value) {
        _nSocketMode = value;
    }

    public SipCoreEvent.TransferMode getSocketTransferMode() {
        return _nSocketMode;
    }

    public String getXPath() {
        return _strXPath;
    }

    public void setXPath(String xpath) {
        this._strXPath = xpath;
    }
    /**
     * Declared here, but the constructor sets it to 1.
     */
    private int _timerType;

    public int getTimerType() {
        return this._timerType;
    }

    public void setTimerType(int value) {
        this._timerType = value;
    }
	
	/**
	 * Also keeps ctx for getContext. Only the server, domain, number, codec string, heartbeat
	 * interval and type, default codec and trace flag are written; the password, keys, ports and
	 * video settings are not saved here.
	 */
	public void SetConfig(Context ctx)
	{
		this._ct = ctx;
		SharedPreferences appPrefsWriter = PreferenceManager.getDefaultSharedPreferences(ctx);  
		SharedPreferences.Editor editor = appPrefsWriter.edit();
		editor.putString("sipServer", this._strServer);
		editor.putString("sipDomain", this._strDomain);
		editor.putString("sipNumber", this._strNumber);
		editor.putString("sipSurpportCodec", this._strSurpportCodec);
		editor.putInt("sipHeartBeatInterval", this._nSipHeartBeatInterval);
		editor.putInt("sipHeartBeatType", this._nSipHeartBeatType);
		editor.putInt("sipDefaultCodec", this._nDefaultCodec);
		editor.putInt("sipTraceFlag", this._nTraceFlag);
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}
	
	/**
	 * Reads the keys that SetConfig writes. A missing key takes the default shown here: the codec
	 * string becomes empty and the trace flag becomes 3, unlike the field initializers. The server
	 * string is assigned as stored, without passing through setServer again, and _ct is not set
	 * here.
	 */
	public void GetConfig(Context ctx)
	{
		SharedPreferences appPrefsPreader = PreferenceManager.getDefaultSharedPreferences(ctx);
		this._strServer = appPrefsPreader.getString("sipServer","");
		this._strDomain = appPrefsPreader.getString("sipDomain", "");
		this._strNumber = appPrefsPreader.getString("sipNumber", "");
		this._strSurpportCodec = appPrefsPreader.getString("sipSurpportCodec", "");
		// getInt throws ClassCastException when a key holds a value that is not an int. Reading
		// stops there, so that field and those after it keep their earlier values, while earlier
		// reads in this block stay applied.
		try
		{
			this._nSipHeartBeatInterval = appPrefsPreader.getInt("sipHeartBeatInterval", 30);
			this._nSipHeartBeatType = appPrefsPreader.getInt("sipHeartBeatType", 0);
			this._nDefaultCodec = appPrefsPreader.getInt("sipDefaultCodec", 0);
			this._nTraceFlag = appPrefsPreader.getInt("sipTraceFlag", 3);
		}
		catch (ClassCastException ex)
		{
		}
	}
	
	public Context getContext() {
		return this._ct;
	}
}
