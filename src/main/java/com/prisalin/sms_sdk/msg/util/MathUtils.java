/*
 * Produces a random numeric string with a chosen number of digits, and reads a Chronometer's
 * displayed time as seconds.
 */
package com.prisalin.sms_sdk.msg.util;

import android.widget.Chronometer;

public class MathUtils {

    public static String getRandom(int v) {
        // Scales a value in [1, 10) by 10^(v-1) and truncates it; for v = 4 the result falls
        // between 1000 and 9999.
        return String.valueOf((int) ((Math.random() * 9 + 1) * Math.pow(10, v - 1)));
    }

    /**
     * 获得计时器中的值(秒)
     */
    public static int getChronometerSeconds(Chronometer chronometer) {
        String s = chronometer.getText().toString();
        int chronometerSeconds;
        // Seven characters means H:MM:SS, so "1:02:03" gives 3600 + 120 + 3 = 3723; five means
        // MM:SS, so "02:03" gives 123; any other length gives 0.
        if (s.length() == 7) {
            String[] split = s.split(":");
            chronometerSeconds = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
        } else if (s.length() == 5) {
            String[] split = s.split(":");
            chronometerSeconds = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
        } else {
            chronometerSeconds = 0;
        }
        return chronometerSeconds;
    }
}
