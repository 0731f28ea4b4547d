package com.prisalin.yysmsnewsdk.utils;

import com.prisalin.dp.newydedcrption.Utils.NewHttpUtil;

/**
 * 表单 POST，同步返回响应（见 NewHttpUtil.requestByPost）
 */
public class LocalHttpUtil extends NewHttpUtil {
}
