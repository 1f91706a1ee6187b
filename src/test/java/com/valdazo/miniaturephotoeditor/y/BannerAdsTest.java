/*
 * Robolectric tests that write ad settings to the FastSave preferences, start the crop and erase
 * screens, and check their ad_layout slot after a pause and resume. They expect one banner with
 * the stored unit id, an AdManagerAdView for ad type 2 and a plain AdView for type 1. The slot
 * must be hidden and empty when ads are removed, when the user is not a store user, or when there
 * is no network. An unknown type must leave the slot visible but empty.
 */
package com.valdazo.miniaturephotoeditor.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.valdazo.miniaturephotoeditor.y.activity.ActivityCrop;
import com.valdazo.miniaturephotoeditor.y.activity.ActivityErase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner slot of the crop and erase screens, as their onResume decides it. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    private static final Class<?>[] SCREENS = {ActivityCrop.class, ActivityErase.class};

    private SharedPreferences.Editor settings() {
        // Baseline settings: banner unit, ad type 1 and the store-user flag. Callers add or
        // override keys and then commit; keys set by earlier calls stay unless overwritten, since
        // edit changes only the keys it touches.
        return RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit()
                .putString(eu_consent_Helper.banner_code, "banner-unit").putString(eu_consent_Helper.adtype, "1")
                .putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
    }

    @SuppressWarnings("unchecked")
    private static RelativeLayout adLayout(Class<?> screen) {
        // Resumed once more, as on coming back from another screen.
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().pause().resume().get();
        return activity.findViewById(R.id.ad_layout);
    }

    private static void assertHidden(String why) {
        for (Class<?> screen : SCREENS) {
            RelativeLayout layout = adLayout(screen);
            assertEquals(why + " " + screen.getSimpleName(), View.GONE, layout.getVisibility());
            // A hidden slot must also hold no banner view.
            assertEquals(0, layout.getChildCount());
        }
    }

    @Test
    public void aBannerOfTheSetUnitLoadsForEachAdType() {
        for (String type : new String[]{"1", "2"}) {
            settings().putString(eu_consent_Helper.adtype, type).commit();
            for (Class<?> screen : SCREENS) {
                RelativeLayout layout = adLayout(screen);
                assertEquals(View.VISIBLE, layout.getVisibility());
                assertEquals(1, layout.getChildCount());
                AdView banner = (AdView) layout.getChildAt(0);
                // True only for type 2: that type must yield an AdManagerAdView.
                assertEquals(type.equals("2"), banner instanceof AdManagerAdView);
                assertEquals("banner-unit", banner.getAdUnitId());
            }
        }
        // An EEA user who has given consent gets the banner too.
        settings().putBoolean("EEA_USER", true).putBoolean("ADS_CONSENT_SET", true).commit();
        assertEquals(1, adLayout(ActivityCrop.class).getChildCount());
    }

    @Test
    public void theSlotIsHiddenWhenAdsMayNotShow() {
        settings().putBoolean("REMOVE_ADS", true).commit();
        assertHidden("removed ads");
        // REMOVE_ADS goes back to false, so only the store-user flag is left to keep the banner
        // away.
        settings().putBoolean("REMOVE_ADS", false).putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false).commit();
        assertHidden("not a store user");
        // Commits the baseline again, which restores the store-user flag, so only the missing
        // network should hide the slot.
        settings().commit();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, eu_consent_Class.isOnline returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertHidden("offline");
    }

    @Test
    public void anUnknownAdTypeAddsNoBanner() {
        // An empty ad type matches neither 1 nor 2, so the slot is expected to be visible yet
        // empty.
        settings().putString(eu_consent_Helper.adtype, "").commit();
        for (Class<?> screen : SCREENS) {
            RelativeLayout layout = adLayout(screen);
            assertTrue(layout.getVisibility() == View.VISIBLE && layout.getChildCount() == 0);
        }
    }
}
