/*
 * Landscape text-entry screen with Done and cancel buttons, each playing a push animation when
 * tapped. Done sets the shared Utils.checkTextLandscape to 1. If Utils.is_fromedit is false and
 * the text is not empty, Done opens LandscapeEditImageActivity and leaves this screen open;
 * otherwise it finishes and clears is_fromedit. Cancel only finishes.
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

public class TextEditLandscapeActivity extends AppCompatActivity {
    /**
     * Because it is static, the field keeps a reference to this activity's EditText until it is
     * reassigned, and it can be read without an instance.
     */
    public static EditText etName;
    ImageView ivDone,iv_cancel;
    Animation myAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.txt_edit_activity_land);
        setData();
    }

    private void setData() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        etName = findViewById(R.id.etName);
        ivDone = findViewById(R.id.ivDone);
        iv_cancel = findViewById(R.id.iv_cancel);

        hideKeyboard(TextEditLandscapeActivity.this);

        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Utils.checkTextLandscape = 1;
                // Going to the editor needs both conditions; when opened from an edit, or with
                // empty text, the tap falls through to finish.
                if (!Utils.is_fromedit && etName.getText().toString() != null && !etName.getText().toString().equals("")) {
                    Intent intent = new Intent(TextEditLandscapeActivity.this, LandscapeEditImageActivity.class);
                    // Verify that the intent will resolve to an activity
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        // The return skips finish and the reset of is_fromedit, so this screen
                        // stays on the back stack under the editor.
                        return;
                    }
                }
                finish();
                Utils.is_fromedit = false;
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                finish();
            }
        });

    }

    /**
     * Works like TextEditActivity.hideKeyboard: it needs an Activity context and does nothing when
     * no view has focus.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if a view has focus:
        View currentFocusedView = ((Activity) context).getCurrentFocus();
        if (currentFocusedView != null)
            inputManager.hideSoftInputFromWindow(currentFocusedView.getApplicationWindowToken(),
                    0);
    }



}
