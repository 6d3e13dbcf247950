package com.selralix.library.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
