/*
 * Reads, by reflection, the actual type argument of a class's direct generic superclass.
 */
package com.prisalin.yysmsnewsdk.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * 取父类的第 index 个泛型参数的实际类型，取不到时返回 Object.class
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        if (index < 0 || index >= params.length) {
            return Object.class;
        }
        // Only the direct superclass is examined: UpdateDelaySendTimeRes with index 0 gives
        // UpdateDelaySendTimeRes.Response, and an argument such as List<String> gives List.class.
        Type param = params[index];
        if (param instanceof ParameterizedType) {
            param = ((ParameterizedType) param).getRawType();
        }
        return param instanceof Class ? (Class<?>) param : Object.class;
    }
}
