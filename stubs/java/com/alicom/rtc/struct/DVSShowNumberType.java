// Stand-in for the alicom RTC SDK (com.alicom.rtc.struct; not served): caller number display types.
package com.alicom.rtc.struct;

public enum DVSShowNumberType {
    SHOW_NUMBER_PLATFORM_FIX_NUMBER
}
