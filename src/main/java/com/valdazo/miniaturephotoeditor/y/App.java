package com.valdazo.miniaturephotoeditor.y;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Sets up FastSave once, before any screen reads its ad settings.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
