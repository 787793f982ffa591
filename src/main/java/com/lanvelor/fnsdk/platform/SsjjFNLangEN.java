/*
 * English text telling the user that order creation failed and asking them to retry later.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 英语提示语
 */
public class SsjjFNLangEN {
    public static String order_fail = "Failed to create the order, please try again later";
}
