/*
 * Carries one activity result (request code, result code and returned Intent), set in the
 * constructor and read back only through getters.
 */
package com.qp383.cocosandroid.bean;

import android.content.Intent;

public class CustomerEvent {
    /**
     * Request code, which CustomerWebViewHelper.onResetView compares against its chooser request
     * code.
     */
    private int code;
    private int resultCode;
    private Intent data;

    public int getResultCode() {
        return resultCode;
    }

    public int getCode() {
        return code;
    }

    public Intent getData() {
        return data;
    }

    public CustomerEvent(int code, int resultCode, Intent data){
        this.code = code;
        this.resultCode = resultCode;
        this.data = data;
    }
}
