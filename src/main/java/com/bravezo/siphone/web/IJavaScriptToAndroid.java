/*
 * Page script calls into the app: attributes, methods with or without a string result, and binding
 * an event to a script function.
 */
package com.bravezo.siphone.web;

//页面 JavaScript 调用转给 Android 端的接口
public interface IJavaScriptToAndroid {
	void SetAttribute(String strName, String strValue);

	String GetAttribute(String strName);

	void InvokeMethod(String strMethodName, String strParam);

	void RegisterEvent(String strName, String strFunc);

	String InvokeResultMethod(String strMethodName, String strParam);
}
