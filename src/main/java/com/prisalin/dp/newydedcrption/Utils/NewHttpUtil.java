/*
 * Posts a form-encoded body to a URL and returns the response text, in three variants that differ
 * in transport and trust setup. requestByPost uses HttpURLConnection with no custom TLS setup and
 * 15-second timeouts. initSSL trusts only a certificate read from the caller's stream and uses
 * 3-second timeouts. initSSLALL validates against the platform's trusted certificates and uses
 * 5-second timeouts. Each runs the request on a new worker thread and joins it, so the caller
 * still blocks until the exchange ends; the worker hands back its result or exception through
 * one-element arrays. A 200 reply is returned as re-serialized JSON, and any other status as the
 * HTTP reason phrase.
 */
package com.prisalin.dp.newydedcrption.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class NewHttpUtil {

    static String mResContent;
    /**
     * It rethrows whatever the worker caught, such as a malformed URL, a timeout or a
     * JSONException from a non-JSON 200 body. It throws InterruptedException if the waiting thread
     * is interrupted.
     */
    public static String requestByPost(final String pURL, final String pReqContent)
                throws Throwable {
        // The anonymous Runnable can capture only effectively final locals, so results travel
        // through the slots of these final arrays. The join below makes the worker's writes
        // visible to the calling thread.
        final String[] res = new String[1];
        final Throwable[] err = new Throwable[1];
 
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            	 HttpURLConnection mConn = null;
                 try {
                     URL url;
                     url = new URL(pURL);
                     mConn = (HttpURLConnection)url.openConnection();
                     // Connect and read each time out after 15 seconds, and the resulting
                     // exception is rethrown to the caller.
                     mConn.setConnectTimeout(15*1000);
                     mConn.setUseCaches(false);
                     mConn.setInstanceFollowRedirects(true);
                     mConn.setReadTimeout(15*1000);
                     mConn.setDoInput(true);
                     mConn.setDoOutput(true);
                     mConn.setRequestMethod("POST");
                     mConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                     // The body is written after connect and before getResponseCode, which sends
                     // the request and reads the status line.
                     mConn.connect();
                     OutputStream out = mConn.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                     writer.write(pReqContent);
                     // flush pushes the buffered text into the stream before the stream is closed;
                     // without it the body could be lost.
                     writer.flush();
                     out.close();
                     writer.close();
                     
                     // Only status 200 reads the body. A 404, for example, returns a reason phrase
                     // such as Not Found, which callers that parse JSON will reject.
                     if(200 == mConn.getResponseCode()) {
                         InputStream is;
                        
                         BufferedReader in;
                         
                         is = mConn.getInputStream();
                         in = new BufferedReader(new InputStreamReader(is));
                         //创建StringBuffer类的一个实例
                         StringBuffer strBuffer = new StringBuffer();
                         String line = null;
                         // readLine drops line breaks, so a multi-line body is joined into one
                         // line before parsing.
                         while ((line = in.readLine()) != null) {
                             strBuffer.append(line);
                         }
                         is.close();
                         in.close();
                         

                        // Parsing requires the body to be a JSON object; anything else throws and
                        // is reported as an error rather than returned.
                        JSONObject result = new JSONObject(strBuffer.toString());

                        res[0] =result.toString();
                     }else {  
                         res[0] =mConn.getResponseMessage();
          	       
                     }
                     
                 }catch (Exception e) {
                     e.printStackTrace();
                     // The exception is stored so it can be rethrown on the calling thread, and
                     // the finally block disconnects in every case.
                     err[0] = e;
                 }finally {
                     if (mConn != null) {
                        mConn.disconnect();
                        mConn = null;
                     }
                 }      
            }
        });
        thread.start();
        // This blocks until the worker finishes, so on the Android main thread the call still
        // waits up to the timeouts even though the network work runs on another thread.
        thread.join();
        if (err[0] != null) {
            // The worker's exception is rethrown unchanged, and in that case res[0] stays null and
            // is never returned.
            throw err[0];
        }
        return res[0];
    }

    /**
     * pCertificate is read but not closed here, so the caller keeps ownership of the stream and
     * must close it.
     */
    public String initSSL(final String pURL, final String pReqContent,InputStream pCertificate ) throws Exception {
        final String[] res = new String[1];
        final Exception[] err = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection mConn = null;
                try {
                    URL url;
                    url = new URL(pURL);

                    // 需要验证服务器端传过来的证书时进行以下处理
                     // 创建X509密钥库
                     KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // 创建X509证书
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    // 创建java类中的证书类
                     Certificate certificate = certificateFactory.generateCertificate(pCertificate);
                     // 将证书对象放入keyStore
                     keyStore.load(null, null);
                     // load(null, null) left the store empty and this is its only entry. The trust
                     // managers built from it therefore accept only server chains that lead to
                     // this certificate, not the platform's CAs.
                     keyStore.setCertificateEntry("ca", certificate);
                    // 创建一个通用密钥库来获取密钥库的实例
                     TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                                    .getDefaultAlgorithm());
                    // 初始化TrustManagerFactory
                    trustManagerFactory.init(keyStore);
                     // 创建一个安全套接字协议（SSL或TLS）对象
                     SSLContext sslContext = SSLContext.getInstance("TLS");
                    // 初始化SSLContext
                     sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

                    // 打开链接
                     mConn = (HttpsURLConnection)url.openConnection();
                     // 设置套接字的SSL工厂方法
                     mConn.setSSLSocketFactory(sslContext.getSocketFactory());
                    // 设置各个连接参数
                     mConn.setConnectTimeout(3 * 1000);
                     // The custom socket factory was attached to this connection only, so other
                     // connections keep their defaults. The 3-second timeouts are the shortest of
                     // the three variants.
                     mConn.setUseCaches(false);
                     mConn.setInstanceFollowRedirects(true);
                     mConn.setReadTimeout(3 * 1000);
                     mConn.setDoInput(true);
                     mConn.setDoOutput(true);
                     mConn.setRequestMethod("POST");
                     mConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
                     mConn.connect();
                     OutputStream out = mConn.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                     writer.write(pReqContent);
                     writer.flush();
                     out.close();
                     writer.close();
                    // 取得服务器端返回的内容
                    if ((200 == mConn.getResponseCode())) {// 请求成功时
                         InputStream is;
                        // 返回响应内容
                         BufferedReader in;
                        // 接收响应内容
                         is = mConn.getInputStream();
                         in = new BufferedReader(new InputStreamReader(is));
                         //创建StringBuffer类的一个实例
                         StringBuffer strBuffer = new StringBuffer();
                         String line = null;
                         while ((line = in.readLine()) != null) {
                             strBuffer.append(line);
                         }
                         is.close();
                         in.close();
                         // The handling matches requestByPost: the joined lines must form a JSON
                         // object, or a JSONException is recorded and rethrown.
                         JSONObject result = new JSONObject(strBuffer.toString());
                         res[0] =result.toString();
                     }else {
                        // 请求失败时返回响应信息
                         res[0] =mConn.getResponseMessage();
                     }
                     
                 }catch (Exception e) {
                     e.printStackTrace();
                     err[0] = e;
                 }finally {
                     if (mConn != null) {
                         mConn.disconnect();
                         mConn = null;
                     }
                 }      
                
            }
        });
        thread.start();
        thread.join();
        if (err[0] != null) {
            throw err[0];
        }
        return res[0];
    }


    /**
     * Unlike initSSL, each call replaces the process-wide HttpsURLConnection default socket
     * factory and hostname verifier, so later HTTPS connections anywhere in the app use them.
     */
    public String initSSLALL(final String pURL, final String pReqContent ) throws Exception {
        final String[] res = new String[1];
        final Exception[] err = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection mConn = null;
                try {
                    URL url;
                    url = new URL(pURL);

                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    TrustManagerFactory defaultTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // Initializing with a null KeyStore loads the platform's default trusted
                    // certificates.
                    defaultTmf.init((KeyStore) null);
                    // Only the first trust manager is used. It must be an X509TrustManager, or the
                    // cast throws ClassCastException, which is recorded like any other error.
                    final X509TrustManager defaultTm = (X509TrustManager) defaultTmf.getTrustManagers()[0];
                    // 初始化SSLContext
                    // 使用系统默认的证书验证服务器端传过来的证书
                    sslContext.init(null, new TrustManager[] { new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType)
                                        throws CertificateException {
                        }
                        // Server chains are checked by the default manager, so acceptance matches
                        // the platform's normal certificate validation. A rejected chain throws
                        // CertificateException and fails the handshake.
                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType)
                                        throws CertificateException {
                            defaultTm.checkServerTrusted(chain, authType);
                        }
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }
                    }

                    }, null);
                    // 设置套接字的SSL工厂方法
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                    // The current default is captured before it is replaced, so the wrapper
                    // delegates to it. Each further call wraps the previous wrapper and adds one
                    // more delegation layer.
                    final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return defaultVerifier.verify(hostname, session);
                        }
                    };
                    // Installing it as the default affects every HttpsURLConnection opened
                    // afterwards in the process, including the one opened next.
                    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

                    // 打开链接
                    mConn = (HttpsURLConnection)url.openConnection();
                    // 设置各个连接参数
                     mConn.setConnectTimeout(5 * 1000);
                     mConn.setUseCaches(false);
                     mConn.setInstanceFollowRedirects(true);
                     mConn.setReadTimeout(5 * 1000);
                     mConn.setDoInput(true);
                     mConn.setDoOutput(true);
                     mConn.setRequestMethod("POST");
                     mConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
                     mConn.connect();
                     OutputStream out = mConn.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                     writer.write(pReqContent);
                     writer.flush();
                     out.close();
                     writer.close();
                    int responseCode = mConn.getResponseCode();
                    String responseMessage = mConn.getResponseMessage();

                    // 取得服务器端返回的内容
                    if ((200 == mConn.getResponseCode())) {// 请求成功时
                         InputStream is;
                        // 返回响应内容
                         BufferedReader in;
                        // 接收响应内容
                         is = mConn.getInputStream();
                         in = new BufferedReader(new InputStreamReader(is));
                         //创建StringBuffer类的一个实例
                         StringBuffer strBuffer = new StringBuffer();
                         String line = null;
                         while ((line = in.readLine()) != null) {
                             strBuffer.append(line);
                         }
                         is.close();
                         in.close();
                         // A 200 body that is not a JSON object throws here; otherwise the JSON is
                         // re-serialized and returned.
                         JSONObject result = new JSONObject(strBuffer.toString());
                         res[0] =result.toString();
                     }else {
                        // 请求失败时返回响应信息
                         res[0] =mConn.getResponseMessage();
                     }

                 }catch (Exception e) {
                     e.printStackTrace();
                     err[0] = e;
                 }finally {
                     if (mConn != null) {
                         mConn.disconnect();
                         mConn = null;
                     }
                 }

            }
        });
        thread.start();
        // The global socket factory and hostname verifier stay installed after this wait returns,
        // whatever the outcome.
        thread.join();
        if (err[0] != null) {
            // Errors raised before the connection opens, such as a TLS setup failure, are also
            // rethrown here.
            throw err[0];
        }
        return res[0];
    }
    
}
