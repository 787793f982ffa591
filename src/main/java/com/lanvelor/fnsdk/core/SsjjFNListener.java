/*
 * Generic callback that reports a numeric code, a description and a string map of results.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String desc, SsjjFNParams result);
}
