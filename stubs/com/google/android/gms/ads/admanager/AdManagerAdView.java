// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the Ad Manager banner view, which
// shows no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void loadAd(AdManagerAdRequest request) {
        super.loadAd(request);
    }
}
