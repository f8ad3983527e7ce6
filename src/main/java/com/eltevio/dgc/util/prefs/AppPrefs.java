/*
 * Keeps the app's settings and per-user counters in one private SharedPreferences file behind a
 * lazily created singleton. init stores the Context and must run before the first getInstance
 * call, because getInstance opens the file from that Context only once. Each public accessor maps
 * to one key and goes through the private put and get helpers. Many keys are prefixed with the
 * stored device id (getDeviceUdid) or the stored kind value (getIbgKind), so the same accessor
 * reaches a different entry once that prefix changes. Writes use apply(), so they reach memory at
 * once and disk in the background.
 */
package com.eltevio.dgc.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

public class AppPrefs {
    /**
     * Set only by init; getInstance and the button and channel name getters read the file and
     * resources through it.
     */
    private static Context appContext;
    /**
     * Stays null if getInstance ran before init, and every put and get helper then throws
     * NullPointerException.
     */
    private static SharedPreferences preferences = null;
    private static AppPrefs instance = null;

    public static void init(Context context) {
        appContext = context;
        getInstance();
    }

    /**
     * The first caller creates the instance and opens the file, and later callers get the same
     * object. If appContext is still null, the NullPointerException is only logged. Because
     * instance is assigned first, no later call retries opening the file.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();

                    try {
                        preferences = appContext.getSharedPreferences("s_oc_sp", Context.MODE_PRIVATE);
                    } catch (NullPointerException npte) {
                        ExceptionLogger.error(npte.getMessage() + "Context", npte);
                    }
                }
            }
        }
        return instance;
    }

    public boolean isForceRefresh() {
        return getBoolean("force_refresh");
    }

    public void setChannelClassify(boolean isShow) {
        putBoolean("channel_classify", isShow);
    }

    public boolean isChannelClassify() {
        return getBoolean("channel_classify");
    }

    /**
     * Changing the id moves every per-device accessor to a new set of keys. Values written under
     * the old id stay in the file but are no longer read.
     */
    public void setDeviceUdid(String udid) {
        putString("s_udid", udid);
    }

    /**
     * Returns null until setDeviceUdid has run. That null becomes the text "null" in every
     * per-device key, so with an unset id setSessionId writes under "nulls_id".
     */
    public String getDeviceUdid() {
        return getString("s_udid");
    }

    public void setTempUdid(String udid) {
        putString("t_udid", udid);
    }

    public String getTempUdid() {
        return getString("t_udid");
    }

    public void setSessionId(String id) {
        putString(getDeviceUdid() + "s_id", id);
    }

    public String getSessionId() {
        return getString(getDeviceUdid() + "s_id");
    }

    public void setSafeMd5(String md5) {
        putString(getDeviceUdid() + "safe_md5", md5);
    }

    public String getSafeMd5() {
        return getString(getDeviceUdid() + "safe_md5");
    }

    public void setImei(String imei) {
        putString("s_imei", imei);
    }

    public String getImei() {
        return getString("s_imei");
    }

    /**
     * The stored kind prefixes the per-kind keys used by the button and channel name getters, the
     * is_close_* flags, the bridge and open code values, and setTabs.
     */
    public void setIbgKind(String kind) {
        putString("s_ibg_kind", kind);
    }

    public String getIbgKind() {
        return getString("s_ibg_kind");
    }

    public void setThemeColor(String color) {
        putString("app_theme_color", color);
    }

    public String getThemeColor() {
        return getString("app_theme_color");
    }

    public void setIbgVer(int ver) {
        putInt("s_ibg_ver", ver);
    }

    public int getIbgVer() {
        return getInt("s_ibg_ver");
    }

    /**
     * Per-device int read through getInt, so an unset value comes back as -1.
     */
    public void setPm(int pm) {
        putInt(getDeviceUdid() + "s_pm", pm);
    }

    public int getPm() {
        return getInt(getDeviceUdid() + "s_pm");
    }

    public void setKindPm(String kindPm) {
        ExceptionLogger.debug("pm" + kindPm);
        putString(getDeviceUdid() + "s_kind_pm", kindPm);
    }

    public String getKindPm() {
        // Concatenating with an empty string turns an unset value into the four-character text
        // "null", so callers never receive a Java null here.
        return "" + getString(getDeviceUdid() + "s_kind_pm");
    }

    public void setNetStatus(String status) {
        putString("s_net_status", status);
    }

    public String getNetStatus() {
        return getString("s_net_status");
    }

    public void setUserImgId(String imgId) {
        putString(getDeviceUdid() + "user_img_id", imgId);
    }

    public String getUserImgId() {
        return getString(getDeviceUdid() + "user_img_id");
    }

    public void setPhoneNum(String phone) {
        putString(getDeviceUdid() + "phone_num", phone);
    }

    public String getPhoneNum() {
        return getString(getDeviceUdid() + "phone_num");
    }

    public void setUserName(String name) {
        putString(getDeviceUdid() + "user_name", name);
    }

    public String getUserName() {
        return getString(getDeviceUdid() + "user_name");
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public String getLatitude() {
        return getString("latitude");
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public String getLongitude() {
        return getString("longitude");
    }

    public void setAddress(String address) {
        putString("address", address);
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAllowPoll(boolean isAllow) {
        putBoolean("is_allow_poll", isAllow);
    }

    public boolean isAllowPoll() {
        return getBoolean("is_allow_poll");
    }

    public void setAppLanguage(int index) {
        putInt("app_language_", index);
    }

    /**
     * Reads -1 when no language index has been stored.
     */
    public int getAppLanguage() {
        return getInt("app_language_");
    }

    public void setTipsVer(String ver) {
        putString("tips_ver", ver);
    }

    public String getTipsVer() {
        return getString("tips_ver");
    }

    public void setStartAdMap(String adMap) {
        putString("app_start_ad_map", adMap);
    }

    public String getStartAdMap() {
        return getString("app_start_ad_map");
    }

    public String getFocusButtonName() {
        // The kind is read straight from its key and used as a prefix; with no kind set the key
        // becomes "nullapp_focus_btn_name_".
        String name = getString(getString("s_ibg_kind") + "app_focus_btn_name_");
        // Falls back to the bundled label whenever the stored name is null or empty.
        return TextUtils.isEmpty(name) || name.equals("") ? appContext.getString(R.string.oc_focus_btn_name) : name;
    }

    public String getUnfocusButtonName() {
        String name = getString(getString("s_ibg_kind") + "app_unfocus_btn_name_");
        return TextUtils.isEmpty(name) || name.equals("") ? appContext.getString(R.string.oc_un_focus_btn_name) : name;
    }

    public String getChannelName() {
        // Same lookup as the button names, with its own resource fallback.
        String name = getString(getString("s_ibg_kind") + "app_pindao_name_");
        return TextUtils.isEmpty(name) || name.equals("") ? appContext.getResources().getString(R.string.oc_app_dao_name) : name;
    }

    public void setSkinResPath(String path) {
        putString("skin_res_path", path);
    }

    public String getSkinResPath() {
        return getString("skin_res_path");
    }

    /**
     * The version is kept per package name; for example, package "a.b" is stored under
     * "a.bskin_res_ver".
     */
    public void setSkinResVer(String pckName, String ver) {
        putString(pckName + "skin_res_ver", ver);
    }

    public String getSkinResVer(String pckName) {
        return getString(pckName + "skin_res_ver");
    }

    public void setNmCount(int count) {
        putInt("nm_cnt", count);
    }

    public int getNmCount() {
        return getInt("nm_cnt");
    }

    public void setUmsgNew(int new_) {
        putInt(getDeviceUdid() + "umsg_new", new_);
    }

    public int getUmsgNew() {
        return getInt(getDeviceUdid() + "umsg_new");
    }

    public void setWalletNew(int count) {
        putInt(getDeviceUdid() + "wallet_new", count);
    }

    public int getWalletNew() {
        return getInt(getDeviceUdid() + "wallet_new");
    }

    public void setReplyCount(int count) {
        putInt(getDeviceUdid() + "reply_cnt", count);
    }

    public int getReplyCount() {
        return getInt(getDeviceUdid() + "reply_cnt");
    }

    public void setReplyFlag(int flag) {
        putInt(getDeviceUdid() + "reply_flag", flag);
    }

    public int getReplyFlag() {
        return getInt(getDeviceUdid() + "reply_flag");
    }

    public void setPraiseFlag(int flag) {
        putInt(getDeviceUdid() + "priase_flag", flag);
    }

    public int getPraiseFlag() {
        return getInt(getDeviceUdid() + "priase_flag");
    }

    public void setPraiseCount(int count) {
        putInt(getDeviceUdid() + "praise_cnt", count);
    }

    public int getPraiseCount() {
        return getInt(getDeviceUdid() + "praise_cnt");
    }

    public void setFreqCount(int count) {
        putInt(getDeviceUdid() + "freq_cnt", count);
    }

    public int getFreqCount() {
        return getInt(getDeviceUdid() + "freq_cnt");
    }

    public void setAllChartUdid(Integer udid) {
        putInt(getDeviceUdid() + "all_chart_udid", udid);
    }

    public void setNewAppVer(int ver) {
        putInt("new_app_ver", ver);
    }

    public int getNewAppVer() {
        return getInt("new_app_ver");
    }

    public void setFeedCount(int count) {
        putInt(getDeviceUdid() + "feed_cnt", count);
    }

    public int getFeedCount() {
        return getInt(getDeviceUdid() + "feed_cnt");
    }

    public void setUserExp(String exp) {
        putString(getDeviceUdid() + "user_exp", exp);
    }

    public String getUserExp() {
        return getString(getDeviceUdid() + "user_exp");
    }

    public void setUserLevel(int level) {
        putInt(getDeviceUdid() + "user_level", level);
    }

    public int getUserLevel() {
        return getInt(getDeviceUdid() + "user_level");
    }

    public void setPhoneVerified(int verified) {
        putInt(getDeviceUdid() + "phone_verified", verified);
    }

    /**
     * Uses the zero default, so an unset flag reads as 0 rather than the -1 that getInt gives.
     */
    public int getPhoneVerified() {
        return getIntOrZero(getDeviceUdid() + "phone_verified");
    }

    public void setCloseCreatePd(boolean closed) {
        // Per-kind flag: the key is prefixed with getIbgKind(), so switching kind switches which
        // flag is read and written.
        putBoolean(getIbgKind() + "is_close_create_pd", closed);
    }

    public boolean isCloseCreatePd() {
        return getBoolean(getIbgKind() + "is_close_create_pd");
    }

    public void setHasBridge(String dl) {
        putString(getIbgKind() + "is_has_bridge", dl);
    }

    public String getHasBridge() {
        return getString(getIbgKind() + "is_has_bridge");
    }

    public void setOpenCode(String open) {
        putString(getIbgKind() + "is_open_code", open);
    }

    public String getOpenCode() {
        return getString(getIbgKind() + "is_open_code");
    }

    public void setCloseAnonymity(boolean closed) {
        putBoolean(getIbgKind() + "is_close_anonymity", closed);
    }

    public boolean isCloseAnonymity() {
        return getBoolean(getIbgKind() + "is_close_anonymity");
    }

    public void setClosePay(boolean close) {
        putBoolean(getIbgKind() + "is_close_pay", close);
    }

    public boolean isClosePay() {
        return getBoolean(getIbgKind() + "is_close_pay");
    }

    public void setCloseMoneyPay(boolean close) {
        putBoolean(getIbgKind() + "is_close_money_pay", close);
    }

    public boolean isCloseMoneyPay() {
        return getBoolean(getIbgKind() + "is_close_money_pay");
    }

    public void setTabs(String tabs) {
        putString(getIbgKind() + "tabs", tabs);
    }

    public void setQqShare(int share) {
        putInt(getDeviceUdid() + "qq_share", share);
    }

    public int getQqShare() {
        // Share counters default to 0 so ShareCallback.recordShare can simply add one: the first
        // share reads 0 and stores 1.
        return getIntOrZero(getDeviceUdid() + "qq_share");
    }

    public void setQqZoneShare(int share) {
        putInt(getDeviceUdid() + "qq_zone_share", share);
    }

    public int getQqZoneShare() {
        return getIntOrZero(getDeviceUdid() + "qq_zone_share");
    }

    public void setWxShare(int share) {
        putInt(getDeviceUdid() + "wx_share", share);
    }

    public int getWxShare() {
        return getIntOrZero(getDeviceUdid() + "wx_share");
    }

    public void setWxMomentsShare(int share) {
        putInt(getDeviceUdid() + "wx_moments_share", share);
    }

    public int getWxMomentsShare() {
        return getIntOrZero(getDeviceUdid() + "wx_moments_share");
    }

    public void setWbShare(int share) {
        putInt(getDeviceUdid() + "wb_share", share);
    }

    public int getWbShare() {
        return getIntOrZero(getDeviceUdid() + "wb_share");
    }

    public void setPushCount(int count) {
        putInt(getDeviceUdid() + "push_count", count);
    }

    public int getPushCount() {
        return getIntOrZero(getDeviceUdid() + "push_count");
    }

    /**
     * Rejects a null key; the value, including null, is passed to the editor as given.
     */
    private void putString(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory map before returning and writes to disk asynchronously, so
        // an immediate read sees the new value.
        editor.apply();
    }

    private String getString(String key) {
        return preferences.getString(key, null);
    }

    private void putBoolean(String key, boolean value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as false.
     */
    private Boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * The Integer is unboxed for Editor.putInt, so a null value throws NullPointerException.
     */
    private void putInt(String key, Integer value) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns -1 for a missing key. If the stored value is not an int, SharedPreferences throws
     * ClassCastException. The entry is then removed and read again, which yields -1. Example: a
     * key holding the string "5" reads as -1 and is deleted.
     */
    private Integer getInt(String key) {
        Integer result;
        try {
            result = preferences.getInt(key, -1);
        } catch (Exception e) {
            remove(key);

            result = preferences.getInt(key, -1);
        }
        return result;
    }

    /**
     * Same recovery as getInt but with 0 as the default. The share counters, the push count and
     * the phone verified flag use it.
     */
    private Integer getIntOrZero(String key) {
        Integer result;
        try {
            result = preferences.getInt(key, 0);
        } catch (Exception e) {
            remove(key);

            result = preferences.getInt(key, 0);
        }
        return result;
    }

    /**
     * Removal goes through apply(), which changes the in-memory map before returning, so the retry
     * in getInt and getIntOrZero already sees the key gone.
     */
    private void remove(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key can not be null");
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
