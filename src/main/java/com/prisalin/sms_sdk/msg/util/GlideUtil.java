/*
 * Loads a URL into an ImageView through Glide's RequestManager, skipping the load when the manager
 * is null.
 */
package com.prisalin.sms_sdk.msg.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class GlideUtil {

    public static void loadImage(RequestManager requestManager, String url, ImageView imageView) {
        if (requestManager != null)
            requestManager.load(url).into(imageView);
    }
}
