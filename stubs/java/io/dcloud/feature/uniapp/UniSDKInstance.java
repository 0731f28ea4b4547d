// Stand-in for the uni-app runtime (not served): the page instance a module belongs to; the host
// creates it on its Activity and hands it to the module.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
