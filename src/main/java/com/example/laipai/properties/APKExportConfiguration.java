/*
 * Compile-time defaults for exported builds: an export key, a comment-display flag and the
 * ad-channel switch.
 */
package com.example.laipai.properties;

public interface APKExportConfiguration {

    public static final boolean APK_EXPORT_IS_SHOW_GOOGLE_PLAYSTORE_COMMENT = false;

    public static final String APK_EXPORT_PARAM_MKEY = "11111111111111111111111";

    /*广告渠道开关，为true表示打开 属性配置中是否有广告渠道列表*/
    public static final boolean APK_EXPORT_CHANNEL_AD_SWITCH = true;

}
