package com.valdazo.miniaturephotoeditor.y.Others;

/**
 * A saved creation, by its file path.
 */
public class Fav_model {
    private final String uriData;

    public Fav_model(String uriData) {
        this.uriData = uriData;
    }

    public String getUriData() {
        return uriData;
    }
}
