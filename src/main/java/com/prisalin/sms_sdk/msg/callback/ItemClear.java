/*
 * Lets an implementer drop its previous check result when asked.
 */
package com.prisalin.sms_sdk.msg.callback;

public interface ItemClear {
    /**
     * 清除上一次检测结果
     */
    void clearPreResult();
}
