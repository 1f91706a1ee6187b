/*
 * Uses the gallery request code to carry the chosen orientation, 0 or 1. onActivityResult decodes
 * the picked image into the static bitmap and passes that code on to ActivityCrop as
 * "checkOrientation". The crop screen is not opened when the pick is cancelled or the image cannot
 * be read.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.miniaturephotoeditor.y.R;

import java.io.InputStream;

/**
 * Start screen: Portrait (0) or Landscape (1) picks a photo from the gallery and opens the crop
 * screen on it; Creations opens the saved pictures.
 */
public class OrientationActivity extends AppCompatActivity {
    /** The picked photo, read by ActivityCrop. */
    public static Bitmap bitmap;
    /**
     * Both values are request codes and also the orientation the crop screen receives.
     */
    private static final int PICK_PORTRAIT = 0;
    private static final int PICK_LANDSCAPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation);
        findViewById(R.id.btn_portrait).setOnClickListener(v -> pick(PICK_PORTRAIT));
        findViewById(R.id.btn_landscape).setOnClickListener(v -> pick(PICK_LANDSCAPE));
        findViewById(R.id.btn_creations).setOnClickListener(
                v -> startActivity(new Intent(this, FavouriteHistoryActivity.class)));
    }

    /** The request code is the orientation the crop screen gets. */
    private void pick(int orientation) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image type the gallery offers.
        intent.setType("image/*");
        startActivityForResult(intent, orientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // Decodes at full size; a read error returns early without starting the crop screen.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // decodeStream returns null for data it cannot decode.
        if (bitmap != null) {
            Intent intent = new Intent(this, ActivityCrop.class);
            intent.putExtra("checkOrientation", requestCode);
            startActivity(intent);
        }
    }
}
