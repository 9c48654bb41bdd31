/*
 * Holds the shared event code broadcast after a login succeeds.
 */
package com.app.viplibrary;

public class VipConstant {
    public static final int EVENT_LATELY_CODE = 10045;//登录成功
}
