/*
 * Shared settings that SsjjFNLogManager reads on every request, for the body prefix and the URL.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 蜂鸟 SDK 配置，渠道适配器启动时写入
 */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";

    public static String fn_serverUrl = "https://sdk.example/fnsdk";	// 蜂鸟服务器地址
}
