/*
 * Payment outcome callbacks: success, cancel, or failure carrying a message.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onCancel();

    void onFailed(String msg);
}
