// Stand-in for the uni-app native plugin SDK (not served): base of a native module. The host sets
// mUniSDKInstance, calls the @UniJSMethod methods and forwards activity results.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
