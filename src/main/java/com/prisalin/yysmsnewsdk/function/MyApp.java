/*
 * Starts a pjsua2 endpoint with one UDP transport and a custom log writer, and keeps the accounts
 * made on it. init must run first and sets the static ep and observer; addAcc creates and records
 * an account, delAcc only drops it from the list, and deinit destroys the library and clears ep.
 */
package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;

/**
 * pjsua2 endpoint and its accounts. observer and ep are static so MyAccount and MyCall reach them.
 */
public class MyApp {
    public static Endpoint ep = null;
    public static MyAppObserver observer;
    public ArrayList<MyAccount> accList = new ArrayList<>();
    private MyLogWriter logWriter;

    public void init(MyAppObserver obs, String appDir) {
        observer = obs;
        ep = new Endpoint();
        // libCreate comes before libInit, and the transport is created before libStart; a failure
        // at any step is printed, and init returns normally with ep still set.
        try {
            ep.libCreate();
            EpConfig epConfig = new EpConfig();
            logWriter = new MyLogWriter();
            epConfig.getLogConfig().setWriter(logWriter);
            ep.libInit(epConfig);
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, new TransportConfig());
            ep.libStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            // If create throws, null is returned and the account is not added to accList.
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        accList.add(acc);
        return acc;
    }

    public void delAcc(MyAccount acc) {
        accList.remove(acc);
    }

    public void deinit() {
        try {
            ep.libDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ep = null;
    }
}
