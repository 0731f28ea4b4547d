// Stand-in for Weex (com.taobao.weex; not served): a native component of a page. The host view is made on first use;
// events the component fires for the page are logged (tag "WXComponent").
package com.taobao.weex.ui.component;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (mHost == null) mHost = initComponentHostView(getContext());
        return mHost;
    }

    public Context getContext() { return mInstance.getContext(); }

    public void fireEvent(String type, Map<String, Object> params) { Log.i("WXComponent", type + " " + params); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public void onActivityStart() {}

    public void onActivityStop() {}

    public void onActivityResume() {}

    public void onActivityPause() {}

    public void onActivityDestroy() {}
}
