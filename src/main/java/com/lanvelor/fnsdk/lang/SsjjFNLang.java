/*
 * Texts are read at the moment they are used, so setLang affects only messages produced
 * afterwards.
 */
package com.lanvelor.fnsdk.lang;

import com.lanvelor.fnsdk.core.LogUtil;

import java.lang.reflect.Field;

/**
 * SDK 自身的提示语，默认简体中文；setLang 用语言类中同名的静态字段替换
 */
public class SsjjFNLang {
    public static String order_fail = "订单生成失败，请稍后再试";

    /**
     * Each declared field of lang overwrites the public field of the same name here. A name
     * missing here, or a field that cannot be read statically, is logged and skipped, and the old
     * text stays.
     */
    public static void setLang(Class<?> lang) {
        for (Field field : lang.getDeclaredFields()) {
            try {
                SsjjFNLang.class.getField(field.getName()).set(null, field.get(null));
            } catch (Exception e) {
                LogUtil.e("语言字段无效: " + field.getName());
            }
        }
    }
}
