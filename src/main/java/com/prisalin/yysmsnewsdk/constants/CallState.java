/*
 * Integer codes for the stages of a phone call, from idle through ringing and talking to hang-up.
 */
package com.prisalin.yysmsnewsdk.constants;

public class CallState {
    public static final int IDLE = 0;//空闲
    public static final int CALLING = 1;
    public static final int RINGING = 2;//响铃
    public static final int TALKING = 3;//接通

    public static final int CALLRINGING = 4;
    public static final int HANGUPING = 5;//正常挂断
}
