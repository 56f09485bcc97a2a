/*
 * Holds a single public static string constant for the app identifier.
 */
package com.qp383.cocosandroid;

public class Constant {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
