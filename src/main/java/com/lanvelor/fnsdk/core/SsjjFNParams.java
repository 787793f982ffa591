package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * 接口参数与结果
 */
public class SsjjFNParams extends HashMap<String, String> {
}
