/*
 * Callback that receives the position of the chosen edit tool.
 */
package com.valdazo.miniaturephotoeditor.y.interf;

public interface Onclick_editTools {
    void clickOnEditTools(int position);
}
