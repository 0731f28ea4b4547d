/*
 * Builds a signed query string. addSign flattens the map into key=value pairs joined by &, then
 * splits that string back into a map. It sorts the keys, URL-decodes each value and joins the
 * non-blank key/value pairs with no separators. The uppercase hex MD5 of that text is appended as
 * a sign parameter. The returned query keeps the map's own iteration order; only the signed text
 * is sorted.
 */
package com.prisalin.dp.newydedcrption.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewSignUtil {
    public static String addSign(Map<String, Object> params) {
        // params must hold at least one entry, because for a null or empty map map2QueryStr
        // returns null and splitUrlQuery calls split on its argument.
        String query = map2QueryStr(params);
        Map<String, String> queryMap = splitUrlQuery(query);
        String[] keys = queryMap.keySet().toArray(new String[0]);
        // Sorting the keys in natural String order makes the signed text independent of HashMap
        // order; for example {b=2, a=1} signs "a1b2".
        Arrays.sort(keys);
        StringBuilder signSource = new StringBuilder();

        for (int i = 0; i < keys.length; ++i) {
            String key = keys[i];
            String rawValue = queryMap.get(key);

            String value;
            try {
                value = URLDecoder.decode(rawValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

            // Pairs whose key or decoded value is null or blank are left out of the signed text
            // but still appear in the returned query.
            if (areNotEmpty(key, value)) {
                signSource.append(key);
                signSource.append(value);
            }
        }

        String sign = byte2hex(encryptMD5(signSource.toString()));
        return query + "&sign=" + sign;
    }

    private static String byte2hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 maps negative bytes into 0..255, so -1 becomes "ff". Zero-padding
            // gives two characters per byte, so an MD5 digest becomes 32 characters.
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                builder.append("0");
            }

            builder.append(hex.toUpperCase());
        }

        return builder.toString();
    }

    private static byte[] encryptMD5(String data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data.getBytes("utf-8"));
        } catch (GeneralSecurityException e) {
            String message = getStringFromException(e, "utf-8");
            throw new RuntimeException(message);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Renders the stack trace as text in the given charset, or returns "" if that conversion
     * throws.
     */
    private static String getStringFromException(Throwable throwable, String charset) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(stream);
        throwable.printStackTrace(printStream);
        String result = "";

        try {
            result = stream.toString(charset);
        } catch (IOException ignored) {
        }

        return result;
    }

    public static String map2QueryStr(Map<String, Object> params) {
        String query = null;
        if (params != null && !params.isEmpty()) {
            query = "";

            String key;
            // String concatenation writes a null value as "null", and nothing is URL-encoded, so a
            // value containing & or = splits differently in splitUrlQuery. Every pair is followed
            // by &, including the last one.
            for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); query = query + key + "=" + params.get(key) + "&") {
                key = iterator.next();
            }

            // Drops the trailing & left by the loop, so {a=1} yields "a=1".
            if (1 < query.length() && "&".equals(query.substring(query.length() - 1))) {
                query = query.substring(0, query.length() - 1);
            }
        }

        return query;
    }

    public static Map<String, String> splitUrlQuery(String query) {
        HashMap<String, String> result = new HashMap<>();
        String[] pairs = query.split("&");
        if (pairs != null && pairs.length > 0) {
            for (int i = 0; i < pairs.length; ++i) {
                String pair = pairs[i];
                // A limit of 2 keeps any further '=' inside the value. Pieces without '=' are
                // skipped, and a repeated key keeps its last value.
                String[] keyValue = pair.split("=", 2);
                if (keyValue != null && 2 == keyValue.length) {
                    result.put(keyValue[0], keyValue[1]);
                }
            }
        }

        return result;
    }

    public static boolean areNotEmpty(String... values) {
        if (values != null && values.length != 0) {
            int allNotEmpty = 1;
            for (int i = 0; i < values.length; ++i) {
                // The flag stays 1 only while every value seen so far is non-blank.
                allNotEmpty &= !isEmpty(values[i]) ? 1 : 0;
            }

            return (allNotEmpty & 1) != 0;
        } else {
            return false;
        }
    }

    static boolean isEmpty(String value) {
        // Because of trim, a string of only whitespace counts as empty.
        return value == null || "".equals(value.trim());
    }
}
