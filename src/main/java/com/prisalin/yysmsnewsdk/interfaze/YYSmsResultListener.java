/*
 * Generic result callback: onSuccess and onFalse carry typed data; onError carries a message.
 */
package com.prisalin.yysmsnewsdk.interfaze;

public interface YYSmsResultListener<T> {
    void onSuccess(T data);

    void onError(String msg);

    void onFalse(T data);

}
