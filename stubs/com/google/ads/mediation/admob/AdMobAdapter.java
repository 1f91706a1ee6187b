// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the class the app names as
// the owner of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
