/*
 * Stand-in for the Tencent QQ SDK, which is not served: the error handed to IUiListener.onError.
 * Written from the app's callers (QQLoginActivity, which reads none of its fields).
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
