package com.bravezo.siphone.web;

//页面事件及 ExtenalMethod 消息交给宿主
public interface IWebEventHandler {
	void ExtenalMethod(String msg);
}
