/*
 * Callback that receives the position of the chosen ratio item.
 */
package com.valdazo.miniaturephotoeditor.y.interf;

public interface OnClick_Ratio {
    void click_onRatio(int position);
}
