/*
 * Holds one shared string constant, a log tag.
 */
package com.prisalin.yysmsnewsdk.constants;

public class Constants {

    public static final String CONSTANTS_TAG = "YY_TAG";

}
