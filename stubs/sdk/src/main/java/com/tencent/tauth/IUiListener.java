// Stand-in for the QQ Connect SDK (com.tencent.tauth): plain, QQ sign-in fails.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
