// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): a call participant (type only).
package com.alicom.rtc;

public class Participant {
}
