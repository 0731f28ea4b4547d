/*
 * Passes a list item's click, delete or edit action by its position.
 */
package com.prisalin.sms_sdk.msg.callback;

public interface ModelCallback {
    //item被点击了
    void onItemClicked(int position);

    //点击了item的删除按钮
    void onModelDelete(int position);

    //点击了item的编辑按钮
    void onModelEdit(int position);
}
