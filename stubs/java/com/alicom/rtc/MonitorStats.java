// Stand-in for the alicom RTC SDK (com.alicom.rtc; not served): media statistics (type only).
package com.alicom.rtc;

public class MonitorStats {
}
