/*
 * Implements EventCallback with empty onSuccess and onError, so both results are ignored.
 */
package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

public class YYEventHandler implements EventCallback {

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(String error) {
    }

}
