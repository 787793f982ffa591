/*
 * Traditional Chinese text telling the user that order creation failed and asking them to retry
 * later.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 繁体中文提示语
 */
public class SsjjFNLangHK {
    public static String order_fail = "訂單生成失敗，請稍後再試";
}
