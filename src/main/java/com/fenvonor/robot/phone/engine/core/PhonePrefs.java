/*
 * Keeps the app's settings, account and device ids, and cached server data as key/value pairs in
 * the preferences returned by getDefaultPreferences, turning object values into JSON through
 * GsonHelper. Many keys have getUserId() appended or prepended, so unread counts, reports, push
 * message lists and similar values are kept apart for each user id, and changing the stored user
 * id changes which entries those methods see. A few getters copy their value into a field and
 * reuse it until the matching setter overwrites it, so those keys should only be written through
 * this object. saveNoRingTime parses a quiet-hours window into a DayTimeLength, which isNoRingTime
 * checks against the current hour and minute, and an Otto bus is exposed, with posts moved to the
 * main thread.
 */
package com.fenvonor.robot.phone.engine.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg;
import com.fenvonor.robot.app.debug.DocNetLog;
import com.fenvonor.robot.app.endpoints.DeviceInfo;
import com.fenvonor.robot.phone.business.config.ChatDatabaseHelper;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.binding.LoginData;
import com.fenvonor.robot.phone.util.AppChannelUtil;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.squareup.otto.Bus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps the default SharedPreferences of this engine. Writes go through apply(), which
 * updates the in-memory values at once and commits to disk asynchronously, so a read right after a
 * setter sees the new value. Token, group id, role, bound hardware id, album category and the
 * no-ring window are also cached in fields of this instance.
 */
public class PhonePrefs extends BaseEngine {
	private static boolean initialized = false;
	/**
	 * Filled on the first getCategoryJson call and reused while non-empty; while the stored value
	 * is empty, the preference is read again on every call.
	 */
	String albumCategory;
	/**
	 * Parsed no-ring window. It is null until getNoRingTimeConfig finds a stored value or
	 * saveNoRingTime builds one, and saveNoRingTime changes this same object in place.
	 */
	private DayTimeLength noRingTimeCache = null;
	/**
	 * Mirror of sp_token that setToken keeps in step; while it is empty, getToken reads the
	 * preference again on each call.
	 */
	private String tokenCache;
	/**
	 * Opened on first use by the synchronized getDatabase and then kept, together with its helper,
	 * for the life of this object.
	 */
	private SQLiteDatabase database;
	private ChatDatabaseHelper dbHelper;
	private String groupIdCache;
	/**
	 * A null or non-positive value makes getHardwareId reload it from preferences.
	 */
	private Integer boundHardwareId;
	/**
	 * -1 means not yet loaded. setRole ignores negative roles, so once a role is set, the cache
	 * only holds values of zero or more.
	 */
	private int roleCache = -1;
	/**
	 * Created with the instance. getBus recreates it if it is null, but postBus uses this field
	 * directly.
	 */
	private Bus bus = new Bus();
	/**
	 * Static, so the value set by the latest init call is shared by every instance.
	 */
	private static long lastStartTime = 0;
	/**
	 * Held only in memory; it is not written to preferences, so it resets to false when the
	 * process restarts.
	 */
	private boolean hostError = false;
	private String noRingTimeKey = "sp_key_no_ring_time";
	public long lastUpdateTime = -1;

	public String getDisplayName(){
		String name = "\u83e0\u83e0";
		if(isDooba1()||isDooba2()){
		}
		return name;
	}

	/**
	 * Depends entirely on the mapping in getDeviceModel; isDooba1 is true for the "NUMEN" model
	 * value.
	 */
	public boolean isDooba2() {
		DeviceType deviceModel = getDeviceModel();
		return deviceModel == DeviceType.dooba2;
	}

	public boolean isDooba1() {
		DeviceType deviceModel = getDeviceModel();
		return deviceModel == DeviceType.dooba1;
	}

	public void setReadBookCount(int plansTime) {
		getDefaultPreferences().edit().putInt("sp_baby_read_total_times", plansTime).apply();
	}

	/**
	 * The category id is appended to the key, so one message is kept per category and a newer
	 * message replaces the older one; getPushStoryMsg reads the same key.
	 */
	public void savePlayNowMsg(PushStoryMsg msg) {
		getDefaultPreferences().edit().putString("SP_PLAY_NOW_MSG"+msg.categoryid, GsonHelper.toJson(msg)).apply();
	}

	public PushStoryMsg getPushStoryMsg(String categoryid) {
		return GsonHelper.fromJson(getDefaultPreferences().getString("SP_PLAY_NOW_MSG"+categoryid, ""), PushStoryMsg.class);
	}

	public void setPlayingTrackId(String track) {
		getDefaultPreferences().edit().putString("sp_play_now_track", track).apply();
	}

	public String getPlayingTrackId() {
		return getDefaultPreferences().getString("sp_play_now_track", "");
	}

	/**
	 * Keyed by activity name. getLastPromptTime returns 0 for an activity that was never stored.
	 */
	public void setLastPromptTime(String activityName, long promptTime) {
		getDefaultPreferences().edit().putLong("sp_lastprompt_time" + activityName, promptTime).apply();
	}

	public long getLastPromptTime(String activityName) {
		return getDefaultPreferences().getLong("sp_lastprompt_time" + activityName, 0L);
	}

	public boolean isPrivacyDialogAccepted() {
		return getDefaultPreferences().getBoolean("sp_privacy_dialog", false);
	}

	public void setPrivacyDialogAccepted(boolean accepted) {
		getDefaultPreferences().edit().putBoolean("sp_privacy_dialog", accepted).apply();
	}

	/**
	 * These defaults (23:00 to 05:30) apply only to these strings and are separate from the window
	 * that saveNoRingTime stores.
	 */
	public String getDisturbStartTime() {
		return getDefaultPreferences().getString("sp_disturb_starttime", "23:00");
	}

	public void setDisturbStartTime(String starttime) {
		getDefaultPreferences().edit().putString("sp_disturb_starttime", starttime).apply();
	}
	public String getDisturbEndTime() {
		return getDefaultPreferences().getString("sp_disturb_endtime", "05:30");
	}
	public void setDisturbEndTime(String endtime) {
		getDefaultPreferences().edit().putString("sp_disturb_endtime", endtime).apply();
	}
	public boolean isDisturbOpen() {
		// The flag defaults to true, so the quiet-hours switch counts as on until it is explicitly
		// turned off.
		return getDefaultPreferences().getBoolean("sp_disturb_open", true);
	}
	public void setDisturbOpen(boolean open) {
		getDefaultPreferences().edit().putBoolean("sp_disturb_open", open).apply();
	}
	public void setSelectDays(String selectDays) {
		getDefaultPreferences().edit().putString("sp_select_days", selectDays).apply();
	}
	/**
	 * The guide flag is keyed by the installed version code, so every upgrade starts with no flag
	 * and the guide counts as not yet shown. For example, version 42 reads
	 * "sp_current_version_show_guider42". If the package lookup throws, the key ends in -1.
	 * setGuideShown gets the code from ToastUtil.getVersionCode instead, so the two must agree for
	 * the flag to be found.
	 */
	public boolean isGuideShown(Context context){
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getDefaultPreferences().getBoolean("sp_current_version_show_guider" + versionCode, false);
	}

	/**
	 * set the guider shown at current version
	 */
	public void setGuideShown(Context context){
		int versionCode = ToastUtil.getVersionCode(context);
		getDefaultPreferences().edit().putBoolean("sp_current_version_show_guider" + versionCode, true).apply();
	}

	/**
	 * The tag goes after the version code, so version 42 with tag "home" reads
	 * "sp_current_version_show_guider42home".
	 */
	public boolean isGuideShown(Context context,String tag){
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getDefaultPreferences().getBoolean("sp_current_version_show_guider" + versionCode + tag, false);
	}
	public void setGuideShown(Context context,String tag){
		int versionCode = ToastUtil.getVersionCode(context);
		getDefaultPreferences().edit().putBoolean("sp_current_version_show_guider" + versionCode + tag, true).apply();
	}
	/**
	 * Reads the current count and writes count + 1 as two separate steps, so two callers running
	 * at the same time can lose an increment. For user 7 and group "g1", the key is
	 * "sp_unread_msg7g1".
	 */
	public void markUnread(String groupId) {
		getDefaultPreferences().edit().putInt("sp_unread_msg" + getUserId() + groupId, getUnreadMsgCount(groupId) + 1).apply();
	}
	public void clearUnreadMsgCount(String groupId) {
		getDefaultPreferences().edit().putInt("sp_unread_msg" + getUserId() + groupId, 0).apply();
	}

	public int getUnreadMsgCount(String groupId) {
		return getDefaultPreferences().getInt("sp_unread_msg" + getUserId() + groupId, 0);
	}
	/**
	 * Null or empty numbers are ignored, so the stored mobile cannot be cleared through this
	 * setter.
	 */
	public void setBoundMobile(String mobile) {
		if (!TextUtils.isEmpty(mobile)) {
			getDefaultPreferences().edit().putString("sp_mobile", mobile).apply();
		}
	}
	/**
	 * setFamilyUrl writes the key that getBuyUrl reads, and setFamilyCode writes the key that
	 * getBuyInvitatedCode reads; both keys are kept per user id.
	 */
	public void setFamilyUrl(String buyUrl) {
		getDefaultPreferences().edit().putString("sp_buy_url" + getUserId(), buyUrl).apply();
	}
	public void setFamilyCode(String invitatedCode) {
		getDefaultPreferences().edit().putString("SP_buy_invitated_code" + getUserId(), invitatedCode).apply();
	}
	public String getBuyUrl() {
		return getDefaultPreferences().getString("sp_buy_url" + getUserId(), "");
	}
	public String getBuyInvitatedCode() {
		return getDefaultPreferences().getString("SP_buy_invitated_code" + getUserId(), "");
	}
	public void setReadReport(ReadReportResult readReport) {
		getDefaultPreferences().edit().putString("sp_read_report" + getUserId(), GsonHelper.toJson(readReport)).apply();
	}

	public ReadReportResult getReadReport() {
		return GsonHelper.fromJson(getDefaultPreferences().getString("sp_read_report" + getUserId(), ""), ReadReportResult.class);
	}
	public void setReadingMode(SetReadingModeMsg.ReadingMode readMode) {
		getDefaultPreferences().edit().putString("sp_read_mode" + getUserId(), GsonHelper.toJson(readMode)).apply();
	}
	/**
	 * Returns null when nothing is stored, instead of passing an empty string to the JSON parser.
	 */
	public SetReadingModeMsg.ReadingMode getReadMode() {
		String readMode = getDefaultPreferences().getString("sp_read_mode" + getUserId(), "");
		return TextUtils.isEmpty(readMode) ?null: GsonHelper.fromJson(readMode, SetReadingModeMsg.ReadingMode.class);
	}

	/**
	 * Both checks use getMachineType, so they can be true only when "AND_HOUSE" or "AND_TEACHER"
	 * has been stored through setPlatform, because the fallback values are never these strings.
	 */
	public boolean isOrgApp(){
		boolean result = false;
		String machineType = getMachineType();
		if("AND_HOUSE".equals(machineType)){
			result = true;
		}
		return result;
	}
	public boolean isTeacherApp(){
		boolean result = false;
		String machineType = getMachineType();
		if("AND_TEACHER".equals(machineType)){
			result = true;
		}
		return result;
	}
	public void setOrgInfo(String orgInfo){
		getDefaultPreferences().edit().putString("sp_org_info"+getUserId(), orgInfo).apply();
	}

	public void setServerParams(String result) {
		getDefaultPreferences().edit().putString("sp_server_params", result).apply();
	}
	/**
	 * The stored server params are parsed into an untyped Map on every call. Only a string value
	 * equal to "1" turns a switch on. Gson reads a JSON number 1 in an untyped Map as a Double, so
	 * that gives false, as do a missing name or a missing stored JSON.
	 */
	public boolean isSwitchOn(String name){
		boolean result = false;
		String serverDataStr = getDefaultPreferences().getString("sp_server_params", "");
		if(!TextUtils.isEmpty(serverDataStr)){
			Map serverData = GsonHelper.fromJson(serverDataStr, Map.class);
			Object rawValue = serverData.get(name);
			String realValue = rawValue instanceof String ? (String) rawValue : null;
			if(!TextUtils.isEmpty(realValue)&&TextUtils.equals("1", realValue)){
				result = true;
			}
		}

		return result;
	}

	/**
	 * 教师模式
	 * @param result
	 */
	public void setTeacherInfo(Result result) {
		getDefaultPreferences().edit().putString("sp_teacher_info", GsonHelper.toJson(result)).apply();
	}

	/**
	 * 保存宝贝的计划
	 * @param tag
	 * @param plans
	 */
	public void setBabyPlans(int tag, List<BabyPlanResult.Recommend> plans){
		// One JSON list is kept per tag; getPlansJson returns that raw JSON, or an empty string if
		// nothing is stored for the tag.
		getDefaultPreferences().edit().putString("sp_baby_plans"+tag, GsonHelper.toJson(plans)).apply();
	}
	public String getPlansJson(int tag){
		return getDefaultPreferences().getString("sp_baby_plans"+tag, "");
	}
	/**
	 * Returns -1 until setBabyPlanTime has stored a time.
	 */
	public long getBabyPlansTime(){
		return getDefaultPreferences().getLong("sp_baby_plans_time", -1);
	}
	public void setBabyPlanTime(long time){
		getDefaultPreferences().edit().putLong("sp_baby_plans_time", time).apply();
	}
	public void setBabyPlanImages(String url){
		getDefaultPreferences().edit().putString("sp_baby_plans_image", url).apply();
	}
	public String getBannerJson(){
		return getDefaultPreferences().getString("sp_baby_plans_image", "");
	}

	/**
	 * Takes the current hour and minute from ToastUtil and delegates to isNoRingTime.
	 */
	public boolean isDoNotDisturb(){
		int curHouse = ToastUtil.getCurrentHour();
		int curMin = ToastUtil.getCurrentMinute();
		Logger.debug("task", "curHouse:" + curHouse + ";curMin:" + curMin);
		return isNoRingTime(curHouse,curMin);
	}

	/**
	 * 判断是否是静音时间
	 * @return true-静音；false-不是静音时间
     */
	public boolean isNoRingTime(int curHouse,int curMin){
		boolean curResult = false;
		DayTimeLength noRingTime = getNoRingTimeConfig() ;

		if(noRingTime == null){
			Logger.warn("task", "isNoRingTime ... noRingTime is null ... ");
			return curResult;
		}

		if(!noRingTime.enabled){
			Logger.debug("task", "noring enable ... is false .");
			return curResult;
		}

		// true while the current time lies inside [begin, end]
		boolean nowNoRing = true;
		if((curHouse < noRingTime.beginHouse || (curHouse == noRingTime.beginHouse && curMin < noRingTime.beginMin)) ||
				(curHouse > noRingTime.endHouse || (curHouse == noRingTime.endHouse && curMin > noRingTime.endMin))){
			nowNoRing = false;
		}

		Logger.debug("task", "isNoRingTime noRing:" + nowNoRing + ";isNextDay:" + noRingTime.nextDay);
		// Quiet when exactly one of "inside the stored range" and "nextDay" holds. For a same-day
		// window of 13:00 to 14:00, 13:30 gives true and false, so the result is true.
		curResult = (nowNoRing == noRingTime.nextDay) ? false : true;

		return curResult;
	}

	/**
	 * Returns null only while nothing has been saved and no earlier saveNoRingTime call has
	 * created the cache. After that, the cached object is returned without reading preferences
	 * again.
	 */
	public DayTimeLength getNoRingTimeConfig(){
		if(noRingTimeCache ==null){
			String serialTimeObj = getDefaultPreferences().getString(noRingTimeKey, null);
			if(serialTimeObj == null) {
				return null;
			}
			noRingTimeCache = GsonHelper.fromJson(serialTimeObj, DayTimeLength.class);
		}

		return noRingTimeCache;
	}

	//return false if time data error
	public boolean saveNoRingTime(String notRingStart, String notRingEnd,boolean enable) {
		boolean ret = true;

		noRingTimeCache = getNoRingTimeConfig();

		if(noRingTimeCache == null){
			noRingTimeCache = new DayTimeLength();
		}
		Logger.debug("task","last time:"+ noRingTimeCache);


		// A missing start or end is not treated as an error: both are replaced with 22:00 to 5:30
		// and saved.
		if(TextUtils.isEmpty(notRingStart) || TextUtils.isEmpty(notRingEnd)){
			Logger.warn("task", "loadNoRingTime ... time data error,will set default time ... ...  begin:" + notRingStart + ";end:" + notRingEnd);
			notRingStart = "22:00";
			notRingEnd = "5:30";
		}


		int beginHouse = ToastUtil.parseHour(notRingStart);
		int beginMin = ToastUtil.parseMinute(notRingStart);
		int endHouse = ToastUtil.parseHour(notRingEnd);
		int endMin = ToastUtil.parseMinute(notRingEnd);

		// A negative hour or minute from ToastUtil's parsing is treated as unreadable input.
		if(beginHouse < 0 || beginMin <0 || endHouse <0 || endMin<0){
			ret = false;
			Logger.warn("task", "loadNoRingTime ... get num < 0  ...  begin:" + notRingStart + ";end:" + notRingEnd);
			return ret;
		}



		// A window whose begin is after its end crosses midnight, so the ends are swapped. For
		// example, 22:00 to 5:30 gives nextDay true, begin 5:30 and end 22:00. Equal times such as
		// 8:00 to 8:00 give nextDay false and a window of that single minute.
		noRingTimeCache.nextDay = beginHouse > endHouse || (beginHouse == endHouse && beginMin > endMin);
		noRingTimeCache.beginHouse = noRingTimeCache.nextDay?endHouse:beginHouse;
		noRingTimeCache.beginMin = noRingTimeCache.nextDay ?endMin:beginMin;
		noRingTimeCache.endMin = !noRingTimeCache.nextDay ?endMin:beginMin;
		noRingTimeCache.endHouse = !noRingTimeCache.nextDay?endHouse:beginHouse;
		noRingTimeCache.enabled = enable;

		Logger.debug("task","new time:"+ noRingTimeCache);

		getDefaultPreferences().edit().putString(noRingTimeKey, GsonHelper.toJson(noRingTimeCache)).apply();

		return ret;
	}
	/**
	 * 获取设备的类型
	 * {@link DeviceInfo#deviceModel}
	 */
	public DeviceType getDeviceModel() {
		DeviceType deviceType = DeviceType.unkown;
		if(DeviceInfo.deviceModel == "DOOBA2"){
			deviceType = DeviceType.dooba2;
		}else if(DeviceInfo.deviceModel == "DORAEMON"){
			deviceType = DeviceType.doraemon1;
		}else if(DeviceInfo.deviceModel == "NUMEN"){
			deviceType = DeviceType.dooba1;
		}else if(DeviceInfo.deviceModel == "DOOBA2PLUS"){
			deviceType = DeviceType.DOOBA2PLUS;
		}
		return deviceType;
	}
	@Override
	public void init(Context context) {
		super.init(context);
		lastStartTime = System.currentTimeMillis();
		try{
			ToastUtil.init(context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void logFinished() {
		super.logFinished();
	}

	public void setSelectApp(String selectApp) {
		getDefaultPreferences().edit().putString("sp_select_app", selectApp).apply();
	}
	public String getSelectApp() {
		return getDefaultPreferences().getString("sp_select_app", "");
	}
	public void setDeviceId(String deviceId) {
		getDefaultPreferences().edit().putString("sp_device_id", deviceId).apply();
	}
	public void setDeviceNumber(String deviceNumber) {
		getDefaultPreferences().edit().putString("sp_device_number", deviceNumber).apply();
	}
	public String getDeviceNumber() {
		return getDefaultPreferences().getString("sp_device_number", "");
	}
	public String getDeviceId() {
		return getDefaultPreferences().getString("sp_device_id", "");
	}
	public void saveListenDataJson(String listenDatas) {
		getDefaultPreferences().edit().putString("SP_LISTEN_DATAS", listenDatas).apply();
	}
	public String getListenDataJson(){
		return getDefaultPreferences().getString("SP_LISTEN_DATAS", "");
	}

	/**
	 * Empty categories are ignored, so an earlier list for the tag stays in place.
	 */
	public void saveAlbumClassId(int tag, String categorys) {
		if (!TextUtils.isEmpty(categorys)) {
			getDefaultPreferences().edit().putString("sp_sub_book_tags_xmly_"+tag, categorys).apply();
		}
	}
	/**
	 * Returns -1 when no id is stored. Every per-user key built with it then uses "-1", so all
	 * logged-out state shares one set of entries.
	 */
	public Integer getUserId() {
		return getDefaultPreferences().getInt("sp_user_id", -1);
	}
	/**
	 * A null id is ignored, so the stored id cannot be cleared through this setter.
	 */
	public void setUserId(Integer userId) {
		if (userId != null) {
			getDefaultPreferences().edit().putInt("sp_user_id", userId).apply();
		}
	}
	public String getCategoryJson(){
		if(TextUtils.isEmpty(albumCategory)){
			albumCategory = getDefaultPreferences().getString("sp_ablum_category","");
		}
		return albumCategory;
	}

	public String getAppId() {
		return getDefaultPreferences().getString("sp_app_id", "");
	}

	public void setReadBookAppId(String appId) {
		getDefaultPreferences().edit().putString("sp_app_id", appId).apply();
	}

	public String getAccessToken() {
		return getDefaultPreferences().getString("sp_accessToken", "");
	}

	public void setAccessToken(String accessToken) {
		getDefaultPreferences().edit().putString("sp_accessToken", accessToken).apply();
	}

	public String getAppKey() {
		return getDefaultPreferences().getString("sp_app_key", "");
	}

	public void setAppKey(String appKey) {
		getDefaultPreferences().edit().putString("sp_app_key", appKey).apply();
	}
	public String getToken(){
		if (TextUtils.isEmpty(tokenCache)) {
			tokenCache = getDefaultPreferences().getString("sp_token", "");
		}
		return tokenCache;
	}
	public void setToken(String token) {
		getDefaultPreferences().edit().putString("sp_token", token).apply();
		this.tokenCache = token;
	}

	/**
	 * Synchronized so that concurrent first calls create only one helper and database. It needs
	 * init to have supplied the context first, because the helper is built from getContext().
	 */
	public synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			dbHelper = new ChatDatabaseHelper(getContext(), null);
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Any stored value of zero or below, including the -1 that setRobotId stores for null, comes
	 * back as null.
	 */
	public Integer getRobotId() {
		int robotId = getDefaultPreferences().getInt("sp_robot_id", -1);
		return robotId <= 0 ? null : robotId;
	}
	public void setRobotId(Integer robotId) {
		getDefaultPreferences().edit().putInt("sp_robot_id", robotId == null ? -1 : robotId).apply();
	}
	public void setSn(String hardwareSn) {
		getDefaultPreferences().edit().putString("sp_hardware_sn", hardwareSn).apply();
	}
	/**
	 * While the stored role is -1, the preference is read again on every call.
	 */
	public int getRole() {
		if (roleCache < 0) {
			roleCache = getDefaultPreferences().getInt("sp_role", -1);
		}
		return roleCache;
	}
	/**
	 * Negative roles are ignored entirely and change neither the cache nor the preference.
	 */
	public void setRole(int role) {
		if (role >= 0) {
			this.roleCache = role;
			getDefaultPreferences().edit().putInt("sp_role", role).apply();
		}
	}
	/**
	 * The key is always prefixed with the cartoon search-history name, so this pair cannot reach
	 * any other preference key.
	 */
	public String getString(String key) {
		return getDefaultPreferences().getString("SearchHistoryManager_search_cartoon_history"+key, "");
	}
	public void putString(String key, String history) {
		getDefaultPreferences().edit().putString("SearchHistoryManager_search_cartoon_history"+key, history).apply();
	}
	/**
	 * Expiry and token time both return -1 until they are set.
	 */
	public int getTokenExpires() {
		return getDefaultPreferences().getInt("set_expires_time", -1);
	}
	public void setTokenExpires(int expiresTime) {
		getDefaultPreferences().edit().putInt("set_expires_time", expiresTime).apply();
	}
	public long getTokenTime() {
		return getDefaultPreferences().getLong("set_last_tokentime", -1);
	}
	public void setTokenTime(long lastTokenTime) {
		getDefaultPreferences().edit().putLong("set_last_tokentime", lastTokenTime).apply();
	}
	public String getUploadToken(){
		return getDefaultPreferences().getString("set_last_token", "");
	}
	public void setUploadToken(String token){
		getDefaultPreferences().edit().putString("set_last_token", token).apply();
	}
	public String getGroupId() {
		if (TextUtils.isEmpty(groupIdCache)) {
			groupIdCache = getDefaultPreferences().getString("sp_group_id", "");
		}
		return groupIdCache;
	}

	public void setGroupId(String groupId) {
		getDefaultPreferences().edit().putString("sp_group_id", groupId).apply();
		this.groupIdCache = groupId;
	}
	/**
	 * The user id comes first in this key: user 7 and type "like" give "7sp_jpush_msglike".
	 */
	public String getPushMsgJson(String tag){
		return getDefaultPreferences().getString(getUserId()+"sp_jpush_msg" + tag, "");
	}
	/**
	 * Sets the unread flag for the message type, then rewrites the whole JSON stored under
	 * the user id + "sp_jpush_msg" + type. Types other than comment, like and system are
	 * stored without setting any flag.
	 */
	public void savePushMsg(PushMsgExtras.PushMsgExtra extra) {
		if(extra!=null){
			switch (extra.getType()) {
				case "comment":
					setNewCommentMsg(true);
					break;
				case "like":
					setNewLikeMsg(true);
					break;
				case "system":
					setNewSystemMsg(true);
					break;
			}
			// Each call reads and rewrites the whole stored list for the type, so the cost grows
			// with the number of stored messages. The new message is appended at the end, which
			// keeps the list oldest first.
			PushMsgExtras extras = GsonHelper.fromJson(getPushMsgJson(extra.getType()), PushMsgExtras.class);
			if (extras == null) {
				extras = new PushMsgExtras();
			}
			List<PushMsgExtras.PushMsgExtra> msgs = extras.getMsgs();
			if(msgs==null){
				msgs = new ArrayList<>();
				extras.setMsgs(msgs);
			}
			msgs.add(extra);
			logDebug("addPushMsg",GsonHelper.toJson(extras));
			getDefaultPreferences().edit().putString(getUserId()+"sp_jpush_msg" + extra.getType(), GsonHelper.toJson(extras)).apply();
		}
	}
	/**
	 * Replaces the stored list for the type outright, for example after messages have been
	 * removed.
	 */
	public void saveJpushMsg(PushMsgExtras extras,String type){
		getDefaultPreferences().edit().putString(getUserId()+"sp_jpush_msg" + type, GsonHelper.toJson(extras)).apply();
	}
	public Bus getBus(){
		if(bus==null){
			bus = new Bus();
		}
		return bus;
	}

	/**
	 * Otto's default Bus only accepts posts on the main thread, so the post is handed to
	 * postToMain instead of being made on the caller's thread.
	 */
	public void postBus(final Object description) {
		Logger.debug("bus","post ..."+description);
		postToMain(new Runnable() {
			@Override
			public void run() {
				bus.post(description);
			}
		});
	}

	/**
	 * A null id is cached as null but stored as -1. The bound robot is this id (getRobotId).
	 */
	public void setHardwareId(Integer devId) {
		boundHardwareId = devId;
		getDefaultPreferences().edit().putInt("sp_bound_hardware_id", devId == null ? -1 : devId).apply();
		setRobotId(devId);
	}
	/**
	 * Unlike getRobotId, this returns -1 rather than null when nothing is stored, and a
	 * non-positive cached value is re-read on every call.
	 */
	public Integer getHardwareId() {
		if (boundHardwareId == null || boundHardwareId <= 0) {
			boundHardwareId = getDefaultPreferences().getInt("sp_bound_hardware_id", -1);
		}
		return boundHardwareId;
	}
	public void setPlatform(String type){
		getDefaultPreferences().edit().putString("sp_machine_type", type).apply();
	}
	/**
	 * A value stored by setPlatform wins. Without one, devices matched by isDoobaDevice fall back
	 * to DeviceInfo.deviceModel, and every other device falls back to "BOLO_AND".
	 */
	public String getMachineType(){
		String machineType  = getDefaultPreferences().getString("sp_machine_type", "");
		if(TextUtils.isEmpty(machineType)){
			if(isDoobaDevice()){
				machineType = DeviceInfo.deviceModel;
			}else {
				machineType = "BOLO_AND";
			}
		}
		return machineType;
	}

	/**
	 * The match on Build.MODEL is exact and case-sensitive, so only these three lower-case names
	 * count.
	 */
	public static boolean isDoobaDevice(){
		return "dooba1".equals(Build.MODEL)
				|| "doraemon1".equals(Build.MODEL)
				|| "dooba2".equals(Build.MODEL);
	}

	/**
	 * True when the machine type equals DeviceInfo.deviceModel, either from the fallback on a
	 * matching device or because setPlatform stored that model.
	 */
	public boolean isTaApp(){
		return DeviceInfo.deviceModel.equals(getMachineType());
	}

	public void setHardwareType(String type){
		getDefaultPreferences().edit().putString("sp_bound_hardware_type", type).apply();
	}
	public String getBoundHardwareType(){
		// Returns null, not an empty string, when no type has been stored.
		return getDefaultPreferences().getString("sp_bound_hardware_type", null);
	}
	public void setRelation(String relation){
		getDefaultPreferences().edit().putString("sp_relation", relation).apply();
	}

	public String getRelationName(){
		return getDefaultPreferences().getString("sp_relation", "");
	}

	/**
	 * Besides saving the list, this keeps the role of this engine in step with the entry for the
	 * current user. A null list stores an empty string, which getRelationGroup reads back as null.
	 */
	public void setRelations(List<RelationBean> rels) {
		String relationStr = "";
		if(rels == null){
			relationStr = "";
		}else {
			for(RelationBean relationBean:rels){
				if(ServiceLocator.getAccountManager().isSelf(relationBean.userid)){
					setRole(relationBean.role);//同步更新身份
				}
			}
			relationStr = GsonHelper.toJson(rels);
		}
		getDefaultPreferences().edit().putString("sp_relation_group", relationStr).apply();
	}
	/**
	 * Returns null when nothing is stored or when setRelations was given null.
	 */
	public List<RelationBean> getRelationGroup(){
		List<RelationBean>  list = null;
		String relation = getDefaultPreferences().getString("sp_relation_group", "");
		if(TextUtils.isEmpty(relation))
			return list;

		list = GsonHelper.fromJsonType(relation,new TypeToken<List<RelationBean>>() {
		}.getType());
		return list;
	}


	/**
	 * Empty serial numbers and versions are ignored, so earlier values are kept.
	 */
	public void setTaSn(String sn){
		if(!TextUtils.isEmpty(sn)){
			getDefaultPreferences().edit().putString("sp_ta_sn",sn).apply();
		}
	}
	public void setTaVersion(String version){
		if(!TextUtils.isEmpty(version)){
			getDefaultPreferences().edit().putString("sp_ta_version",version).apply();
		}
	}

	public void setTaVersionCode(int versionCode){
		getDefaultPreferences().edit().putInt("sp_ta_versioncode",versionCode).apply();
	}

	/**
	 * Reads the code stored by setTaVersionCode, or 0 if none is stored.
	 */
	public int getMinSupportVersion(){
		return getDefaultPreferences().getInt("sp_ta_versioncode",0);
	}
	public String getSerialNumber(){

		return getDefaultPreferences().getString("sp_ta_sn","");
	}
	public String getTaVersion(){

		return getDefaultPreferences().getString("sp_ta_version","");
	}
	private boolean isEmptyString(String s) {
		return s == null || s.isEmpty();
	}

	private void logDebug(String tag,String message) {
		Logger.debug(tag,message);
	}
	/**
	 * Compares at most three dot-separated parts numerically, so "1.10" against "1.9" gives true.
	 * A differing part decides the result. When dest runs out first, a nonzero src part gives true
	 * ("1.2.1" against "1.2"), but a zero gives defalutBack ("1.2.0" against "1.2"). When src runs
	 * out first, or all three parts are equal, the result is defalutBack, and a fourth part is
	 * never looked at. Empty input or a non-numeric part gives false.
	 */
	public boolean isVersionNewer(String srcVersion, String destVersion,boolean defalutBack ) {
		boolean result = false;
		if (isEmptyString(srcVersion) || isEmptyString(destVersion)) {
			return false;
		}
		String[] srcArr = srcVersion.split("\\.");
		String[] destArr = destVersion.split("\\.");

		int versionSize = 3;

		for(int i=0;i<versionSize;i ++){
			if(srcArr.length>i){
				if(destArr.length<=i){
					try {
						String versionStr = srcArr[i];
						int srcVer = Integer.parseInt(versionStr);
						return srcVer != 0 ? true : defalutBack;
					}catch (NumberFormatException e){
						e.printStackTrace();
						return result;
					}
				}
				try {
					String srcVersionStr = srcArr[i];
					String destVersionStr = destArr[i];
					int srcVer = Integer.parseInt(srcVersionStr);
					int destVer = Integer.parseInt(destVersionStr);
					if (srcVer != destVer) {

						return srcVer > destVer;
					}
				}catch (NumberFormatException e){
					e.printStackTrace();
					return result;
				}
			}
		}
		result = defalutBack;
		return result;
	}

	/**
	 * These three flags are shared by all users, unlike hasUnreadAppMsg. savePushMsg sets them,
	 * and only calls to the setters with false clear them.
	 */
	public boolean hasNewCommentMsg(){
		boolean result = getDefaultPreferences().getBoolean("sp_hascommentmsg_not_read", false);
		return result;
	}
	public boolean hasNewLikeMsg(){
		boolean result = getDefaultPreferences().getBoolean("sp_haslikemsg_not_read", false);
		return result;
	}
	public boolean hasNewSystemMsg(){
		boolean result = getDefaultPreferences().getBoolean("sp_hassystemmsg_not_read", false);
		return result;
	}

	public void setNewCommentMsg(boolean unread){
		getDefaultPreferences().edit().putBoolean("sp_hascommentmsg_not_read", unread).apply();
	}
	public void setNewLikeMsg(boolean unread){
		getDefaultPreferences().edit().putBoolean("sp_haslikemsg_not_read", unread).apply();
	}
	public void setNewSystemMsg(boolean unread){
		getDefaultPreferences().edit().putBoolean("sp_hassystemmsg_not_read", unread).apply();
	}

	/**
	 * Kept per user id, unlike the comment, like and system flags.
	 */
	public void setMsgUnread(boolean unread) {
		getDefaultPreferences().edit().putBoolean(getUserId()+"sp_hasmsg_not_read", unread).apply();
	}
	public boolean hasUnreadAppMsg() {
		return getDefaultPreferences().getBoolean(getUserId()+"sp_hasmsg_not_read", false);
	}

	/**
	 * The caller's default applies until a value is stored for the current user id.
	 */
	public boolean getCopyrightAgreed(boolean defaultValue){
		boolean result = getDefaultPreferences().getBoolean(getUserId()+"SP_MIANZE", defaultValue);
		return result;
	}
	public void setCopyrightAgreed(boolean flag){
		getDefaultPreferences().edit().putBoolean(getUserId()+"SP_MIANZE", flag).apply();
	}

	public void setRecordBookJson(String categoryid){
		getDefaultPreferences().edit().putString("LASTREALCARTOON", categoryid).apply();
	}

	public long getLastLogCheckTime(){
		return getDefaultPreferences().getLong("sp_uploadlogtime",-1);
	}
	public void setLastLogCheckTime(long time){
		getDefaultPreferences().edit().putLong("sp_uploadlogtime",time).apply();
	}
	public String getLastBookJson(){
		return getDefaultPreferences().getString("LASTREALCARTOON","");
	}

	/**
	 * The record has the form date#count. The first record written, and the first one on each new
	 * day, stores 0, and each later call on the same day adds one, so after n calls on one day the
	 * count is n - 1. For example, "D#2" with today equal to D becomes "D#3".
	 */
	public void incrementShareCount(){
		String currDate = DateUtils.currentDate();

		boolean isToday = getDefaultPreferences().getString("sp_sharetimes", "").startsWith(currDate);

		String record = getDefaultPreferences().getString("sp_sharetimes", "");
		if(!TextUtils.isEmpty(record)){
			String[] counts = record.split("#");
			int shareTimes = Integer.valueOf(counts[1]);
			getDefaultPreferences().edit().putString("sp_sharetimes", currDate + "#" +
					(isToday ? (++shareTimes):0)).apply();
		}else {
			getDefaultPreferences().edit().putString("sp_sharetimes", currDate + "#" + 0).apply();
		}



	}
	/**
	 * Returns 0 when nothing is stored, when the record is from another day, or when it does not
	 * split into exactly two parts.
	 */
	public int getShareCount(){
		int result = 0;
		String times = getDefaultPreferences().getString("sp_sharetimes", "");
		if(!TextUtils.isEmpty(times)){
			String date = DateUtils.currentDate();
			boolean isToday = getDefaultPreferences().getString("sp_sharetimes", "").startsWith(date);
			String[] counts = times.split("#");
			if(counts!=null&&counts.length==2){
				if(isToday)
				result = Integer.valueOf(counts[1]);
			}
		}

		return result;
	}

	/**
	 * One base URL is kept per machine type.
	 */
	public void setUrlHead(String machineType,String baseUrl){
		getDefaultPreferences().edit().putString("sp_uploadbaseurl"+machineType,baseUrl).apply();
	}
	public String getUrlHead(String machineType){
		return getDefaultPreferences().getString("sp_uploadbaseurl"+machineType,"");
	}
	public void setDemoVisible(boolean show){
		getDefaultPreferences().edit().putBoolean("sp_is_show_inner",show).apply();
	}
	public boolean isDemoVisible(){
		return getDefaultPreferences().getBoolean("sp_is_show_inner",false);
	}
	public String getFallbackName() {
		if(TextUtils.isEmpty(getBoundHardwareType())||TextUtils.equals(getBoundHardwareType(), "DORAEMON")){
			return "\u83e0\u83e0";
		}else {
			return "\u83e0\u83e0";
		}
	}
	public void setDemoModel(boolean mode){
		getDefaultPreferences().edit().putBoolean("sp_is_open_demo_mode",mode).apply();
	}
	public boolean isDemoModel(){
		return getDefaultPreferences().getBoolean("sp_is_open_demo_mode",false);
	}
	public boolean isLocalStory(){
		return getDefaultPreferences().getBoolean("sp_is_open_local_story",false);
	}
	public void setLocalStory(boolean open){
		getDefaultPreferences().edit().putBoolean("sp_is_open_local_story",open).apply();
	}

	public boolean isHostError() {
		return hostError;
	}

	/**
	 * Stores the flag read by isHostError and logs every change through DocNetLog.
	 */
	public void setRetrying(boolean hostError) {
		this.hostError = hostError;
		DocNetLog.logHttp("host error....set hostError is..." + hostError);
	}
	public String getMainBookTags(){
		return getDefaultPreferences().getString("sp_main_book_tags","");
	}
	public void setBookTags(String tagsInfo){
		getDefaultPreferences().edit().putString("sp_main_book_tags",tagsInfo).apply();
	}

	/**
	 * -1 is stored for a null id, and any stored value not above zero comes back as null, as with
	 * the robot id.
	 */
	public Integer getBabyId() {
		int babyId = getDefaultPreferences().getInt("sp_baby_id", -1);
		return babyId <= 0 ? null : babyId;
	}
	public void setBabyId(Integer babyId) {
		getDefaultPreferences().edit().putInt("sp_baby_id", babyId == null ? -1 : babyId).apply();
	}
	public String getGroupName() {
		return getDefaultPreferences().getString("sp_group_name", "");
	}
	public void setGroupName(String groupName) {
		getDefaultPreferences().edit().putString("sp_group_name", groupName).apply();
	}
	/**
	 * A null state is stored as -1.
	 */
	public void setFamilyState(Integer state) {
		getDefaultPreferences().edit().putInt("sp_family_state", state == null ? -1 : state).apply();
	}
	public String getParentName() {
		return getDefaultPreferences().getString("sp_parent_name", "");
	}
	public void setManagerUserId(int managerUserId) {
		getDefaultPreferences().edit().putInt("sp_manager_user_id", managerUserId).apply();
	}
	public void setLoginData(LoginData loginData) {
		getDefaultPreferences().edit().putString("sp_login_data", GsonHelper.toJson(loginData)).apply();
	}
	public void setChatPartner(String chatPartner) {
		getDefaultPreferences().edit().putString("sp_chat_partner", chatPartner).apply();
	}
	public String getNameSuffix() {
		return getDefaultPreferences().getString("sp_name_suffix", "");
	}
	public void setReadCalendarHint(String hint) {
		getDefaultPreferences().edit().putString("sp_read_calendar_hint" + getUserId(), hint).apply();
	}
	public void setTaBindCode(String bindCode) {
		getDefaultPreferences().edit().putString("sp_ta_bind_code", bindCode).apply();
	}
	public void setAlarmStatus(int status) {
		getDefaultPreferences().edit().putInt("sp_alarm_status", status).apply();
	}
	/**
	 * Set when an upgrade from schema 7 finds the MSG table still without the class and user info
	 * columns.
	 */
	public boolean needsMsgColumns() {
		return getDefaultPreferences().getBoolean("sp_needs_msg_columns", false);
	}

	/**
	 * The device id scanned for the read-book function; it is also the key and token registered
	 * for that product.
	 */
	public String getReadBookKey() {
		return getDefaultPreferences().getString("sp_readbook_device_id", "");
	}
	public void setBookDeviceId(String deviceId) {
		getDefaultPreferences().edit().putString("sp_readbook_device_id", deviceId).apply();
	}
	public String getReadZiMuKey() {
		return getDefaultPreferences().getString("sp_readzimu_device_id", "");
	}
	public void setZiMuDeviceId(String deviceId) {
		getDefaultPreferences().edit().putString("sp_readzimu_device_id", deviceId).apply();
	}
	public String getClientId() {
		return getDefaultPreferences().getString("sp_product_id", "");
	}
	public void setProductId(String productId) {
		getDefaultPreferences().edit().putString("sp_product_id", productId).apply();
	}
	public String getClientSecret() {
		return getDefaultPreferences().getString("sp_product_token", "");
	}
	public void setProductToken(String productToken) {
		getDefaultPreferences().edit().putString("sp_product_token", productToken).apply();
	}

	/**
	 * True once init(Context) has given the engine its context.
	 */
	public boolean isReady() {
		return getContext() != null;
	}
	/**
	 * Simply the inverse of AppChannelUtil.isProdEnv.
	 */
	public boolean isTestEnv() {
		return !AppChannelUtil.isProdEnv();
	}

	/**
	 * Drops the session token, so the next request that needs one logs in again with the stored
	 * phone and password.
	 */
	public void clearSession() {
		// setToken("") also empties the cache, so getToken re-reads the preference on each call
		// and returns an empty string until a new token is set.
		setToken("");
	}
	/**
	 * Also forgets the password, so no automatic login follows.
	 */
	public void clearUserInfo() {
		// The token is cleared before the password.
		clearSession();
		clearUserPassword();
	}
}
