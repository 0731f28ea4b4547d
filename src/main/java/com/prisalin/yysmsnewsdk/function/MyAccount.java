/*
 * Extends the pjsua2 Account, keeping its AccountConfig in cfg so the account can later be
 * reconfigured, and forwards registration results and incoming calls to the observer held by
 * MyApp; instant messages are only printed.
 */
package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;

public class MyAccount extends Account {
    public AccountConfig cfg;

    MyAccount(AccountConfig config) {
        super();
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        // Passes the status code, reason and expiration unchanged; the observer decides whether to
        // dial or release.
        MyApp.observer.notifyRegState(prm.getCode(),
                prm.getReason(),
                prm.getExpiration());

    }

    @Override

    public void onIncomingCall(OnIncomingCallParam prm) {

        System.out.println("======== Incoming call ======== ");
        // Wraps the incoming call id in a MyCall bound to this account; the observer answers it or
        // deletes it.
        MyCall call = new MyCall(this, prm.getCallId());
        MyApp.observer.notifyIncomingCall(call);

    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        System.out.println("======== Incoming pager ======== ");
        System.out.println("From \t\t: " + prm.getFromUri());
        System.out.println("To\t\t\t: " + prm.getToUri());
        System.out.println("Contact\t\t: " + prm.getContactUri());
        System.out.println("Mimetype\t: " + prm.getContentType());
        System.out.println("Body\t\t: " + prm.getMsgBody());
    }


}
