/*
 * Passes list item positions to a listener for a click, an edit or a delete.
 */
package com.prisalin.sms_sdk.msg;

public interface ModelCallback {
    void onItemClicked(int position);

    void onModelEdit(int position);

    void onModelDelete(int position);

}
