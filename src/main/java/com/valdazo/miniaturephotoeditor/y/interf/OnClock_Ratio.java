package com.valdazo.miniaturephotoeditor.y.interf;

public interface OnClock_Ratio {
    void click_onRatio(int position);
}
