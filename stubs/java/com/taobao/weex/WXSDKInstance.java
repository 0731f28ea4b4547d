// Stand-in for Weex (com.taobao.weex, the uni-app page runtime; not served): the page instance a component lives in.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) { mContext = context; }

    public Context getContext() { return mContext; }
}
