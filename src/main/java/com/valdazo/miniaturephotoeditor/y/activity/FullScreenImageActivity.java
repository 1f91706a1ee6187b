/*
 * Decodes the image file named by the "ImgPath" extra at full size and shows it.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.miniaturephotoeditor.y.R;

/**
 * Shows the image file at the "ImgPath" extra.
 */
public class FullScreenImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        String path = getIntent().getStringExtra("ImgPath");
        // With no extra the view stays empty; a file that will not decode gives a null bitmap,
        // which also shows nothing.
        if (path != null) {
            ((ImageView) findViewById(R.id.iv_full)).setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
