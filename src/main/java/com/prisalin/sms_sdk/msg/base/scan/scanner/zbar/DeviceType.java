/*
 * Classifies the device from Build.MODEL as Mobile, I6200S or M7 by exact match against fixed
 * model lists. A model containing "M7" is first cut to its first two characters, so any model
 * starting with M7 matches M7, while "XM7" becomes "XM" and falls to Mobile. An empty model and
 * any unlisted model both give Mobile.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

import android.os.Build;

import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;

/**
 *  设备的机型，根据Build.MODEL判断
 */
public enum DeviceType {

	/**
	 * 普通安卓手机
	 */
	Mobile, 
	/**
	 * i6200S，i6300S，SQ50，msm8610，M6
	 */
	I6200S,
	/**
	 * i6310，i6200，i6200 Series，M7，M9
	 */
	M7;

	public static DeviceType getType() {		 

		DeviceType type = Mobile;

        String model = Build.MODEL;
        if(model.length()>=2 && model.contains("M7")){
            model = model.substring(0, 2);
        }

        LogUtils.i(DeviceType.class.getSimpleName(),"model:"+model);


        if(model.equals("")){//为空白，则标志没有读到机型
            return type;
        }
        
		if (StringUtils.equals(model, "i6200S") || StringUtils.equals(model,
				"i6300S") || StringUtils.equals(model, "SQ50") || StringUtils.equals(model, "msm8610") || StringUtils.equals(model, "M6")) {
			type = I6200S;
		} else if (StringUtils.equals(model, "i6310") || StringUtils.equals(model, "i6200") || StringUtils.equals(model, "i6200 Series") || StringUtils.equals(model, "M7") || StringUtils.equals(model, "M9")) {
			type = M7;
		}

		return type;
	}

	
	 
}
