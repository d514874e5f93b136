/*
 * Component that holds the SDK's settings as entries in the store's preferences under read_sdk_
 * keys, plus a few values kept only in memory. Most accessors are a getter with a default of -1,
 * 0, false or an empty string, paired with a setter that edits and applies one entry. The token,
 * access token and device id are also cached in fields: each setter updates both the preferences
 * and the field, and each getter reads preferences only while the field is empty. Every accessor
 * reaches preferences through CoreServices.getStore() rather than through this instance.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocNetLog;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

public class SdkConfig extends BaseComponent {

    /**
     * The field is static, so it holds the epoch milliseconds of the most recent init on any
     * instance.
     */
    private static long initTime;
    /**
     * The host error flag is held in memory only: it starts false on each new instance and is
     * never written to preferences.
     */
    private boolean hostError = false;

    /**
     * These are in-memory copies of the token, access token and device id; a null or empty value
     * makes the next getter reload it from preferences.
     */
    private String token;
    private String accessToken;
    private String deviceId;
    private boolean finished;

    public boolean isEnabled() {
        // Always true; no setting is consulted.
        return true;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        initTime = System.currentTimeMillis();
        //init toast
        try {
            // A failure in the toast setup is printed and swallowed, so init still completes.
            MessageUtil.initToast(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getInitSuccess() {
        // Each getter and setter pair shares one key literal, so renaming the key on one side only
        // would make the getter miss what the setter stored. This getter returns an empty string
        // when nothing was stored.
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_init_sucess", "");
    }

    public void setInitSuccess(String base) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_init_sucess", base)
                .apply();

    }

    public String getHomomat() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_homomat", "");
    }

    public void setHomomat(String base) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_homomat", base).apply();

    }

    public String getExpandRatio() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_expandratio", "");
    }

    public void setExpandRatio(String base) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_expandratio", base)
                .apply();
    }

    public String getSize() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_size", "");
    }

    public void setSize(String base) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_size", base).apply();
    }

    public String getPackageKey() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_package_key", "");
    }

    public void setPackageKey(String key) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_package_key", key)
                .apply();
    }

    public String getAppId() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_app_id", "");
    }

    public void setAppId(String key) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_app_id", key)
                .apply();
    }

    public String getAppKey() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_app_key", "");
    }

    public void setAppKey(String key) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_app_key", key)
                .apply();
    }

    /**
     * The SDK has no user account: fixed -1.
     */
    public Integer getUserId() {
        return -1;
    }

    public void setCoverScore(int score) {
        CoreServices.getStore().getPreferences().edit().putInt("read_sdk_sp_coverscore", score)
                .apply();
    }

    public int getCoverScore() {
        // -1 marks a score that was never stored, which keeps it apart from a stored 0.
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_coverscore", -1);
    }

    public void setContentScore(int score) {
        CoreServices.getStore().getPreferences().edit().putInt("read_sdk_sp_contentscore",
                score)
                .apply();
    }

    public int getContentScore() {
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_contentscore",
                -1);
    }

    public void setTrance(boolean isTrace) {
        CoreServices.getStore().getPreferences().edit().putBoolean("read_sdk_sp_trance",
                isTrace)
                .apply();
    }

    public boolean isTrance() {
        return CoreServices.getStore().getPreferences().getBoolean("read_sdk_sp_trance", false);
    }

    /**
     * 校正的时候的flipflag
     */
    public void setReviseFlipFlag(int flipFlag) {
        CoreServices.getStore().getPreferences().edit().putInt("read_sdk_sp_revise_flipflag",
                flipFlag)
                .apply();
    }

    public int getReviseFlipFlag() {
        // An unset flag reads as 0, not -1, so it cannot be told apart from a stored 0.
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_revise_flipflag", 0);
    }

    public void setUseFrontCamera(int isuseFrontCamera) {
        CoreServices.getStore().getPreferences().edit().putInt("read_sdk_sp_isusefrontcamera",
                isuseFrontCamera)
                .apply();
    }

    public int getUseFrontCamera() {
        // -1 when no value was ever stored.
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_isusefrontcamera", -1);
    }

    /**
     * 获取初始化token
     */
    public String getToken() {
        //优先从内存取token，再从sp取
        if (TextUtils.isEmpty(token)) {
            // The field is reloaded on every call while it stays empty, so a stored empty string
            // costs a preferences read each time.
            token = CoreServices.getStore().getPreferences().getString("read_sdk_sp_token", "");
        }
        return token;
    }

    /**
     * 保存初始化token
     */
    public void setToken(String token) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_token", token)
                .apply();
        // The field is set as well, so getToken returns the new value from memory without reading
        // preferences.
        this.token = token;
    }

    /**
     * 保存accessToken
     */
    public void setAccessToken(String token) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_access_token", token)
                .apply();
        this.accessToken = token;
    }

    /**
     * 获取accessToken
     */
    public String getAccessToken() {
        //优先从内存取accessToken，再从sp取
        if(TextUtils.isEmpty(accessToken)) {
            accessToken = CoreServices.getStore().getPreferences().getString("read_sdk_sp_access_token", "");
        }
        return accessToken;
    }

    /**
     * 保存bandubao设备ID
     */
    public void setDeviceId(String deviceId) {
        CoreServices.getStore().getPreferences()
                .edit().putString("read_sdk_sp_bandubao_device_id", deviceId).apply();

        this.deviceId = deviceId;
    }

    /**
     * 获取bandubao设备ID
     */
    public String getDeviceId() {
        // This uses the same memory-first pattern as getToken: preferences are read only while the
        // field is null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CoreServices.getStore().getPreferences()
                    .getString("read_sdk_sp_bandubao_device_id", "");
        }
        //优先从内存取deviceId，再从sp取
        return deviceId;
    }
    /**
     * The SDK has no baby profile: fixed -1.
     */
    public Integer getBabyId() {
        return -1;
    }

    public int getExpiresTime() {
        // -1 when no expiry time was stored.
        return CoreServices.getStore().getPreferences().getInt("read_sdk_set_expires_time", -1);
    }

    public void setExpiresTime(int expiresTime) {
        CoreServices.getStore().getPreferences().edit().putInt("read_sdk_set_expires_time", expiresTime)
                .apply();
    }

    /**
     * 默认-1. Kept per n, as the token is.
     */
    public long getLastTokenTime(String n) {
        // The key is the fixed prefix plus n. For example, n "7" reads
        // read_sdk_set_last_tokentime7, and a null n produces the suffix "null".
        return CoreServices.getStore().getPreferences().getLong("read_sdk_set_last_tokentime" + n, -1L);
    }

    public void setLastTokenTime(String n, long lastTokenTime) {
        CoreServices.getStore().getPreferences().edit()
                .putLong("read_sdk_set_last_tokentime" + n, lastTokenTime).apply();
    }

    public String getLastToken(String n) {
        return CoreServices.getStore().getPreferences().getString("read_sdk_set_last_token" + n, "");
    }

    public void setLastToken(String n, String lastToken) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_set_last_token" + n, lastToken)
                .apply();
    }

    /**
     * Always returns the sentinel -1, like getUserId.
     */
    public Integer getUserIdNumber() {
        return -1;
    }

    public void setBoundHardwareType(String hardwareType) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_bound_hardware_type", hardwareType).apply();
    }

    public String getBoundHardwareType() {
        // The default is null rather than an empty string, so callers get null when no hardware
        // type was bound.
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_bound_hardware_type", null);
    }

    public long getUploadLogTime() {
        // -1 when no upload time was stored.
        return CoreServices.getStore().getPreferences().getLong("read_sdk_sp_uploadlogtime", -1L);
    }

    public void setUploadLogTime(long uploadTime) {
        CoreServices.getStore().getPreferences().edit()
                .putLong("read_sdk_sp_uploadlogtime", uploadTime).apply();
    }

    public void setUploadBaseUrl(String key, String baseUrl) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_uploadbaseurl" + key, baseUrl)
                .apply();
    }

    public String getUploadBaseUrl(String key) {
        // The raw stored string, which is empty when absent, is passed through
        // RequestTask.normalizeUrl before it is returned; its key takes a suffix the same way the
        // token keys do.
        return RequestTask.normalizeUrl(CoreServices.getStore().getPreferences().getString("read_sdk_sp_uploadbaseurl" + key, ""));
    }

    public boolean isDemoMode() {
        // This class has no setter for this flag or for the resource, download and repeat flags
        // below; each of them reads as false when unset.
        return CoreServices.getStore().getPreferences().getBoolean("read_sdk_sp_is_demo_mode", false);
    }

    public boolean isHostError() {
        return hostError;
    }

    public void setHostError(boolean isError){
        // Only the field changes here, and every call, whether true or false, is also written to
        // the HTTP log.
        hostError = isError;
        DocNetLog.logHttp("host error....set hostError is..." + isError);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Channel of the requests: "BANDUBAO_OPEN" until registration, then the package key.
     */
    public void setChannel(String channel) {
        CoreServices.getStore().getPreferences().edit().putString("read_sdk_sp_channel", channel).apply();
    }

    public String getChannelId() {
        return CoreServices.getStore().getPreferences().getString("read_sdk_sp_channel", "");
    }

    /**
     * Key of the book content, model and feature files: the package key given at init.
     */
    public String getCryptKey() {
        return getPackageKey();
    }

    /**
     * The SDK has no groups; null leaves groupid out of the request.
     */
    public String getGroupId() {
        return null;
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null id both become an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any exception also yields an empty string, for example the SecurityException thrown
            // when the phone-state permission is missing, so callers never receive null.
            return "";
        }
    }

    public String getDeviceInfo() {
        // Joins brand, model and Android release with "|"; for example, brand B, model M and
        // release 12 give "B|M|12".
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    public String getCurrentPhoneName() {
        return Build.MODEL;
    }

    /**
     * 0 sends the warp info of the image, any other value the plain image.
     */
    public int getWarpMode() {
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_warp_mode", 0);
    }

    public int getFlipMode() {
        return CoreServices.getStore().getPreferences().getInt("read_sdk_sp_flip_mode", 0);
    }

    public boolean isLocalResource() {
        return CoreServices.getStore().getPreferences().getBoolean("read_sdk_sp_is_local_resource", false);
    }

    public boolean isDownloadMode() {
        return CoreServices.getStore().getPreferences().getBoolean("read_sdk_sp_is_download_mode", false);
    }

    public boolean isRepeatPlay() {
        return CoreServices.getStore().getPreferences().getBoolean("read_sdk_sp_is_repeat_play", false);
    }
}
