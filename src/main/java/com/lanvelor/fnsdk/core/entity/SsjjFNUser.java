/*
 * Mutable user record passed to onLoginSucceed; the tests parse ext as JSON.
 */
package com.lanvelor.fnsdk.core.entity;

/**
 * 登录用户
 */
public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
