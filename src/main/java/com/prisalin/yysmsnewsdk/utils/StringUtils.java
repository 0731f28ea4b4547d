/*
 * String emptiness checks that count null-like texts as empty.
 */
package com.prisalin.yysmsnewsdk.utils;

public class StringUtils {

  /**
   * 判断单个字符串空
   *
   * @param value value
   */
  public static boolean isEmpty(String value) {
    // Trims, then compares ignoring case, so a padded NULL or <Null> also counts as empty.
    return (value == null) ||
            ("".equalsIgnoreCase(value.trim())) ||
            ("null".equalsIgnoreCase(value.trim())) ||
            ("(null)".equalsIgnoreCase(value.trim())) ||
            (" null".equalsIgnoreCase(value.trim())) ||
            ("null ".equalsIgnoreCase(value.trim())) ||
            ("<null>".equalsIgnoreCase(value.trim()));
  }

  /**
   * 多个字符串均非空时返回 true，任一为空时返回 false
   *
   * @param args
   */
  public static boolean isNoneEmpty(String... args) {
    // Any empty argument gives false; calling with no arguments gives true.
    for (String arg : args) {
      if (isEmpty(arg)) {
        return false;
      }
    }
    return true;
  }
}
