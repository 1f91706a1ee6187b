/*
 * Hosts a screen where the user erases and restores parts of the bitmap held in
 * Utils.freecrop_bitmap2, then hands the result to an editor screen. Bind wires the buttons and
 * seek bars, and it posts importImageFromBitmap to run after main_rel is laid out; that call
 * builds two DrawingView layers sized to main_rel. onClick switches drawingView between numbered
 * modes and shows the matching seek bar panel. The seek bars push offset, radius and threshold
 * into whichever drawingView the field holds when they fire. Saving runs SaveTaskAsync, which
 * stores the final bitmap back into Utils.freecrop_bitmap2, trims its transparent border and opens
 * the portrait or landscape editor, while onResume separately loads ad settings and shows or hides
 * a banner.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.valdazo.miniaturephotoeditor.y.Constants.Image_Utils;
import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.Others.MultiTouchListener;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.eu_consent_Class;
import com.valdazo.miniaturephotoeditor.y.eu_consent_Helper;
import com.valdazo.miniaturephotoeditor.y.view.DrawingView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Implements View.OnClickListener itself, so every button wired in Bind is routed through the
 * single onClick switch.
 */
public class ActivityErase extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap bitmap;
    public LinearLayout iv_Zoom, iv_Restore, iv_Auto, iv_Manual;
    /**
     * Replaced by a fresh instance on each importImageFromBitmap; the seek bar listeners and
     * onClick read this field when they run, so they act on the instance present at that moment.
     */
    public DrawingView drawingView;
    Animation myAnim;
    /**
     * Read from the "checkor" intent extra in Bind, defaulting to 0; on save, 0 opens
     * PortraitEditActivity and any other value opens LandscapeEditImageActivity.
     */
    int checkOri;
    /**
     * Request and view for ad type "1"; LoadAd destroys the previous adView before it builds a new
     * one.
     */
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    AdView adView;
    /**
     * Request and view for ad type "2", handled the same way as the type "1" pair above.
     */
    AdManagerAdRequest banner_manager_request;
    AdManagerAdView adManagerAdView;
    private TextView tt_manual;
    private LinearLayout lay_offset_seek, lay_threshold_seek;
    private ImageView iv_Undo, iv_Redo, iv_Back, iv_save, buttonCancel;
    private FrameLayout bootmlayer;
    /**
     * Second DrawingView, created alongside drawingView and added beneath it; it stays hidden
     * except while Restore is active and is null until the first import.
     */
    private DrawingView dv1;
    private RelativeLayout main_rel;
    private SeekBar offset_seekbar1, offset_seekbar;
    private SeekBar radius_seekbar;
    private SeekBar threshold_seekbar;
    private TextView ttrestore, ttzoom, ttauto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.erase_activity);
        Bind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request 111 is passed up with setResult and this screen closes; any
        // other request code or result leaves it open.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Looks up the views, attaches this activity as click listener and installs the seek bar
     * listeners; the image itself is loaded later through the posted runnable.
     */
    private void Bind() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        checkOri = getIntent().getIntExtra("checkor", 0);

        iv_Back = findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(this);

        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);

        iv_Zoom = findViewById(R.id.iv_Zoom);
        iv_Zoom.setOnClickListener(this);

        iv_Restore = findViewById(R.id.iv_Restore);
        iv_Restore.setOnClickListener(this);

        iv_Auto = findViewById(R.id.iv_Auto);
        iv_Auto.setOnClickListener(this);

        iv_Manual = findViewById(R.id.iv_Manual);
        iv_Manual.setOnClickListener(this);

        iv_Redo = findViewById(R.id.iv_Redo);
        iv_Redo.setOnClickListener(this);

        iv_Undo = findViewById(R.id.iv_Undo);
        iv_Undo.setOnClickListener(this);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        lay_offset_seek = findViewById(R.id.lay_offset_seek);
        radius_seekbar = findViewById(R.id.radius_seekbar);
        offset_seekbar = findViewById(R.id.offset_seekbar);
        lay_threshold_seek = findViewById(R.id.lay_threshold_seek);
        threshold_seekbar = findViewById(R.id.threshold_seekbar);
        offset_seekbar1 = findViewById(R.id.offset_seekbar1);

        // Placeholder instance so the listeners' null checks pass before an image is imported;
        // importImageFromBitmap replaces it, and it is not added to any layout here.
        drawingView = new DrawingView(this);
        offset_seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawingView != null) {
                    // Progress is shifted down by 300, so progress 0 gives offset -300 and
                    // progress 300 gives offset 0; onClick adds 300 back when it syncs a bar to
                    // the current offset.
                    drawingView.setOffset(progress - 300);
                    drawingView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Uses the same mapping as offset_seekbar1, and both bars write drawingView's offset; Auto
        // syncs the first bar, while Manual and Restore sync this one.
        offset_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawingView != null) {
                    drawingView.setOffset(progress - 300);
                    drawingView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        main_rel = findViewById(R.id.main_rel);

        // Posting defers the import until main_rel has been laid out, so its width and height are
        // nonzero when importImageFromBitmap sizes the image; if freecrop_bitmap2 is null, nothing
        // is imported and drawingView stays the placeholder.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                if (Utils.freecrop_bitmap2 != null) {
                    importImageFromBitmap(Utils.freecrop_bitmap2);
                }
            }
        });

        radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawingView != null) {
                    // Radius is progress plus 10, so the smallest radius is 10; the import's
                    // setProgress(18) gives 28.
                    drawingView.setRadius(progress + 10);
                    drawingView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        threshold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (drawingView != null) {
                    // Threshold is progress plus 10, so the import's 20 gives 30; unlike the other
                    // two bars, this listener issues no invalidate.
                    drawingView.setThreshold(seekBar.getProgress() + 10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ttrestore = findViewById(R.id.ttrestore);
        ttzoom = findViewById(R.id.ttzoom);
        ttauto = findViewById(R.id.ttauto);
        tt_manual = findViewById(R.id.tt_manual);

        bootmlayer = findViewById(R.id.bootmlayer);
    }

    /**
     * Each mode button (Save, Back, Auto, Manual, Restore, Zoom) calls this first, so only the
     * panel its own case opens is left visible.
     */
    private void hideSeekPanels() {
        lay_offset_seek.setVisibility(View.GONE);

        lay_threshold_seek.setVisibility(View.GONE);
    }

    /**
     * Returns the smallest sub-bitmap that contains every pixel with nonzero alpha, found by
     * calling getPixel on every pixel. Example: in a 10x10 bitmap whose only opaque pixels are
     * (2,3) and (5,7), the bounds become x 2..5 and y 3..7, giving a 4x5 crop that starts at
     * (2,3). The scan runs on the UI thread when it is called from onPostExecute.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = 0, minY = 0, maxX = 0, maxY = 0;
        try {
            // Mins start at the full width and height, and the maxima start at -1, so the first
            // opaque pixel found sets all four bounds.
            minX = sourceBitmap.getWidth();
            minY = sourceBitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maxX = -1;
        maxY = -1;
        if ((sourceBitmap.getHeight() > 0) && (sourceBitmap.getWidth() > 0)) {

            for (int y = 0; y < sourceBitmap.getHeight(); y++) {
                for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                    // Shifts out the alpha byte of the ARGB pixel; any alpha above 0, even a
                    // nearly invisible pixel, counts as content.
                    if (((sourceBitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                        if (x < minX) minX = x;
                        if (x > maxX) maxX = x;
                        if (y < minY) minY = y;
                        if (y > maxY) maxY = y;
                    }
                }
            }
        }

        // True when no pixel had alpha, or when the bitmap has zero width or height, because the
        // maxima are still -1 and lie below minima of at least 0.
        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent
        }

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Rebuilds both drawing layers around the given bitmap and resets the tools to their starting
     * values; it is called once main_rel has been laid out.
     */
    public void importImageFromBitmap(Bitmap bitmap) {
        drawingView = new DrawingView(this);
        dv1 = new DrawingView(this);
        // If main_rel has not been measured, no image is set and drawingView stays empty; a failed
        // resize is only printed and also leaves it empty.
        if (main_rel.getHeight() > 0 && main_rel.getWidth() > 0) {
            try {
                drawingView.setImageBitmap(Image_Utils.resizeBitmap(bitmap, main_rel.getWidth(), main_rel.getHeight()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts in the same state the Zoom button sets: touch clearing off and mode 0.
        drawingView.enableTouchClear(false);
        drawingView.setMODE(0);
        drawingView.invalidate();
        // setProgress notifies the listeners when the value changes, and because drawingView
        // already holds the new instance, they apply to it: offset 15-300 = -285, radius 18+10 =
        // 28, threshold 20+10 = 30.
        offset_seekbar.setProgress(15);
        radius_seekbar.setProgress(18);
        threshold_seekbar.setProgress(20);
        RelativeLayout main_rel_parent = findViewById(R.id.main_rel_parent);

        // Fixes main_rel_parent at its current measured pixel size in place of its layout's own
        // sizing rules.
        FrameLayout.LayoutParams parms =
                new FrameLayout.LayoutParams(main_rel_parent.getWidth(),
                        main_rel_parent.getHeight());

        // Removes the views of any earlier import and clears any scale left on main_rel, so a
        // repeat import starts unscaled.
        main_rel.removeAllViews();
        main_rel.setScaleX(1);
        main_rel.setScaleY(1);

        // dv1 is added first, so drawingView is drawn above it.
        main_rel.addView(dv1);
        main_rel.addView(drawingView);
        main_rel_parent.setLayoutParams(parms);
        dv1.setMODE(5);
        dv1.enableTouchClear(false);
        drawingView.invalidate();

        // dv1 starts hidden in mode 5; only the Restore button makes it visible.
        dv1.setVisibility(View.GONE);
    }

    /**
     * Returns a new bitmap of the same size and config, with the source drawn in and a black wash
     * at alpha 90 of 255 (about 35%) painted over every pixel; the source bitmap is not drawn on.
     */
    public Bitmap getDarkLayerBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(90);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPaint(paint);
        return result;
    }

    @Override
    public void onClick(View view) {

        // Built on each click; it moves a view from 200 px below its place up to its place, and
        // the panel modes run it on bootmlayer for 500 ms with fillAfter set.
        TranslateAnimation slideUp = new TranslateAnimation(0, 0, 200, 0);

        switch (view.getId()) {
            case R.id.iv_save:
                hideSeekPanels();
                if (dv1 != null) {
                    dv1.setVisibility(View.GONE);
                }
                // Hides the seek panels and dv1 first, then hands the save to SaveTaskAsync.
                new SaveTaskAsync().execute();
                break;
            case R.id.iv_Undo:
                view.startAnimation(myAnim);
                // Shows a non-cancelable dialog; a worker thread then queues undoChange on the UI
                // thread and sleeps 500 ms before dismissing it, so the dialog stays up for about
                // half a second however long the undo takes.
                final ProgressDialog show = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                show.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new UndoChange(ActivityErase.this));
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show.dismiss();
                    }

                    // Posted to the UI thread, where it calls undoChange on the drawingView field
                    // as that field stands when it runs.
                    class UndoChange implements Runnable {
                        final ActivityErase activity;

                        UndoChange(ActivityErase activity) {
                            this.activity = activity;
                        }

                        @Override
                        public void run() {
                            drawingView.undoChange();
                        }
                    }
                }).start();
                break;

            case R.id.iv_Redo:
                view.startAnimation(myAnim);
                // Uses the same dialog and half-second timing as Undo, but calls redoChange
                // instead.
                final ProgressDialog show1 = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                show1.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new RedoChange(ActivityErase.this));
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show1.dismiss();
                    }

                    class RedoChange implements Runnable {
                        ActivityErase activity;

                        RedoChange(ActivityErase activity) {
                            this.activity = activity;
                        }

                        @Override
                        public void run() {
                            drawingView.redoChange();
                        }
                    }
                }).start();

                break;
            // Back and the cancel button both close the screen without setting a result; Back also
            // hides the panels and dv1 first.
            case R.id.iv_Back:
                hideSeekPanels();
                if (dv1 != null) {
                    dv1.setVisibility(View.GONE);
                }
                finish();
                break;
            case R.id.buttonCancel:
                finish();
                break;
            case R.id.iv_Auto:
                view.startAnimation(myAnim);
                hideSeekPanels();
                if (dv1 != null) {
                    dv1.setVisibility(View.GONE);
                }
                try {
                    // Syncs offset_seekbar1 to the current offset by adding back 300, so an offset
                    // of -285 shows as 15; the listener then writes the same offset back to
                    // drawingView.
                    offset_seekbar1.setProgress(drawingView.getOffset() + 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Auto opens the threshold panel, slides bootmlayer up, turns touch clearing on
                // and puts drawingView in mode 2.
                lay_threshold_seek.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bootmlayer.startAnimation(slideUp);
                drawingView.enableTouchClear(true);
                // Drops the MultiTouchListener that Zoom attaches to main_rel, so only Zoom mode
                // keeps one.
                main_rel.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                break;

            // Manual uses mode 1 with the offset panel, and it syncs offset_seekbar the same way
            // Auto syncs offset_seekbar1.
            case R.id.iv_Manual:
                view.startAnimation(myAnim);

                hideSeekPanels();
                if (dv1 != null) {
                    dv1.setVisibility(View.GONE);
                }
                if (offset_seekbar != null) {
                    try {
                        offset_seekbar.setProgress(drawingView.getOffset() + 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                drawingView.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                lay_offset_seek.setVisibility(View.VISIBLE);

                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bootmlayer.startAnimation(slideUp);
                break;

            // Restore is the only mode that shows dv1 beneath drawingView; it uses mode 4 with the
            // offset panel and logs a failed offset read instead of printing it.
            case R.id.iv_Restore:
                view.startAnimation(myAnim);

                hideSeekPanels();
                if (dv1 != null) {
                    dv1.setVisibility(View.VISIBLE);
                }

                if (offset_seekbar != null) {
                    try {
                        offset_seekbar.setProgress(drawingView.getOffset() + 300);
                    } catch (Exception e) {
                        Log.d("ActivityErase", e + "");
                    }
                }
                lay_offset_seek.setVisibility(View.VISIBLE);
                slideUp.setDuration(500);
                slideUp.setFillAfter(true);
                bootmlayer.startAnimation(slideUp);
                drawingView.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();
                break;
            // Zoom turns touch clearing off, sets mode 0 as after an import and attaches a new
            // MultiTouchListener to main_rel; it opens no panel and runs no slide.
            case R.id.iv_Zoom:
                view.startAnimation(myAnim);
                hideSeekPanels();
                if (dv1 != null) {
                    try {
                        dv1.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                drawingView.enableTouchClear(false);
                main_rel.setOnTouchListener(new MultiTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;
        }
    }

    /**
     * On every resume, copies seven ad settings from FastSave into static eu_consent_Helper
     * fields, each defaulting to an empty string, then decides on the banner; any exception here
     * is caught and discarded.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            eu_consent_Helper.admob_banner_ad_unit = FastSave.getInstance().getString(eu_consent_Helper.banner_code, "");
            eu_consent_Helper.admob_interstial_ad_id = FastSave.getInstance().getString(eu_consent_Helper.interstitial_code, "");
            eu_consent_Helper.ad_mob_native_ad_id = FastSave.getInstance().getString(eu_consent_Helper.native_code, "");
            eu_consent_Helper.ad_mob_reward_ad_id = FastSave.getInstance().getString(eu_consent_Helper.reward_code, "");
            eu_consent_Helper.ad_mob_open_ad_id = FastSave.getInstance().getString(eu_consent_Helper.open_code, "");
            eu_consent_Helper.ad_type = FastSave.getInstance().getString(eu_consent_Helper.adtype, "");
            eu_consent_Helper.ad_mob_pub_id = FastSave.getInstance().getString(eu_consent_Helper.pub_id_code, "");
            // onResume already runs on the UI thread, so runOnUiThread runs AdMobConsent
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    //EU user consent
    private void AdMobConsent() {
        // A banner loads only when REMOVE_ADS is false, the device is online,
        // GOOGLE_PLAY_STORE_USERS_ONLY is true, and either EEA_USER is false or ADS_CONSENT_SET is
        // true. An EEA user without consent set falls through every branch, so the ad layout is
        // neither loaded nor hidden.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
            if (eu_consent_Class.isOnline(ActivityErase.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks up the ad container each time and sets it to GONE, so it takes no space in the layout.
     */
    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    //This is for setting ad layout
    private void LoadAd() {
        try {
            // Each resume loads a new banner, so the one an earlier resume added goes first.
            if (adView != null) adView.destroy();
            if (adManagerAdView != null) adManagerAdView.destroy();
            ((RelativeLayout) findViewById(R.id.ad_layout)).removeAllViews();
            // The "npa"="1" extra is attached only when SHOW_NON_PERSONALIZE_ADS is true, and it
            // is passed to the AdMob adapter through addNetworkExtrasBundle.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            //This boolean selects non-personalized ad requests
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) == true) {
                // ad_type "1" builds an AdRequest for an AdView, and "2" builds an
                // AdManagerAdRequest for an AdManagerAdView; any other value, including the empty
                // default, builds no request and adds no view, though the container has already
                // been emptied above.
                if (eu_consent_Helper.ad_type.equals("1")) {
                    banner_adRequest = new AdRequest
                            .Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else if (eu_consent_Helper.ad_type.equals("2")) {

                    banner_manager_request = new AdManagerAdRequest
                            .Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

                }
            } else {
                if (eu_consent_Helper.ad_type.equals("1")) {
                    banner_adRequest = new AdRequest.Builder().build();
                } else if (eu_consent_Helper.ad_type.equals("2")) {
                    banner_manager_request = new AdManagerAdRequest.Builder().build();
                }
            }

            if (eu_consent_Helper.ad_type.equals("1")) {
                adView = new AdView(ActivityErase.this);
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
                // Both branches load the same banner unit id, and the new view fills the
                // container's width and wraps its height.
                adView.loadAd(banner_adRequest);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.addView(adView, adParams);
            } else if (eu_consent_Helper.ad_type.equals("2")) {
                adManagerAdView = new AdManagerAdView(ActivityErase.this);
                AdSize adSize = getAdSize();
                adManagerAdView.setAdSize(adSize);
                adManagerAdView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
                adManagerAdView.loadAd(banner_manager_request);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.addView(adManagerAdView, adParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the width in dp for an anchored adaptive banner: from API 30 (R) it uses the
     * configuration's screenWidthDp, and earlier it divides pixels by density, so 1080 px at
     * density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    getResources().getConfiguration().screenWidthDp);
        } else {
            // This is the old (deprecated) way of obtaining the ad size
            Display display = ActivityErase.this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ActivityErase.this, adWidth);
        }
    }

    /**
     * Produces the result: the final bitmap is taken off the UI thread, then trimming and
     * navigation happen back on it, with the bitmap shared through the static
     * Utils.freecrop_bitmap2 that importImageFromBitmap also reads.
     */
    private class SaveTaskAsync extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // A failure is only printed, which leaves freecrop_bitmap2 holding the bitmap this
                // screen imported.
                Utils.freecrop_bitmap2 = drawingView.getFinalBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (Utils.freecrop_bitmap2 != null) {
                // Trims the transparent margins; a fully transparent result turns freecrop_bitmap2
                // into null here.
                Utils.freecrop_bitmap2 = CropBitmapTransparency(Utils.freecrop_bitmap2);
            }

            // When is_fromedit is false, the editor chosen by checkOri opens and the method
            // returns without finishing or resetting the flag. If no activity resolves, or
            // is_fromedit is true, the screen finishes and the flag is cleared.
            if (!Utils.is_fromedit) {
                Intent intent;
                if (checkOri == 0)
                    intent = new Intent(ActivityErase.this, PortraitEditActivity.class);
                else
                    intent = new Intent(ActivityErase.this, LandscapeEditImageActivity.class);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            }
            finish();
            Utils.is_fromedit = false;
        }
    }
}
