/*
 * Static text helpers for the SMS module. They cover empty checks that also treat literal "null"
 * spellings as empty, regex filters that detect or strip emoji and characters outside a whitelist,
 * file-size formatting, colour spans, and splitting recipient or address text into three parts by
 * spaces or commas. The Pattern fields are compiled once and shared by every caller. Methods that
 * call their argument's methods without first using isEmpty throw NullPointerException on null
 * input.
 */
package com.prisalin.sms_sdk.msg.util;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 解决4byte问题
     */
    public static final String UTF_8 = "utf-8";

    /**
     * 匹配字符串,matcher find 为true 表示字符串包含非法字符或emoji表情符等 ( 4byte 3byte表情符 ), 不合法
     * find false 表示合法字符串.
     */
    public static Pattern regularMsg = Pattern.compile("[^\u4E00-\u9FA5a-zA-Z .,;，；{}:：*（）(·)0-9-—。#「」【】\\s]");

    /**
     * emoji表情符解析规则.
     */
    public static Pattern emoji = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|" +
                    "[\ud83d\udc00-\ud83d\udfff]|" +
                    "[\u2600-\u27ff]|" +
                    "[\\\\\"＆\\|;.'/<>&]",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * emoji表情符解析规则，不匹配分号和点
     */
    public static Pattern emojiHasSemicolon = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|" +
                    "[\ud83d\udc00-\ud83d\udfff]|" +
                    "[\u2600-\u27ff]|" +
                    "[\\\\\"＆\\|'/<>&]",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * 响应字符串 emoji表情过滤 ，匹配中文、字母、数字及常用标点以外的字符
     */
    public static Pattern regularNumAndLetter = Pattern.compile("[^\u4E00-\u9FA5a-zA-Z .,;，!！；?？（）*【】\\{\\}" +
            "(·)0-9-—。#\\s]");

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // The input is trimmed before each case-insensitive comparison, e.g. "  NULL " gives true
        // and " x " gives false.
        return str == null
                || "".equalsIgnoreCase(str.trim())
                || "null".equalsIgnoreCase(str.trim())
                || "(null)".equalsIgnoreCase(str.trim())
                || " null".equalsIgnoreCase(str.trim())
                || "null ".equalsIgnoreCase(str.trim())
                || "<null>".equalsIgnoreCase(str.trim());
    }

    /**
     * 判断字符串不为空
     */
    public static boolean strNotNull(String str) {
        // Gives the opposite of isEmpty for every input.
        return str != null
                && !"".equals(str.trim())
                && !"null".equalsIgnoreCase(str.trim())
                && !"(null)".equalsIgnoreCase(str.trim())
                && !" null".equalsIgnoreCase(str.trim())
                && !"null ".equalsIgnoreCase(str.trim())
                && !"<null>".equalsIgnoreCase(str.trim());
    }


    /**
     * 过滤字符串，是否包含emoji表情符
     *
     * @param source
     * @return
     */
    public static boolean isContainMsgEmoji(String source) {
        // Because it uses regularMsg, any character outside the whitelist counts, not only emoji.
        Matcher emojiMatcher = regularMsg.matcher(source);
        return emojiMatcher.find();
    }


    /**
     * 判断所有字符串都不为空且彼此相等
     */
    public static boolean equals(String... strs) {
        // Each value is compared with the one before it, so all must be equal; with no arguments
        // the result is true, e.g. ("a","a","b") fails at "b" and ("a","null") fails because
        // "null" counts as empty.
        String conStr = null;
        for (String str : strs) {
            if (isEmpty(str)) {
                return false;
            }
            if (conStr != null && !str.equals(conStr)) {
                return false;
            }
            conStr = str;
        }
        return true;
    }

    /**
     * 设置要高亮的字
     *
     * @param content
     * @param color
     * @param start
     * @param end
     * @return
     */
    public static CharSequence getHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Only start is raised to 0 and only end is lowered to the length; callers still must keep
        // start no greater than end and within the text, or setSpan throws.
        if (start < 0) {
            start = 0;
        }
        if (end > content.length()) {
            end = content.length();
        }

        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 设置htnl的字体加粗并且拥有下划线
     *
     * @param content
     * @return
     */
    public static Spanned getHtmlStyleString(int content) {
        // The text comes from a string resource id through UIUtils.getString and is wrapped in an
        // empty link with underline and bold, with a space before the closing tags.
        return Html.fromHtml("<a href=\"\"><u><b>" + UIUtils.getString
                (content) + " " +
                "</b></u></a>");
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    private static String formatFileSize(long size, boolean format) {
        // Integer math truncates before the float division, so values round down: 5000 gives
        // 488/100f = "4.88KB", 50000 gives "48.8KB", 5000000 gives "4.76MB", and 2048 gives
        // "2.0KB" without formatting but "2.00" with the "#.00" pattern.
        DecimalFormat dfs = new DecimalFormat("#.00");
        DecimalFormat dfs2 = new DecimalFormat("#.0");
        String fileSizeString;
        if (size < 1024) {
            fileSizeString = String.valueOf(size);
            fileSizeString += "B";
        } else if (size < 10 * 1024) {              // 小于10KB
            fileSizeString = String.valueOf(size * 100 / 1024 / 100f);
            fileSizeString += "KB";
        } else if (size < 100 * 1024) {             // 小于100KB
            fileSizeString = String.valueOf(size * 10 / 1024 / 10f);
            fileSizeString += "KB";
        } else if (size < 1024 * 1024) {
            fileSizeString = String.valueOf(size / 1024);
            fileSizeString += "KB";
        } else if (size < (1024 * 1024 * 10)) {     // 小于10M
            if (format) {
                fileSizeString = dfs.format(size * 100 / 1024 / 1024 / 100f);
                fileSizeString += "MB";
            } else {
                fileSizeString = String.valueOf(size * 100 / 1024 / 1024 / 100f);
                fileSizeString += "MB";
            }
        } else if (size < (1024 * 1024 * 100)) {    // 小于100M
            if (format) {
                fileSizeString = dfs2.format(size * 10 / 1024 / 1024 / 10f);
                fileSizeString += "MB";
            } else {
                fileSizeString = String.valueOf(size * 10 / 1024 / 1024 / 10f);
                fileSizeString += "MB";
            }
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = String.valueOf(size / 1024 / 1024);
            fileSizeString += "MB";
        } else {
            fileSizeString = String.valueOf(size * 100 / 1024 / 1024 / 1024 / 100f);
            fileSizeString += "GB";
        }
        return fileSizeString;
    }


    /**
     * 判断字符串的UTF-8编码中是否含有4byte字符(如emoji表情)
     *
     * @param str String
     * @return true 为4byte内容, 否则 标准内容.
     * @throws UnsupportedEncodingException
     */
    public static boolean check4BytesString(String str) throws UnsupportedEncodingException {
        // Steps over each UTF-8 sequence by the length its lead byte declares and returns true at
        // the first 11110xxx lead byte, the form used for code points above U+FFFF such as most
        // emoji, e.g. "a😀" is true at index 1.
        byte[] bytes = str.getBytes(UTF_8);
        int i = 0;
        while (i < bytes.length) {
            // Java bytes are signed, so only ASCII bytes fall in 0..127; lead bytes of multi-byte
            // sequences are negative and are handled by the masks below.
            if ((bytes[i] >= 0) && (bytes[i] <= 127)) {
                // 0xxx xxxx
                ++i;
                continue;
            }
            if ((bytes[i] & 0xE0) == 0xC0) {
                // 110x, 10xx
                byte byte2 = bytes[i + 1];
                i = i + 2;
                continue;
            }
            if ((bytes[i] & 0xF0) == 0xE0) {
                // 1110, 10xx, 10xx
                byte byte2 = bytes[i + 1];
                byte byte3 = bytes[i + 2];
                i = i + 3;
                continue;
            }
            if ((bytes[i] & 0xF8) == 0xF0) {
                // 11110, 10xx, 10xx, 10xx.
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串转换成int
     *
     * @param length 字符串
     * @return int
     */
    public static int stringToint(String length) {
        // Any failure, including null, blank, decimals or values beyond int range, returns 0,
        // which cannot be told apart from a parsed "0".
        try {
            return Integer.parseInt(length);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String... strs) {

        // True as soon as any argument is empty-like; with no arguments it returns false. A single
        // String argument resolves to the one-argument overload.
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDoubleEmpty(Double temp) {
        // Null, 0.0 and -0.0 count as empty; NaN does not.
        if (temp == null || 0 == temp || 0 ==
                Double.parseDouble(String.valueOf(temp))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 改变行间颜色
     *
     * @param msg   String 原字符串
     * @param start int 改变颜色的开始位置
     * @param len   int 改变颜色字符串长度
     * @param color String 颜色配置
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder changeTextColor(String msg, int start, int len,
                                                         String color) {
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException
        // otherwise; EXCLUSIVE_INCLUSIVE makes text typed at the span's end take the colour too,
        // e.g. start 2 and len 3 colour indices 2–4.
        style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + len,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 全角转换为半角
     * <p>
     * 全角空格为12288，半角空格为32
     * <p>
     * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * 统计字符串出现次数
     *
     * @param string 字符串
     * @param str    要统计的字符串
     * @return obj
     */
    public static int occurTimes(String string, String str) {
        // The -2 sentinel makes the first search start at 0; each later search starts one past the
        // last hit, so overlaps count ("aaa" with "aa" gives 2), and an empty pattern gives length
        // + 1.
        int lastIndex = -2;
        int count = 0;
        while (lastIndex != -1 && lastIndex < string.length()) {
            if (lastIndex == -2) {
                lastIndex = -1;
            }
            lastIndex = string.indexOf(str, lastIndex + 1);
            if (lastIndex != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 过滤字符串中的非数字字符
     *
     * @param str 字符串
     * @return string
     */
    public static String filterUnNumber(String str) {
        // 只允数字
        String regEx = "[^0-9]";
        // Removes every character except ASCII digits, e.g. "tel: 138-0000" becomes "1380000".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // 替换与模式匹配的所有字符（即非数字的字符将被""替换）
        return m.replaceAll("").trim();
    }

    /**
     * 判断字符串是否包含
     *
     * @param content 总子段串
     * @param pattern 某一匹配字段
     * @return boolean
     */
    public static boolean isContains(String content, String pattern) {
        // A null pattern makes contains throw NullPointerException.
        if (isEmpty(content)) {
            return false;
        }
        return content.contains(pattern);
    }

    /**
     * 移除子字符串
     *
     * @param shorterStr String
     * @param longStr    String
     * @return String
     */
    public static String removerRepeatAddress(String shorterStr, String longStr) {
        // Commas, parentheses and spaces in both widths are removed from both strings before
        // comparing, e.g. "AB" and "AB, CD" give "CD"; if nothing remains, or the shorter is not
        // inside, the untouched longStr is returned.
        String shorter = shorterStr.replace(",", "").replace("，", "").replace("（",
                "").replace("(", "").replace("）", "").replace(")", "").replace(" ", "");
        String longer = longStr.replace(",", "").replace("，", "").replace("（", "").replace("(",
                "").replace("）", "").replace(")", "").replace(" ", "");
        if (longer.contains(shorter)) {
            String aftreStr = longer.replace(shorter, "");
            return !isEmpty(aftreStr) ? aftreStr : longStr;
        } else {
            return longStr;
        }
    }

    /**
     * emoji表情过滤
     *
     * @param str 字符串
     * @return str
     */
    public static String StringFilter(String str) {
        // 匹配emoji表情及特殊符号
        String regEx = "[\ud83c\udc00-\ud83c\udfff]|" + "[\ud83d\udc00-\ud83d\udfff]|" +
                "[\u2600-\u27ff]|" + "[\\\\\"＆\\|;.'/<>&]";
        // Same expression as the emoji field but compiled on every call; matches are removed and
        // the result trimmed, e.g. "hi😀;" gives "hi".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // 替换与模式匹配的所有字符
        return m.replaceAll("").trim();
    }

    /**
     * emoji表情等符号统一过滤
     *
     * @param str
     * @return
     */
    public static String stringEmojiAndSpecialFilter(String str) {
        Matcher emojiMatcher = regularNumAndLetter.matcher(str);
        if (emojiMatcher.find()) {
            // replaceAll resets the matcher, so the match already found by find() is removed as
            // well; without any match the input comes back untrimmed.
            return emojiMatcher.replaceAll("").trim();
        }
        return str;
    }


    /**
     * 是否包含emoji表情符号
     *
     * @param str
     * @return
     */
    public static boolean isContainEmoji(String... str) {
        // Returns true at the first string holding a character outside the regularNumAndLetter
        // whitelist; with no arguments it is false, and a null element throws.
        for (String source : str) {
            Matcher emojiMatcher = regularNumAndLetter.matcher(source);
            if (emojiMatcher.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含emoji表情符号
     *
     * @param source
     * @return
     */
    public static boolean isContainEmoji(String source) {
        Matcher emojiMatcher = regularNumAndLetter.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * 是否是快递单中地址是否含有两个逗号 "," 来判断地址名姓名是否规范
     *
     * @param orderInformation
     * @return
     */
    public static boolean judgeRecAndSendAddressByDot(String orderInformation) {
        boolean flag = false;
        /**
         * 如果包含两个","那么说这个地址是规范完整的
         */
        if (orderInformation.contains(",") && 3 == orderInformation.split(",").length) {
            flag = true;
        }
        /**
         * 全角逗号
         */
        if (orderInformation.contains("，") && 3 == orderInformation.split("，").length) {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断是否能用空格分成 3 段来区分收件人 收件人电话 收件人地址
     *
     * @param orderInformation
     * @return
     */
    public static boolean judgeRecAndSendAddressByOneSpace(String orderInformation) {
        boolean flag = false;
        // Each single space is a separator, so "a  b" splits into "a", "" and "b" and also counts
        // as three parts.
        if (orderInformation.contains(" ") && 3 == orderInformation.split(" ").length) {
            flag = true;
        }
        return flag;
    }

    /**
     * 是否能用双空格分成 3 段
     *
     * @param orderInformation
     * @return
     */
    public static boolean judgeRecAndSendAddressByDoubleSpace(String orderInformation) {
        boolean flag = false;
        // "a  b  c" splits into three parts on the two-space separator.
        if (orderInformation.contains("  ") && 3 == orderInformation.split("  ").length) {
            flag = true;
        }
        return flag;
    }

    /**
     * 空格将一个地址通过空格分成数组或者逗号,或者全角逗号，
     *
     * @param orderInformation
     * @return
     */
    public static String[] splitBySpaceOrOneDotOrDoubleDot(String orderInformation) {
        // Later checks overwrite earlier ones, so full-width commas win over commas and commas
        // over spaces, e.g. "A B,C,D" gives "A B", "C", "D"; an empty array means no separator
        // produced more than two parts.
        String[] sendrec_info = new String[]{};
        /**
         * 地址中是否有空格，如果有的话说明可以通过空格分隔
         */
        if (orderInformation.contains(" ")) {
            if (orderInformation.split(" ").length > 2) {
                sendrec_info = orderInformation.split(" ");
            }
        }
        /**
         * 地址中是否有逗号，如果有的话说明可以通过,分隔
         */
        if (orderInformation.contains(",")) {
            if (orderInformation.split(",").length > 2) {
                sendrec_info = orderInformation.split(",");
            }
        }
        /**
         * 地址中是否有全角逗号，如果有的话说明可以通过，分隔
         */
        if (orderInformation.contains("，")) {
            if (orderInformation.split("，").length > 2) {
                sendrec_info = orderInformation.split("，");
            }
        }
        return sendrec_info;
    }

    /**
     * 判断是否是特殊字符
     */
    public static boolean isSpecialChar(String str) {
        // The class begins with a space, so any space counts as special, as do newline, carriage
        // return and tab.
        String regTran = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？♠♥♣◆]|\n|\r|\t";
        Pattern pattern = Pattern.compile(regTran);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 地址中是否有空格，如果有的话说明可以通过空格分隔
     */
    public static String[] splitByOneSpace(String orderInformation) {
        // Returns null only when there is no space; otherwise the split result is returned
        // whatever its length.
        String[] sendrec_info = null;
        if (orderInformation.contains(" ")) {
            sendrec_info = orderInformation.split(" ");
            if (sendrec_info.length > 1) {
                return sendrec_info;
            }
        }
        return sendrec_info;
    }

    /**
     * 判断传入的字符串是否中文
     *
     * @param name 名字
     * @return 是否中文
     */
    public static boolean isChinese(String name) {
        for (int i = 0; i < name.length(); i++) {
            char a = name.charAt(i);
            // Accepts U+4E00 up to but not including U+9FA5; an empty string returns true.
            if (!('\u4e00' <= a && a < '\u9fa5')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isOnlyNumber(String str) {
        // The * quantifier lets matches() succeed on an empty string.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 截取字符超出的显示截取的长度
     */
    public static String substring(String msg, int subNum) {

        // Cuts to subNum characters and appends "...", e.g. ("abcdef", 4) gives "abcd..."; a
        // negative subNum makes substring throw.
        if (isEmpty(msg)) {
            return "";
        }
        if (msg.length() > subNum) {
            msg = msg.substring(0, subNum) + "...";
        }

        return msg;
    }

    public static SpannableString setBackgroundColorSpan(String sz) {
        SpannableString ss = new SpannableString(sz);
        BackgroundColorSpan span = new BackgroundColorSpan(Color.YELLOW);
        // Highlights the first three characters, so shorter input makes setSpan throw.
        ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * 获取字符串后四位，不足四位返回空串
     *
     * @param node
     * @return
     */
    public static String getReplaceNO(String node) {
        if (isEmpty(node)) {
            return "";
        }
        if (node.length() < 4) {
            return "";
        } else {
            // Keeps the last four characters, e.g. "1234567" gives "4567".
            return node.substring(node.length() - 4);
        }
    }

    /**
     * 将电话号码中间四位数字替换为"*"，单号则原样返回
     *
     * @param phoneNum 电话号码
     * @return 替换过的电话号码
     */
    public static String secretPhone(String phoneNum) {
        if (isEmpty(phoneNum)) {
            return "";
        }
        // When CommonUtil.checkIsOrder returns true, the input is returned unchanged.
        if (CommonUtil.checkIsOrder(phoneNum)) {
            return phoneNum;
        }
        // Each 11-digit run is masked in its middle four digits, e.g. "13812345678" becomes
        // "138****5678".
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
