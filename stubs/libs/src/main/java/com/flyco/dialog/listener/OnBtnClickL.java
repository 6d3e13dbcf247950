// Stands in for FlycoDialog 1.3.x (com.flyco.dialog) OnBtnClickL.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
