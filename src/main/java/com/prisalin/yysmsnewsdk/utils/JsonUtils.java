package com.prisalin.yysmsnewsdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

public class JsonUtils {
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private JsonUtils(){
    }

    /**
     * 根据指定类型解析json
     *
     * @param json json
     * @param clazz 指定类型
     * @return 返回解析结果对象
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    /**
     * 将对象转换为json
     *
     * @param object 需要转换的对象
     * @return 返回转换结果json
     */
    public static String objectToJson(Object object) {
        return gson.toJson(Objects.requireNonNull(object));
    }

    /**
     * 根据指定类型解析json
     *
     * @param json json
     * @param clazz 指定类型
     * @return 返回解析结果对象
     */
    private static <T> T jsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(Objects.requireNonNull(json), clazz);
    }
}
