/*
 * Builds one process-wide settings object that writes default values into the shared Configuration
 * store and then loads the laipai.properties asset into it twice. The asset is loaded once by its
 * android_asset URL string and once by an opened asset stream. The static getters read back from
 * that store and return hard-coded fallbacks from this class or from APKExportConfiguration when a
 * value is empty. getExportKey instead reads the channel key from shared preferences.
 */
package com.example.laipai.properties;

import android.content.Context;

import com.example.laipai.factory.SharedPreferencesFactory;
import com.example.laipai.utils.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 读取配置文件
 *
 */
public class LaiPaiConfiguration {
    private static LaiPaiConfiguration _instance;
    private static String propertyFile = "laipai.properties";
    private static String assetsDir = "file:///android_asset/";
    /**
     * Key names looked up in Configuration; the string values, not the field names, are what the
     * properties file has to use.
     */
    private static String laipai_debug = "laipai.debug";
    private static String laipai_json_ip = "laipai.json.ip";
    private static String laipai_hessian_ip = "laipai.hessian.ip";
    private static String laipai_exprot_key = "laipai.export.key";
    private static String laipai_export_channel_ad_switch = "laipai.export.channel.ad.switch";
    private static String laipai_export_channel_ad_pps_game_switch = "laipai.export.channel.ad.ppsgame.switch";
    private static String laipai_ad_channel = "laipai.ad.channel";
    private static String laipai_need_show_invisible_channel = "laipai.need.show.invisible.channel";
    private static String laipai_embedded_channel_id = "laipai.embedded.channel.id";//获取渠道id
    private static String laipai_floating_show_value = "laipai.floating.show.value";
    private static String laipai_push_msg_value = "laipai.push.msg.value";
    private static String laipai_client_type_switch = "laipai.client.type.switch";
    private static String laipai_gps_loc_vlaue = "laipai.gps.loc.value";

    private static String laipai_phone_charge_by_sms = "phone.charge.by.sms";//手机充值号码(短信)
    private static String laipai_phone_register_by_sms = "phone.register.by.sms";//手机注册号码（客户端添加）
    private static String laipai_phone_baidu_channel = "phone.baidu.channel";//百度渠道商

    private static String jsonIp = "203.0.113.1";
    private static String hessianIp = "203.0.113.2";

    private Context context = null;

    /**
     * Defaults are written before both loads; the second load gets a null stream when the asset
     * cannot be opened.
     */
    private LaiPaiConfiguration(Context context) {
        this.context = context;
        Configuration.setProperty(laipai_debug, "false");
        Configuration.setProperty(laipai_json_ip, jsonIp);
        Configuration.setProperty(laipai_hessian_ip, hessianIp);
        Configuration.setProperty(laipai_exprot_key, APKExportConfiguration.APK_EXPORT_PARAM_MKEY);//默认值
        Configuration.setProperty(laipai_phone_baidu_channel, "Baidu Market");
        /*渠道广告开关  为true表示打开  属性中是否有渠道列表*/
        Configuration.setProperty(laipai_export_channel_ad_switch, "" + APKExportConfiguration.APK_EXPORT_CHANNEL_AD_SWITCH);
        Configuration.loadProperties(getPropertiesFileDir());
        Configuration.loadProperties(getPropertiesInputStream());
    }

    /**
     * Lazily creates the single instance on the first call; the Context passed then is kept for
     * the instance's lifetime, and Context arguments in later calls are ignored.
     */
    public static LaiPaiConfiguration getInstance(Context context) {
        if (_instance == null) {
            _instance = new LaiPaiConfiguration(context);
        }

        return _instance;
    }


    private String getPropertiesFileDir() {
        String path = assetsDir + propertyFile;
        return path;
    }

    /**
     * Opens laipai.properties from the app assets; any exception, such as the asset being absent,
     * yields null instead of propagating.
     */
    private InputStream getPropertiesInputStream() {
        InputStream ins = null;
        try {
            ins = context.getResources().getAssets().open(propertyFile);
        } catch (Exception e) {
            ins = null;
        }

        return ins;
    }

    public static boolean isDebug() {
        return Configuration.getBoolean(laipai_debug, false);
    }

    public static String getJsonIp() {
        String value = Configuration.getProperty(laipai_json_ip);
        if (StringUtils.isEmpty(value)) {
            value = jsonIp;
        }
        return value;
    }

    public static String getHessianIp() {
        String value = Configuration.getProperty(laipai_hessian_ip);
        if (StringUtils.isEmpty(value)) {
            value = hessianIp;
        }
        return value;
    }

    /*父渠道。源渠道的keys*/
    public static String getExportKey(Context mContext) {
        // Reads the channel key saved in shared preferences with an empty default, so a missing or
        // empty key falls back to the APKExportConfiguration constant.
        String exprot_key_value = SharedPreferencesFactory.getChannelKey(mContext, "");
        if (StringUtils.isEmpty(exprot_key_value)) {//默认为  11111111111111111111111
            exprot_key_value = APKExportConfiguration.APK_EXPORT_PARAM_MKEY;
        }

        return exprot_key_value;
    }

    /**
     * Returns the Baidu channel name; "Baidu Market" is used both when the value is empty and when
     * re-decoding fails.
     */
    public static String getBaiDuChannel() {
        String exprot_key_value = Configuration.getProperty(laipai_phone_baidu_channel);
        if (StringUtils.isEmpty(exprot_key_value)) {
            exprot_key_value = "Baidu Market";
        } else {
            try {
                // Encodes the value back to ISO-8859-1 bytes and decodes them with the platform
                // charset (UTF-8 on Android). This recovers text whose UTF-8 bytes were read as
                // one char per byte, e.g. é stored as C3 A9 and read as "Ã©" becomes é again.
                exprot_key_value = new String(exprot_key_value.getBytes("ISO8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                exprot_key_value = "Baidu Market";
            }
        }
        return exprot_key_value;
    }

    //是否打开广告渠道
    public static boolean getExportChannelAdSwitch() {
        // Defaults to true when the key is missing; the constructor also seeds it from
        // APKExportConfiguration.
        return Configuration.getBoolean(laipai_export_channel_ad_switch, true);
    }
}
