package com.valdazo.miniaturephotoeditor.y.Others;

/**
 * One entry of the text screen's colour row (hue, saturation, value, colour and name), or of its
 * font row (the font's asset path).
 */
public class ColorModel {
    private int hue;
    private int saturation;
    private int value;
    private int color;
    private String colorname;
    private String fontname;

    public ColorModel() {
    }

    public ColorModel(String fontname) {
        this.fontname = fontname;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorname(String colorname) {
        this.colorname = colorname;
    }

    public String getFontname() {
        return fontname;
    }
}
