/*
 * Serves an Android SIP client in four ways: sending trace text to an app-private log file or to
 * the SipCoreCenter debug event, uploading that log file to a server as a multipart HTTP POST,
 * playing call-progress tones through a SoundPool, and reading local network state. A single
 * shared instance, from getInstance, holds the Context that file, sound and network calls need;
 * SetContent or UploadFile2 sets it. Until one of them runs, those calls return early or end in
 * caught exceptions. The static trace flags decide where log() sends text. Each upload reports
 * "code|text" back to SipCoreCenter and deletes the log file once a response body has been read.
 */
package com.bravezo.siphone.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class SipCoreUtils
{
	/**
	 * Tone codes for SoundPlay and SoundStop; Play and Stop ignore any code outside
	 * Ring..CTIError_OVERTIME. Play hands the code to SoundPool.play as the sample id, so these
	 * values line up with the load order in SipSoundPlay.Init.
	 */
	public static final int Ring = 1;
	public static final int RingBack = 2;
	public static final int CallEnd = 3;
	public static final int CallError = 4;
	public static final int CTIError_BUSY  = 5;
	public static final int CTIError_OVERTIME  = 6;
	/**
	 * Largest piece of text log() sends in one debug event; longer messages are split into pieces
	 * of this size.
	 */
	static int LOG_MAXLENGTH = 2048;
	/**
	 * App-private file that WriteLog appends to and that both upload methods read and then delete.
	 */
	static String _logName = "sip-sdk-log.txt";
	/**
	 * Null until SetContent or UploadFile2 stores a Context; writeFile, getLocalIpAddress,
	 * checkEnable and getRunningActivityName return early while it is null.
	 */
	private Context _ct = null;
	/**
	 * Built with the instance but loads no sounds until SetContent calls Init.
	 */
	SipSoundPlay _soundPlay = new SipSoundPlay();
	
	/**
	 * 1: enable
	 * other: disable 
	 */
	public static int _traceFileFlag = 0;
	/**
	 * 0: disable
	 * other: enable
	 */
	public static int _traceMsgFlag = 0;
	
	public static void SetAndroidFileFlag(int traceFileFlag)
	{
		_traceFileFlag = traceFileFlag;
	}
	public static void SetAndroidTraceFlag(int traceMsgFlag)
	{
		_traceMsgFlag = traceMsgFlag;
	}
	/**
	 * The level is accepted but not used; every message goes to the SipCoreCenter debug event with
	 * an empty first argument.
	 */
	static public void log2(int logLevel,String tag,String log)
	{
		SipCoreCenter.instance().InvokeDebugEvent("", tag, log);
	}
	/**
	 * File tracing wins: with _traceFileFlag set to 1 the text goes only to the file, whatever
	 * _traceMsgFlag holds. Otherwise the text is dropped when _traceMsgFlag is 0. A 5000-char
	 * message gives "[LENString:5000]" under tag+"--BIGLEN", then two 2048-char pieces under
	 * tag+"--", then the last 904 chars under tag+"--5000".
	 */
	static public void log(int logLevel,String tag,String log)
	{
		if(_traceFileFlag==1)
		{
			// File output needs the Context; with none stored, writeFile drops the entry silently.
			getInstance().WriteLog(tag, log);
			return;
		}
		else
		{
			if(_traceMsgFlag == 0)
				return;
		}
		if(log.length()<=LOG_MAXLENGTH)
		{
			log2(logLevel,tag,log);
		}
		else
		{
			int len = log.length();
			log2(logLevel,tag+"--BIGLEN", String.format("[LENString:%d]", len));
			
			// The loop stops once at most LOG_MAXLENGTH chars remain, so the tail piece is never
			// empty. A 4096-char text gives one 2048 piece here and a 2048 tail below.
			while(log.length()>LOG_MAXLENGTH)
			{
				String split = log.substring(0,LOG_MAXLENGTH);
				log2(logLevel,tag+"--",split);
				log = log.substring(LOG_MAXLENGTH);
			}
			log2(logLevel,tag+"--"+len, log);
		}	
	}
	/**
	 * Level constants passed to log and log2; neither method filters on them.
	 */
	public class LogLevel{public static final int verbose = 0;public static final int debug = 1;
	public static final int info = 2;public static final int warn = 3;public static final int error = 4;};

	static SipCoreUtils instance;
	/**
	 * Creates the shared instance on first use; static log() also uses it to reach the log file.
	 */
	public static SipCoreUtils getInstance()
	{
		if(instance==null)
			instance = new SipCoreUtils();
		return instance;
	}
	/**
	 * Sizes the buffer with available() and decodes it as UTF-8. Any exception, such as a missing
	 * file or a null Context, is caught here, so the method returns "" and the declared
	 * IOException never reaches the caller.
	 */
	public String readFile(String filename) throws IOException
	{
		String res="";
		try
		{
			FileInputStream is = _ct.openFileInput(filename);
			try
			{
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				res = new String(buffer,"UTF-8");
			}
			finally
			{
				is.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return res;
	}	
	
	/**
	 * Returns "" for any failure, which is the same result as an empty file.
	 */
	public String readFileData(String filename)
	{
	    String res = "";
	    try
	    {
	        res = readFile(filename);
	    }
	    catch(IOException ex)
	    {
	        ex.printStackTrace();
	    }
	    return res;
	}
	
	/**
	 * Returns 0 for null, non-numeric or out-of-range input; "12a" gives 0, just as "0" does.
	 */
	public static int StringToInt(String str)
	{
		int res = 0;
		try
		{
			res =Integer.parseInt(str);
		}
		catch(Exception e)
		{
			res = 0;
		}
		return res;
	}
		
	/**
	 * 写文件
	 * @param filename
	 * @param context
	 * @throws IOException
	 */
	public void writeFile(String filename,String context) throws IOException
	{
	    // Writes are dropped without notice until a Context is stored.
	    if(this._ct==null)
	        return;
		try
		{
			String path = _ct.getFilesDir().getAbsolutePath();
			
			// MODE_APPEND makes each call add to the end, so the log keeps growing until an upload
			// deletes it.
			FileOutputStream out = _ct.openFileOutput(filename, Context.MODE_APPEND);
			try
			{
				out.write(context.getBytes());
			}
			finally
			{
				out.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds "[time] [tag]  text" and adds no line break, so a caller that wants one entry per
	 * line must end its text with one.
	 */
	public void WriteLog(String strFuncName,String log)
	{
		String strMsg = String.format("[%s] [%s]  %s", GetCurrentTime(),strFuncName, log);

		try {
			writeFile(_logName,strMsg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the stored Context with act, then runs UpLoadFile3 on a new thread and returns 0 at
	 * once. The real outcome only arrives through SipCoreCenter.SendUploadFileResult.
	 */
	public int UploadFile2(String strServer,int nPort, Context act)
	{
		_ct = act;
		
		Thread Worker = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				UpLoadFile3(strServer, nPort, _ct);
			}
			
		});
		Worker.start();
		return 0;
	}
	
	/**
	 * Writes the multipart body by hand with an explicit Content-Length: a MAX_FILE_SIZE field, a
	 * file part holding the log bytes, and a closing boundary.
	 */
	public int UpLoadFile3(String strServer,int nPort, Context act)
	{
		String strFileName = _logName;
		int nResultCode = -1;
		String strResult = "upload failure";
		
		//准备文件
		String upFileName = String.format("cinsip_%s_%s.txt", SipCoreCenter.instance().GetSipConfig().getNumber(),GetFormatCurrentTime("yyyyMMddHHmmss"));
		// The fileName query parameter and the filename in the part header use the same generated
		// name.
		String upLoadServerUrl = String.format("http://%s:%d/cin-cc/uploadCtiLog.jsp?filePath=log&fileName=%s", strServer, nPort, upFileName);
		
		// A random UUID as the boundary keeps it from appearing inside the log text.
		String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成 
		
		FileInputStream fis = null;
		try
		{
			fis = act.openFileInput(strFileName);  //读取本地文件
			// available() is taken as the file's byte count for Content-Length, so the bytes
			// streamed below must match it exactly.
			int nLen = fis.available();
			URL url = new URL(upLoadServerUrl); 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(100000000); //设置超时时间
            conn.setConnectTimeout(100000000);
            conn.setDoInput(true);  //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("POST");  //请求方式
            conn.setRequestProperty("Charset", "utf-8");  //设置编码
            
			// First form field; its value is 50*1000*1000, written as 50000000.
			String strCenHeader = "--%s%sContent-Disposition: form-data; name=\"MAX_FILE_SIZE\"%s" +
					"%s" +
					"%d" +
					"%s";
			strCenHeader = String.format(strCenHeader,
					BOUNDARY,
					"\r\n",
					"\r\n",
					"\r\n",
					50*1000*1000,
					"\r\n");
			
			String strHeader = "--%s%sContent-Disposition: form-data; name=\"mediafile\"; filename=\"%s"+"\"%s" +
					"Content-Type: audio/x-wav%s%s";
			strHeader = String.format(strHeader,BOUNDARY,"\r\n",upFileName,"\r\n",
					"\r\n",
					"\r\n");
			
			String EndBoundary = "%s--%s--%s";
			EndBoundary = String.format(EndBoundary,"\r\n",BOUNDARY,"\r\n");
			// Char lengths equal byte lengths only because writeBytes writes one byte per char and
			// these strings are ASCII. A non-ASCII number in upFileName would break that match.
			int boundaryLength = strCenHeader.length();
			int fileheaderLength = strHeader.length();
			int EndBoundaryLength = EndBoundary.length();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY); //设置内容类型 
			conn.setRequestProperty("boundary", BOUNDARY); //设置边界的标识 
		
			// Content-Length is the file size plus the three framing strings. With a 1000-byte log
			// and framing strings of 120, 150 and 44 chars, it is 1314.
			conn.setRequestProperty("Content-Length",String.format("%d",(nLen+boundaryLength+fileheaderLength+EndBoundaryLength))); //设置文件写入长度
			
			// openFileInput throws instead of returning null, so a missing log file ends in the
			// IOException branch with code -1.
			if(fis != null)  //如果文件存在，转换文件流
			{
				OutputStream outputSteam=conn.getOutputStream(); //输出流
				DataOutputStream ds = new DataOutputStream(outputSteam);  //包装输出流
				ds.writeBytes(strCenHeader + strHeader);
				byte[] bufData = new byte[10*1024];
				
				int length = -1;
				while((length = fis.read(bufData,0,bufData.length)) != -1)
				{
					ds.write(bufData, 0, length);
				}
				fis.close();
				ds.writeBytes(EndBoundary);
				
				ds.flush(); //刷新

				//获取返回值
				int nCode = conn.getResponseCode();
				Log.e("UploadFile", "response code:"+nCode);
				
				// getInputStream throws for error statuses, which skips the deletion and reports
				// -1 with "upload failure".
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(),"utf-8"));

				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = in.readLine()) != null)
				{
					buffer.append(line);
				}
                in.close(); //关闭输入字节流  
				strResult = buffer.toString();
				// The reported code is the response body's length, not the HTTP status. A body of
				// "OK" gives 2, and an empty body gives 0.
				nResultCode = strResult.length();
				// Only a 200 status swaps the body for the success message; any other status that
				// still has a readable body reports the raw body. The log is deleted in both
				// cases.
				if (nCode == 200) {
					strResult = String.format("upload[%s]success", upFileName);
				}
				//删除文件
				deleteFile(strFileName);
			}
			else
			{
				nResultCode = -1;
				strResult = "";
			}

		} catch (MalformedURLException e) {
			nResultCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			nResultCode = -1;
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Sends one line such as "2|upload[<name>]success\n", whichever path was taken.
		SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", nResultCode,strResult));
		return nResultCode;
	}
	
	/**
	 * Performs the upload on the calling thread. It reads the file through act but deletes it
	 * through the stored Context, so SetContent must have run first or the deletion is skipped.
	 */
	public int UpLoadFile(String strServer,int nPort, Context act)
	{
		int nResultCode = -1;
		String strResult = "upload failure";
		
		readFileData(_logName);	
		String strFileName = _logName;
		//准备文件
		String upFileName = String.format("cinsip_%s_%s.txt", SipCoreCenter.instance().GetSipConfig().getNumber(),GetFormatCurrentTime("yyyyMMddHHmmss"));
		String upLoadServerUrl = String.format("http://%s:%d/cin-cc/uploadCtiLog.jsp?filePath=log&fileName=%s", strServer, nPort, upFileName);
		
		String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成 
		
		String CHARSET = "utf-8"; //设置编码
		FileInputStream fis = null;
		try
		{
			fis = act.openFileInput(strFileName);  //读取本地文件
			
			URL url = new URL(upLoadServerUrl); 
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(100000000); //设置超时时间
            connection.setConnectTimeout(100000000);
            connection.setDoInput(true);  //允许输入流
            connection.setDoOutput(true); //允许输出流
            connection.setUseCaches(false);  //不允许使用缓存
            connection.setRequestMethod("POST");  //请求方式
            connection.setRequestProperty("Charset", CHARSET);  //设置编码
            connection.setRequestProperty("connection", "keep-alive");
			// No Content-Length is set here, so HttpURLConnection decides how to frame the body.
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
			connection.setRequestProperty("FileName", upFileName);
			if(fis != null)  //如果文件存在，转换文件流
			{
				OutputStream outputSteam=connection.getOutputStream(); //输出流
				DataOutputStream ds = new DataOutputStream(outputSteam);  //包装输出流
				
				// A single file part named "txt". The file data is followed by CRLF and then the
				// closing boundary.
				StringBuffer sb = new StringBuffer();  
                sb.append("--");  
                sb.append(BOUNDARY);  
                sb.append("\r\n");  
                sb.append("Content-Disposition: form-data; name=\"txt\"; filename=\"" + upFileName + "\"" + "\r\n");  
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET+ "\r\n"); 
                sb.append("\r\n");
                byte[] data1 = sb.toString().getBytes();
                ds.write(data1); //写入到输出流中
				
				byte[] tmp = new byte[10*1024];
				
				int length = -1;
				while((length = fis.read(tmp))!=-1) //读取文件流
				{
					ds.write(tmp, 0, length);   //写入       
				}
				fis.close();
				
				ds.write("\r\n".getBytes());
				
				byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();  
				ds.write(end_data);			
				
				ds.flush(); //刷新

				//获取返回值
				int nCode = connection.getResponseCode();
				Log.e("UploadFile", "response code:"+nCode);
				
				BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"utf-8"));

				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = in.readLine()) != null)
				{
				  buffer.append(line);
				}
				in.close(); //关闭输入字节流  
				strResult = buffer.toString();
				nResultCode = strResult.length();
				if (nCode == 200) {
					strResult = String.format("upload[%s]success", upFileName);
				}
				//删除文件
				deleteFile(strFileName);
			}
			else
			{
				strResult = "\ufffd\u03f4\ufffd\u02a7\ufffd\ufffd";
			}

		} catch (MalformedURLException e) {
			nResultCode = -1;
			e.printStackTrace();
		} catch (IOException e) {
			nResultCode = -1;
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reports in the same "code|text" form as UpLoadFile3.
		SipCoreCenter.instance().SendUploadFileResult(String.format("%d|%s\n", nResultCode,strResult));
		return nResultCode;
	}
	/**
	 * Uses the stored Context; with none, the exception is caught and printed and the file stays.
	 */
	public void deleteFile(String filename)
	{

	    try
	    {
	    	_ct.deleteFile(filename);
	    }
	    catch(Exception ex)
	    {
	        ex.printStackTrace();
	    }
	}
	/**
	 * Formats the current time with the caller's pattern in the default locale and time zone;
	 * "yyyyMMddHHmmss" names the upload files.
	 */
	public static String GetFormatCurrentTime(String strFormat)
	{
		SimpleDateFormat format = new SimpleDateFormat(strFormat);
		
		long nDateTime = System.currentTimeMillis();
		
		Date d1 = new Date(nDateTime);
		
		return format.format(d1);    		
	}
	public static String GetCurrentTime()
	{
		// Timestamp for log entries, with milliseconds after the seconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss SSS");
		
		long nDateTime = System.currentTimeMillis();
		
		Date d1 = new Date(nDateTime);
		
		return format.format(d1);    		
	}

    /**
     * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
     * when no such resource exists.
     */
    public int GetIdByName(Context act,String strClass, String strResName)
    {
    	String strPack = act.getPackageName();

    	log(LogLevel.error,"sipcore-android",String.format("package [%s]resource load\n", strPack));
    	return act.getResources().getIdentifier(strResName, strClass, strPack);
    }
    
    /**
     * Stores the Context and loads the tones; Init only loads once, so later calls just replace
     * the Context.
     */
    public void SetContent(Context act)
    {
        this._ct = act;
        if(this._soundPlay!=null)
        	this._soundPlay.Init(act);
    }
    public Context GetContent()
    {
    	return this._ct;
    }
    
    public void SoundPlay(int nCode)
    {
    	if(this._soundPlay!=null)
    		this._soundPlay.Play(nCode);
    }
    public void SoundStop(int nCode)
    {
    	if(this._soundPlay!=null)
    		this._soundPlay.Stop(nCode);
    }
    
    /**
     * Tracks one playing stream. Its Handler is bound to the Looper of the thread that creates the
     * shared instance, so that thread needs a Looper, and all play and stop work runs on it.
     */
    public class SipSoundPlay
    {
        /**
         * Holds -1 when no stream is tracked.
         */
        private int _curPlayStreamId=-1;
        private Handler _mHandler = new Handler();
        
        private SoundPool _soundPool;
        public SipSoundPlay()
        {
        }
        public void Init(Context ct)
        {
        	if(_soundPool==null)
        	{
            	// Allows up to 10 simultaneous streams on the music audio stream.
            	_soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
            	// The load order (ring, ringback, end, reqfailure, busy, overtimer) is what maps
            	// the tone codes 1..6 to sample ids in Play.
            	int res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "oldphone_mono"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("ring id=%d\n", res));
            	res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "ringback"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("ringback id=%d\n", res));
            	res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "end"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("end id=%d\n", res));
            	res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "reqfailure"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("reqfailure id=%d\n", res));
            	res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "busy"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("busy id=%d\n", res));
            	res = _soundPool.load(ct, GetIdByName(ct.getApplicationContext(), "raw", "overtimer"), 1);
            	log(LogLevel.error,"sipcore-android",String.format("overtimer id=%d\n", res));
        	}
        }
        /**
         * Any code in range stops whatever stream is tracked, not just the tone of that code.
         */
        public void Stop(final int type)
        {
            this._mHandler.post(new Runnable()
            {
				@Override
				public void run()
				{
		        	if((type>=Ring) && (type<=CTIError_OVERTIME))
		        	{
		        		//只需要维护一路播放
			        	if(_curPlayStreamId==-1)
			        		return;
			        	if(_soundPool!=null)
			        	{
			        		_soundPool.stop(_curPlayStreamId);
			        		_curPlayStreamId = -1;
			        	}
		        	}
				}
            });
            return;
        }
        /**
         * Volume 1 on both sides, priority 0, no loop and rate 1, so the tone plays once. The new
         * stream id replaces the tracked one without stopping it, so call Stop before switching
         * tones.
         */
        public void Play(int type)
        {
        	final int btype = type;
            this._mHandler.post(new Runnable()
            {
				@Override
				public void run()
				{
		        	if((btype>=Ring) && (btype<=CTIError_OVERTIME))
		        	{
		        		log(LogLevel.error,"sipcore-android",String.format("Play Sound(%d)\n",btype));
		        		if(_soundPool!=null)
			        	{
			        		_curPlayStreamId = _soundPool.play(type, 1, 1, 0, 0, 1);
			        	}
		        	}
				}
            });
        }
    }
    private String int2ip(int ipInt) {
    	StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
    	return sb.toString();
    }
    
    public String getLocalIpAddress2() {  
		try {
			// 遍历所有的网络接口  
			for (Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces(); infos.hasMoreElements();) {
				// 获得网络接口  
				NetworkInterface niFace = infos.nextElement();  
				Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses();
				for (; enumIpAddr.hasMoreElements();) {
		            // 得到网络接口对应的ip地址  
					InetAddress mInetAddress = enumIpAddr.nextElement();  
					if (!mInetAddress.isLoopbackAddress()) {  
						return mInetAddress.getHostAddress().toString();
					}  
				}  
			}  
		} catch (SocketException e) {  
		}
		return "127.0.0.1";
    }
    /**
     * Picks the source by active network type. Mobile gives the first non-loopback IPv4 address on
     * any interface, Wi-Fi gives the address WifiManager reports, and any other type, no
     * connection or a missing Context gives "".
     */
    public String getLocalIpAddress() {
    	String ip = "";
    	try
    	{
    		if(this._ct==null)
    			return "";
    		
			ConnectivityManager cm = (ConnectivityManager) this._ct.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected()))
			{
				if (info.getType() == ConnectivityManager.TYPE_MOBILE)
				{
					try {
						for (Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces(); infos.hasMoreElements();)
						{
							NetworkInterface niFace = infos.nextElement();
							for (Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses(); enumIpAddr.hasMoreElements();)
							{
								InetAddress mInetAddress = enumIpAddr.nextElement();
								if ((!mInetAddress.isLoopbackAddress()) && ((mInetAddress instanceof Inet4Address)))
								{
									ip = mInetAddress.getHostAddress();
									return ip;
								}
							}

						}
					}
					catch (SocketException e) {
						e.printStackTrace();
					}
				}
				else if (info.getType() == ConnectivityManager.TYPE_WIFI)
				{
					WifiManager wifiManager = (WifiManager)this._ct.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					ip = int2ip(wifiInfo.getIpAddress());
				}
				
			}
    	}
    	catch(Exception ex)
    	{
    		
    	}
		return ip;
	}
    /**
     * False without a Context or an active network; otherwise it reports isAvailable, not whether
     * the network is connected.
     */
    public  boolean checkEnable() {
    	if(this._ct==null)
    		return false;
		ConnectivityManager manager = (ConnectivityManager) this._ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = manager.getActiveNetworkInfo();
		return (ni != null) && ni.isAvailable();
	}
    
    @SuppressWarnings("deprecation")
    public String getRunningActivityName()
    {
    	if(this._ct==null)
    		return "";
    	
        ActivityManager manager = (ActivityManager)this._ct.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the first running task; an empty task list throws, and nothing
        // here catches it.
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }
}
