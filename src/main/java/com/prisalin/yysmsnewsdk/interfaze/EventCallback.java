/*
 * Two-way callback where both success and error carry a String.
 */
package com.prisalin.yysmsnewsdk.interfaze;

public interface EventCallback {
    void onSuccess(String value);

    void onError(String value);
}
