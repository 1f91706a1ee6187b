package com.valdazo.miniaturephotoeditor.y;

/**
 * The ad settings the screens load from FastSave on resume, and the FastSave keys they are
 * stored under.
 */
public class eu_consent_Helper {
    public static final String banner_code = "banner_code";
    public static final String interstitial_code = "interstitial_code";
    public static final String native_code = "native_code";
    public static final String reward_code = "reward_code";
    public static final String open_code = "open_code";
    public static final String adtype = "adtype";
    public static final String pub_id_code = "pub_id_code";

    public static String admob_banner_ad_unit = "";
    public static String admob_interstial_ad_id = "";
    public static String ad_mob_native_ad_id = "";
    public static String ad_mob_reward_ad_id = "";
    public static String ad_mob_open_ad_id = "";
    public static String ad_type = "";
    public static String ad_mob_pub_id = "";
}
