// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the Ad Manager request.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Map<Class<?>, Bundle> networkExtras) {
        super(networkExtras);
    }

    public static class Builder extends AdRequest.Builder {
        @Override
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            super.addNetworkExtrasBundle(adapter, extras);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            // The built request holds only network extras, unlike the library's request, which
            // also carries targeting.
            return new AdManagerAdRequest(networkExtras);
        }
    }
}
