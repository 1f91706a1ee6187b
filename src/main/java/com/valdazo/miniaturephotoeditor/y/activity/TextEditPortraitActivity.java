/*
 * Collects text on a portrait text screen and, on Done, uses shared static flags in Utils to
 * decide whether to just close or to open PortraitEditActivity. etName is public and static, so
 * the entered text stays reachable through the class after this screen closes.
 * Utils.checkPortraitTextSave, Utils.is_fromedit and Utils.checkTextSticker carry state between
 * this screen and others.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;

public class TextEditPortraitActivity extends AppCompatActivity {
    ImageView ivDone, iv_cancel;
    public static EditText etName;


    Animation myAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        etName = findViewById(R.id.etName);
        ivDone = findViewById(R.id.ivDone);
        iv_cancel = findViewById(R.id.iv_cancel);
        // Acts only if a view already has focus at this point; otherwise nothing is hidden.
        hideKeyboard(TextEditPortraitActivity.this);

        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Set before any branch, so every Done tap marks the text as saved, including taps
                // that only close the screen.
                Utils.checkPortraitTextSave = 1;
                // Branch order matters: an edit session closes and clears is_fromedit first, then
                // empty text closes, then a text-sticker flow closes; only the remaining case
                // opens PortraitEditActivity.
                if (Utils.is_fromedit) {
                    Utils.is_fromedit = false;
                    finish();
                } else if (etName.getText().toString() == null || etName.getText().toString().equals("")) {
                    finish();
                    Utils.is_fromedit = false;
                } else if (Utils.checkTextSticker) {
                    finish();
                } else {
                    Intent intent = new Intent(TextEditPortraitActivity.this, PortraitEditActivity.class);
                    // If no activity resolves, the screen closes instead; when
                    // PortraitEditActivity does start, this activity is left open beneath it.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                finish();
            }
        });
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException;
     * flag 0 requests no extra hide options.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (((Activity) context).getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), 0);
    }
}
