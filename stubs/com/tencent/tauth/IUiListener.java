// Plain stand-in for the QQ SDK's IUiListener (see Tencent).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
