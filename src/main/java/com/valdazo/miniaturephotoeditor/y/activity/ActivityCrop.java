/*
 * Shows a shared bitmap in a crop widget where the user picks a free, original or fixed-ratio
 * frame and rotates the image, and on Done publishes the crop and opens the next editing screen.
 * onCreate binds the views and loads the image, and a single onClick handles every button by view
 * id. Each onResume copies ad settings from FastSave into static fields of eu_consent_Helper and
 * runs AdMobConsent. AdMobConsent uses stored flags to either hide the ad container or call
 * LoadAd, which builds a banner sized by getAdSize. Both the source and the result bitmap live in
 * static fields of other classes, so the screens before and after this one share them.
 */
package com.valdazo.miniaturephotoeditor.y.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.eu_consent_Class;
import com.valdazo.miniaturephotoeditor.y.eu_consent_Helper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Crop screen. It takes its source image from OrientationActivity.bitmap rather than from the
 * intent, hands the result on through Utils.crop_bitmap, and then opens one of two follow-up
 * screens depending on checkOri.
 */
public class ActivityCrop extends AppCompatActivity implements View.OnClickListener {
    /**
     * Loaded once in bindViews and replayed on whichever ratio button is tapped, so all those
     * buttons share this one Animation instance.
     */
    Animation myAnim;
    /**
     * Starts in FREE mode; the ratio buttons change its mode, the rotate buttons turn its image,
     * and Done reads the crop result from it.
     */
    CropImageView mCropView;
    /**
     * Each ratio button has a normal drawable and a highlighted "_h" drawable. Every ratio case in
     * onClick resets all nine and highlights only the tapped one, so exactly one looks selected.
     */
    private ImageView ll_free, ll_Original, ll_1_1, ll_3_4, ll_4_3, ll_4_6, ll_6_4, ll_9_16, ll_16_9;
    ImageView iv_back;
    private ImageView buttonDone, buttonRotateLeft, buttonCancel,buttonRotateRight;
    /**
     * bitmap holds the uncropped source and is the fallback that Done publishes when the widget
     * returns no crop.
     */
    private Bitmap bitmap, bmp;
    /**
     * Read from the intent extra "checkOrientation" and defaults to 0 when that extra is absent.
     * Done passes it on under the different key "checkOri", and 0 selects ActivityFreeCrop while
     * any other value selects ActivityFreeCrop_lns.
     */
    int checkOri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById only searches the current
        // content view.
        setContentView(R.layout.activity_cropview);
        // Any Error or Exception thrown while binding or loading is caught and dropped, so the
        // later steps are skipped but the screen still opens.
        try{
            bindViews();

            checkOri = getIntent().getIntExtra("checkOrientation", 0);
            // The image comes from a static field of OrientationActivity, so that screen must have
            // set it before this one starts.
            bitmap = OrientationActivity.bitmap;
            // On a new view the widget holds no image and the shared bitmap is loaded; an image
            // that is already present is left in place.
            if (mCropView.getImageBitmap() == null) {
                mCropView.setImageBitmap(bitmap);
            }
        }
        catch (Error | Exception e){

        }

    }

    /**
     * Looks up every view and registers this activity as the click listener for all fourteen
     * clickable views. It then sets the same highlights and FREE mode that the ll_free case in
     * onClick sets, so the screen opens in the state that the free button selects.
     */
    private void bindViews() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        mCropView = findViewById(R.id.cropImageView);
        ll_free = findViewById(R.id.ll_free);
        ll_Original = findViewById(R.id.ll_Original);
        ll_1_1 = findViewById(R.id.ll_1_1);
        ll_3_4 = findViewById(R.id.ll_3_4);
        ll_4_3 = findViewById(R.id.ll_4_3);
        ll_4_6 = findViewById(R.id.ll_4_6);
        ll_6_4 = findViewById(R.id.ll_6_4);
        ll_9_16 = findViewById(R.id.ll_9_16);
        ll_16_9 = findViewById(R.id.ll_16_9);
        iv_back = findViewById(R.id.iv_back);
        // The widget's mode is set before any listener is attached, so the crop frame is free even
        // before the first tap.
        mCropView.setCropMode(CropImageView.CropMode.FREE);
        buttonDone = findViewById(R.id.buttonDone);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
        buttonDone.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        buttonRotateLeft.setOnClickListener(this);
        ll_1_1.setOnClickListener(this);
        ll_3_4.setOnClickListener(this);
        ll_4_3.setOnClickListener(this);
        ll_4_6.setOnClickListener(this);
        ll_6_4.setOnClickListener(this);
        ll_9_16.setOnClickListener(this);
        ll_16_9.setOnClickListener(this);
        ll_free.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_Original.setOnClickListener(this);
        // These starting drawables match the ll_free branch: free is highlighted and all the
        // others are normal.
        ll_free.setImageResource(R.drawable.free_h);
        ll_Original.setImageResource(R.drawable.original);
        ll_9_16.setImageResource(R.drawable.c_9_16_);
        ll_6_4.setImageResource(R.drawable.c_6_4);
        ll_4_6.setImageResource(R.drawable.c_4_6);
        ll_3_4.setImageResource(R.drawable.c_3_4);
        ll_1_1.setImageResource(R.drawable.c_1_1);
        ll_16_9.setImageResource(R.drawable.c_16_9);
        ll_4_3.setImageResource(R.drawable.c_4_3);
        mCropView.setCropMode(CropImageView.CropMode.FREE);
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_free:
                    view.startAnimation(myAnim);
                    ll_free.setImageResource(R.drawable.free_h);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    mCropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.ll_Original:
                    view.startAnimation(myAnim);
                    ll_Original.setImageResource(R.drawable.original_h);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_free.setImageResource( R.drawable.free);
                    // Original has no fixed ratio and uses the library's FIT_IMAGE mode instead.
                    mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.ll_1_1:
                    view.startAnimation(myAnim);
                    ll_1_1.setImageResource(R.drawable.c_1_1_h);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    // SQUARE gives a 1:1 frame, for example 500 by 500 px.
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.ll_3_4:
                    view.startAnimation(myAnim);
                    ll_3_4.setImageResource(R.drawable.c_3_4_h);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.ll_4_3:
                    view.startAnimation(myAnim);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3_h);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.ll_4_6:
                    view.startAnimation(myAnim);
                    ll_4_6.setImageResource(R.drawable.c_4_6_h);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    // The library has no named 4:6 mode, so a custom ratio of width 4 to height 6
                    // is set, giving a portrait frame. For example, a frame 600 px wide is 900 px
                    // tall.
                    mCropView.setCustomRatio(4,6);
                    break;
                case R.id.ll_6_4:
                    view.startAnimation(myAnim);
                    ll_6_4.setImageResource(R.drawable.c_6_4_h);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    // The reverse custom ratio, 6 wide to 4 high, gives a landscape frame. For
                    // example, a frame 900 px wide is 600 px tall.
                    mCropView.setCustomRatio(6, 4);
                    break;
                case R.id.ll_9_16:
                    view.startAnimation(myAnim);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_9_16.setImageResource(R.drawable.c_9_16_h);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_16_9.setImageResource(R.drawable.c_16_9);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    // RATIO_9_16 is a tall frame, for example 540 px wide by 960 px high.
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);

                    break;
                case R.id.ll_16_9:
                    view.startAnimation(myAnim);
                    ll_9_16.setImageResource(R.drawable.c_9_16_);
                    ll_16_9.setImageResource(R.drawable.c_16_9_h);
                    ll_1_1.setImageResource(R.drawable.c_1_1);
                    ll_3_4.setImageResource(R.drawable.c_3_4);
                    ll_4_3.setImageResource(R.drawable.c_4_3);
                    ll_4_6.setImageResource(R.drawable.c_4_6);
                    ll_6_4.setImageResource(R.drawable.c_6_4);
                    ll_Original.setImageResource(R.drawable.original);
                    ll_free.setImageResource( R.drawable.free);
                    // RATIO_16_9 is the wide version, for example 960 px wide by 540 px high.
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;

                case R.id.iv_back:
                    // The back icon goes through the normal back handling, while Cancel calls
                    // finish directly.
                    onBackPressed();
                    break;

                case R.id.buttonDone:
                    // The cropped bitmap is taken from the widget at the moment Done is pressed.
                    // If it is null, the uncropped source is published instead, so the next screen
                    // still gets the loaded image.
                    Bitmap croppedBitmap = mCropView.getCroppedBitmap();
                    if (croppedBitmap != null) {
                        bmp = croppedBitmap;
                        Utils.crop_bitmap = croppedBitmap;
                    } else {
                        Utils.crop_bitmap = bitmap;
                    }
                    // CLEAR_TOP removes any activities above an existing instance of the target in
                    // the task. finish removes this crop screen so that back from the next screen
                    // does not return here.
                    if (checkOri == 0) {
                        Intent intent = new Intent(this, ActivityFreeCrop.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("checkOri", checkOri);
                        startActivity(intent);
                        finish();
                    } else {

                        Intent intent = new Intent(this, ActivityFreeCrop_lns.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("checkOri", checkOri);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case R.id.buttonRotateLeft:
                    // The two rotate buttons turn the widget's image by 90 degrees, this one
                    // counter-clockwise and the right one clockwise. Repeated taps add up, so four
                    // taps bring the image back to where it started.
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonCancel:
                    // Cancel leaves Utils.crop_bitmap as it was, so it keeps whatever value it
                    // held before this screen.
                    finish();
                    break;

                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
        catch (Error | Exception e){

        }
    }
    /**
     * Runs on every return to the foreground, so the ad settings are reread and the consent check
     * repeats each time.
     */
    @Override
    public void onResume()
    {
        try{
            super.onResume();
            // Each value defaults to an empty string when it is not stored. Of these, LoadAd reads
            // only ad_type and admob_banner_ad_unit.
            eu_consent_Helper.admob_banner_ad_unit = FastSave.getInstance().getString(eu_consent_Helper.banner_code, "");
            eu_consent_Helper.admob_interstial_ad_id = FastSave.getInstance().getString(eu_consent_Helper.interstitial_code, "");
            eu_consent_Helper.ad_mob_native_ad_id = FastSave.getInstance().getString(eu_consent_Helper.native_code, "");
            eu_consent_Helper.ad_mob_reward_ad_id = FastSave.getInstance().getString(eu_consent_Helper.reward_code, "");
            eu_consent_Helper.ad_mob_open_ad_id = FastSave.getInstance().getString(eu_consent_Helper.open_code, "");
            eu_consent_Helper.ad_type = FastSave.getInstance().getString(eu_consent_Helper.adtype, "");
            eu_consent_Helper.ad_mob_pub_id = FastSave.getInstance().getString(eu_consent_Helper.pub_id_code, "");

            // onResume already runs on the main thread, and runOnUiThread runs the Runnable right
            // away when called from that thread, so the consent check finishes before onResume
            // returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }

            });
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    //Admob consent....................................
    private void AdMobConsent()
    {
        // The check runs in this order. REMOVE_ADS set means the ads are hidden, and being offline
        // also hides them. An EEA user whose consent flag is unset gets neither a load nor a hide,
        // so the container keeps its current state. Otherwise GOOGLE_PLAY_STORE_USERS_ONLY
        // decides: true loads a banner and false hides the container. For example, a user outside
        // the EEA who is online, with REMOVE_ADS false and the Play Store flag true, reaches
        // LoadAd.
        if(FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            Hide_Ad_Layout();
        }
        else {
            if(eu_consent_Class.isOnline(this))
            {
                // For EEA users, ADS_CONSENT_SET must be true before the Play Store flag is even
                // checked.
                if(FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        }
                        else {
                            Hide_Ad_Layout();
                        }

                    }
                }
                else {
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    }
                    else {
                        Hide_Ad_Layout();
                    }
                }
            }
            else {
                Hide_Ad_Layout();
            }
        }
    }

    /**
     * The banner views are kept in fields so the next LoadAd can destroy them. A load creates at
     * most one of them, depending on ad_type.
     */
    AdView adView;
    AdManagerAdView adManagerAdView;
    /**
     * The requests are rebuilt on every LoadAd to match the current non-personalized setting.
     */
    AdRequest banner_adRequest;
    AdManagerAdRequest banner_manager_request;
    RelativeLayout rel_ad_layout;

    /**
     * GONE takes the container out of the layout entirely, so it also gives up its space.
     */
    private void Hide_Ad_Layout()
    {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * An ad_type of "1" uses the AdMob AdView with AdRequest, and "2" uses AdManagerAdView with
     * AdManagerAdRequest. Any other value builds no request and no view, so the container stays
     * empty after it is cleared.
     */
    private void LoadAd()
    {
        try{
            // Each resume loads a new banner, so the one an earlier resume added goes first.
            if (adView != null) adView.destroy();
            // removeAllViews below then detaches the destroyed banner, so only the new one is
            // shown.
            if (adManagerAdView != null) adManagerAdView.destroy();
            ((RelativeLayout)findViewById(R.id.ad_layout)).removeAllViews();

            // The extra "npa" set to "1" is attached through the AdMob adapter to ask for
            // non-personalized ads. It is only added when SHOW_NON_PERSONALIZE_ADS is true.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                if(eu_consent_Helper.ad_type.equals("1"))
                {
                    banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }
                else if(eu_consent_Helper.ad_type.equals("2"))
                {
                    banner_manager_request = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }

            }
            else
            {
                if(eu_consent_Helper.ad_type.equals("1"))
                {
                    banner_adRequest = new AdRequest.Builder().build();
                }
                else if(eu_consent_Helper.ad_type.equals("2"))
                {
                    banner_manager_request = new AdManagerAdRequest.Builder().build();
                }

            }

            // The same ad_type test picks the view type, so each view loads the request type built
            // for it above.
            if(eu_consent_Helper.ad_type.equals("1"))
            {
                adView = new AdView(this);
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
                adView.loadAd(banner_adRequest);

                // Full width with wrapped height lets the container take the adaptive banner's own
                // height.
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.addView(adView , adParams);

            }
            else if(eu_consent_Helper.ad_type.equals("2"))
            {
                adManagerAdView = new AdManagerAdView(this);
                AdSize adSize = getAdSize();
                adManagerAdView.setAdSize(adSize);
                adManagerAdView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
                adManagerAdView.loadAd(banner_manager_request);

                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.addView(adManagerAdView , adParams);
            }



        }catch(Exception e){
            // On failure the stack trace is printed and the container may be left empty.
            e.printStackTrace();
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before API 30, the width in dp is pixels divided by density. For example, 1080 px at
            // density 2.625 gives 411.4, which the int cast truncates to 411.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels / density);
            // The SDK picks the banner height for the current orientation from the width given
            // here.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
        else {
            // From API 30 on, the configuration already gives the width in dp, so no density
            // division is needed.
            int width = getResources().getConfiguration().screenWidthDp;
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);
        }
    }
}
