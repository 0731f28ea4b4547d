/*
 * Ranks gateway addresses by ping time and stores the fastest in preferences. getIpList and
 * getNewIpList fetch, on the calling thread, the reply of a lookup service for static.example or
 * gateway.example. getPingListIp and getNewPingListIp take a JSON array of addresses, ping each
 * once, parse its round-trip time through getPingResponseTime and sort by it. Results go to keys
 * saveIpSigle and saveIpToLocalData, or to newSingle and newData, newSingle being the key the
 * request interceptors read. SPController must be initialised first or nothing is stored.
 */
package com.prisalin.yysmsnewsdk.okhttp.iplist;

import android.util.Log;

import com.google.gson.Gson;
import com.prisalin.yysmsnewsdk.utils.ListUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpListManager {
    /**
     * Created on the first getInstance call; its single OkHttpClient serves both fetch methods.
     */
    private  static  IpListManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private IpListManager(){
    }
    public static IpListManager getInstance(){
        if (instance==null){
            instance= new IpListManager();
        }
        return instance;
    }


    /****
     * 走同步的网络请求
     */
    public String getIpList() {
        // The body text is returned as is; an IOException from connecting or reading yields null,
        // so callers must handle null as well as empty text.
        String result = "";
        String url = "http://dns.example:13785/d?host=static.example";
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        try {
            // execute blocks until the reply arrives, so this must not run on the Android main
            // thread.
            Response response = call.execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
    /**
     * Same synchronous lookup as getIpList for the gateway.example host, also returning null on
     * IOException.
     */
    public String getNewIpList() {
        String result = "";
        String url = "http://dns.example:13785/d?host=gateway.example";
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Pings each address, orders them by time, and stores the fastest under saveIpSigle and the
     * ordered list under saveIpToLocalData; empty input returns before anything is stored.
     */
    public void getPingListIp(String IpList) {
        double time = 0;
        // Keyed by ping time so iteration runs fastest first; two addresses with the same time
        // share a key and the later one replaces the earlier.
        TreeMap<Double, String> treeMap = new TreeMap<>();
        List<String> ipLists = new ArrayList<>();
        if (StringUtils.isEmpty(IpList)) {
            return;
        }
        // IpList must be a JSON array of address strings; other text makes Gson throw out of this
        // method.
        List<String> ipList = new Gson().fromJson(IpList, ArrayList.class);
        for (String ipStr : ipList) {
            InputStream pingInputStream = null;//ping后的输入流
            InputStreamReader pingInputStreamReader = null;//字节流转化成字符流
            BufferedReader pingBufferedReader = null;//需要的分析数据
            StringBuffer sb = null;// 存储需求的数据
            String str;
            //通过Runtime去执行ping指令
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            try {
                // The argument array runs ping without a shell, and -c 1 sends one probe per
                // address.
                process = runtime.exec(new String[]{"ping", "-c", "1", ipStr});
                //获取ping后的输入流，从中分析数据
                pingInputStream = process.getInputStream();
                pingInputStreamReader = new InputStreamReader(pingInputStream);
                pingBufferedReader = new BufferedReader(pingInputStreamReader);
                sb = new StringBuffer();// StringBuffer是动态的String,在循环中，接受到一段数据，就添加一段数据
                // Lines are joined with no separator and reading stops after the first line
                // containing time, so that line ends the buffer.
                while ((str = pingBufferedReader.readLine()) != null) {
                    sb.append(str);
                    if (sb.toString().contains("time")) {//判断存在time关键字符
                        break;
                    }
                }
                //解析数据
                String responseTime = getPingResponseTime(sb.toString());//获取ping结果需要的时间
                // A parse failure, such as on empty text, lands in the catch, so that address is
                // left out of the ranking and the loop goes on.
                time = Double.parseDouble(responseTime);
                treeMap.put(time, ipStr);
                //关闭流
                pingInputStream.close();
                pingInputStreamReader.close();
                pingBufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (pingInputStream != null) {
                    try {
                        pingInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    // destroy ends the ping process even when reading stopped early.
                    process.destroy();
                }
            }
        }
        ipLists.clear();
        for (Map.Entry<Double, String> entry : treeMap.entrySet()) {
            String value = entry.getValue();
            ipLists.add(value);
        }
        // The first entry has the smallest time; if no ping succeeded, the single-address key
        // keeps its old value while the list key gets an empty JSON array.
        if (!ListUtils.isEmpty(ipLists)) {
            SPController.getInstance().setValue("saveIpSigle", ipLists.get(0));
        }
        SPController.getInstance().setValue("saveIpToLocalData", new Gson().toJson(ipLists));
    }

    /**
     * 有效，即以毫秒为单位的存活时间;
     */
    private String getPingResponseTime(String mStrText) {
        // Null or empty text gives an empty string, which parseDouble in the callers rejects.
        if (mStrText == null || "".equals(mStrText)) return "";
        String[] strSlice = mStrText.split(" ");//按空格分解
        if (StringUtils.isNoneEmpty(strSlice)) return "";
        // Splits the second-to-last space-separated word on equals signs; for the word time=23.4
        // the next line returns 23.4.
        strSlice = strSlice[strSlice.length - 2].split("=");//通过等号截取
        if (StringUtils.isNoneEmpty(strSlice)) return "";
        return strSlice[strSlice.length - 1];
    }



    /**
     * Same ranking as getPingListIp, but the fastest address goes to newSingle, the key both
     * request interceptors redirect to, and the ordered list goes to newData.
     */
    public void getNewPingListIp(String IpList) {
        double time = 0;
        TreeMap<Double, String> treeMap = new TreeMap<>();
        List<String> ipLists = new ArrayList<>();
        if (StringUtils.isEmpty(IpList)) {
            return;
        }
        List<String> ipList = new Gson().fromJson(IpList, ArrayList.class);
        for (String ipStr : ipList) {
            InputStream pingInputStream = null;//ping后的输入流
            InputStreamReader pingInputStreamReader = null;//字节流转化成字符流
            BufferedReader pingBufferedReader = null;//需要的分析数据
            StringBuffer sb = null;// 存储需求的数据
            String str;
            //通过Runtime去执行ping指令
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            try {
                process = runtime.exec(new String[]{"ping", "-c", "1", ipStr});
                //获取ping后的输入流，从中分析数据
                pingInputStream = process.getInputStream();
                pingInputStreamReader = new InputStreamReader(pingInputStream);
                pingBufferedReader = new BufferedReader(pingInputStreamReader);
                sb = new StringBuffer();// StringBuffer是动态的String,在循环中，接受到一段数据，就添加一段数据
                while ((str = pingBufferedReader.readLine()) != null) {
                    sb.append(str);
                    if (sb.toString().contains("time")) {//判断存在time关键字符
                        break;
                    }
                }
                //解析数据
                String responseTime = getPingResponseTime(sb.toString());//获取ping结果需要的时间
                time = Double.parseDouble(responseTime);
                treeMap.put(time, ipStr);
                //关闭流
                pingInputStream.close();
                pingInputStreamReader.close();
                pingBufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (pingInputStream != null) {
                    try {
                        pingInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
        ipLists.clear();
        for (Map.Entry<Double, String> entry : treeMap.entrySet()) {
            String value = entry.getValue();
            ipLists.add(value);
        }
        if (!ListUtils.isEmpty(ipLists)) {
            SPController.getInstance().setValue("newSingle", ipLists.get(0));
            Log.d("getNewPingListIp", "存储的最优IP:"+ipLists.get(0));
        }
        SPController.getInstance().setValue("newData", new Gson().toJson(ipLists));
    }

}
