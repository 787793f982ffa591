/*
 * Channel settings held as public mutable statics that other code reads when it needs them.
 * PAY_RSA_PUBLIC and PAY_RSA_PRIVATE hold Base64 key text. The tests replace both with a freshly
 * generated pair, so that a request signed with one verifies with the other. The tests also switch
 * REGION between FNAdapterHuaWei's region constants.
 */
package com.lanvelor.fnsdk.platform;

/**
 * 华为平台配置信息
 */
public class FNConfigHuaWei {
    public static String VERSION = "6.12.0.300";

    /**
     * All fields here are non-final statics, so any code can overwrite them and readers get
     * whatever was last assigned.
     */
    public static String fn_gameId = "YOUR_FN_GAME_ID";	// 【必填】游戏标识
    /**
     * The tests expect this value back as fnpid in the login ext.
     */
    public static String fn_platformId = "350";		// 【必填】渠道标识
    public static String fn_platformTag = "huawei_dj";	// 【必填】渠道标签

    /**
     * The tests expect the login ext to carry this value as cpId.
     */
    public static String PAY_ID = "YOUR_CP_ID";   // 【必填】开发者ID
    public static String APP_ID = "YOUR_APP_ID";			 // 【必填】应用ID
    public static String payNotifyUrl = "https://sdk.example/game/pay.php";	// 【必填】支付回调地址

    public static String companyName = "YOUR_COMPANY_NAME";	// 【必填】开发者名字

    // 支付私钥
    public static String PAY_RSA_PRIVATE = "YOUR_PAY_RSA_PRIVATE";
    // 本地公钥
    public static String PAY_RSA_PUBLIC = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEArLqUP8X1Ob6nW0aRT9+jxuGocVK0vc9BlSE2HCETHyeShomS/Oo3ljT5FGAMe/vukMJFIbjYAhf/XO9G4jzJrk9AEbA0pDKnsg3G2HxR+YZQffaP7LgI0SM98s2GZaG+fFQjkBEXks/lRd8bVrIfcNJ/8+kFbjvjjw/EE4Spcje9UVNBrEckD4/iEYuaKGlCGAhm/LMbwa/SMhmYcMNX7QdKF3dQyYNg7qlpJjMREzr0uSv+mW02MeCQTybts3l4KSuDLvX4mmqINIZ++wS/ZIyTJ3okKO1USaZoF9djBKVCWn5qzVoG/G607fnvda9Wf6iJJQo5kTvxhdZQfpYI7YXE1J86WHwyP7S4z9c47+YfD7tue27T0+on3jjBitMxSjoAX21KbInsX+YFZJPoqmsBMUAwYfqcX/+woz3GkgbOuCK0+WN79MOH3AvVwxAUV4Us0Am+n/5yQaCBd84EU5F0+9CbYnkjpQnORWAeuP6XwjlzPIvmPov9vcm1QHtJAgMBAAE=";
    /**
     * A plain int defaulting to 0; nothing here checks its range.
     */
    public static int REGION = 0;      // 支付区域

    public static boolean isPMSPay = false;        // 是否开启PMS支付
}
