/*
 * Process-wide application object. On start it stores itself in a static field, sets up the image
 * loader and the network stack, and starts a background init thread. Most methods are thin getters
 * and setters over the default SharedPreferences, each keyed by one of the string fields and
 * written with a synchronous commit(). It also caches the signed-in profile as JSON and keeps the
 * session cookie that checkSessionCookie captures and addSessionCookie replays. It tracks open
 * activities so they can all be finished, and builds request signatures.
 */
package com.android.pwel.pwel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.pwel.pwel.model.UserProfile;
import com.android.pwel.pwel.util.NetworkRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PWApplication extends Application {

	/**
	 * Open activities in insertion order with no duplicates; addActivity and removeActivity
	 * maintain the list, and exit and clearActivity finish what it holds.
	 */
	private List<Activity> mActivityStack = new LinkedList<Activity>();
	/**
	 * Set in onCreate, so getApplication() and the preference helpers that pass it as the context
	 * only work once the application has been created.
	 */
	private static PWApplication mPWApplication;

	private static final String COOKIE_KEY = "Cookie";
	/**
	 * Serves both as the preference key for the stored session cookie and as the prefix a
	 * Set-Cookie value must start with to be stored.
	 */
	private static final String SESSION_COOKIE = "login_sn";

	private static final String USER_PROFILE_KEY = "user_profile_key";
	
	

	/**
	 * Returned as the string "-1000" by getLati and getLongi when no coordinate has been saved.
	 */
	static final int LOCATION_FAIL_VALUE = -1000;

	private String Mmesg = "mesg";
	private String MsgCount = "msgCount";// 用户中心消息总数
	private String version = "VersionNum";// 版本更新返回值
	private String path = "path";
	private String loadnum = "num";
	private String versionTime = "time";

	private String findFoodTime = "foodtime";
	private String findFoodMid = "foodmid";
	private String foodNum = "foodNum";
	private String picNum = "picNum";
	private String isfirst = "isFrist_v_2_9_2";
	private String lati = "lati";
	private String longi = "longi";
	private String address = "address";
	private String communityTime = "CommTime";
	private String shareYinshi = "YinshiShare";
	private String refresh = "refresh";
	private String Myface = "getFace";
	private String MyProvince = "Province";
	private String MyCity = "City";
	private String MyDistrict = "District";
	private String fuwei = "fuwei";
	private String tizhong = "tizhong";
	private String notification = "notofication";

	private String profileUpData = "profileUpData";
	private String profileTimeUpData = "profileTimeUpData";
	private String MyCaipu = "Caipu";

	/**
	 * Assigned in onCreate; it is the same default preferences file the helpers open through
	 * getDefaultSharedPreferences.
	 */
	private SharedPreferences _preferences;
	
	private UserProfile mUserProfile;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because the helpers below and anything started from here reach
		// preferences through this static instance.
		mPWApplication = this;
		_preferences = PreferenceManager.getDefaultSharedPreferences(this);

		initImageLoader();
		initVolley();
		
		// Runs FaceInitRunnable on its own thread so onCreate does not wait for it.
		FaceInitRunnable initRunnable = new FaceInitRunnable(this);
		Thread initThread = new Thread(initRunnable);
		initThread.start();
		
	}
	
	public boolean isLogin() {
		// A cached profile alone is not enough; the stored cookie must also carry a user entry, as
		// checked by hasUserCookie.
		return getCurrentUserProfile() != null && hasUserCookie();
	}
	

	public UserProfile getCurrentUserProfile() {
		// Reads storage only while nothing is cached. If nothing was saved, fromJson receives null
		// and returns null, so the next call tries again; once an object is cached, it is returned
		// without reading storage.
		if(mUserProfile == null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mPWApplication);
			String json = sp.getString(USER_PROFILE_KEY, null);
			Gson gson = new Gson();
			mUserProfile = gson.fromJson(json, UserProfile.class);
		}
		return mUserProfile;
	}
	
	public void saveUserProfile(UserProfile userProfile) {
		// Updates the cache and the stored JSON together, so the next getCurrentUserProfile
		// returns this same object.
		mUserProfile = userProfile;
		Gson gson = new Gson();
		String json = gson.toJson(userProfile);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mPWApplication);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_PROFILE_KEY, json).commit();
	}
	
	public void clearUserProfile() {
		// Blanks the cached profile in place rather than dropping it, so it expects a profile to
		// be cached already. getCurrentUserProfile keeps returning this blanked object, and
		// isLogin turns false because the cookie is emptied below.
		mUserProfile.setAvatar("");
		mUserProfile.setNick("");
		mUserProfile.setTizhong(0f);
		mUserProfile.setFuwei(0f);
		mUserProfile.setPassword("");
		mUserProfile.setZhengzhuang_list(null);
		mUserProfile.setPhone("");
		mUserProfile.setId(0L);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mPWApplication);
		// Both the stored profile JSON and the session cookie are emptied; the two editors write
		// to the same default preferences file.
		sp.edit().putString(USER_PROFILE_KEY, "").commit();
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putString(SESSION_COOKIE, "");
		editor.commit();
	}

	public void saveUserMesg(int countID) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(Mmesg, countID).commit();
	}

	public int getUserMseg() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(Mmesg, 0);
	}

	// 消息总数
	public void saveMesgCount(int number) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(MsgCount, number).commit();
	}

	public int getUserCount() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(MsgCount, 0);
	}

	// 版本更新返回的值
	public void saveVersionCount(int id) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(version, id).commit();
	}

	public int getVersionCount() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(version, 0);
	}

	public void savePath(String uri) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(path, uri).commit();
	}

	public String getPathUri() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(path, "");
	}

	public void saveLoad(int num) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(loadnum, num).commit();
	}

	public int getload() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(loadnum, 0);
	}

	public void saveVersionTime(long times) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putLong(versionTime, times).commit();
	}

	public long getVersionTime() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getLong(versionTime, 0);
	}

	public void saveFindFoodTime(int times) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(findFoodTime, times).commit();
	}

	public int getFindFoodTime() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(findFoodTime, 0);
	}

	public void saveFindFoodMid(int mid) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(findFoodMid, mid).commit();
	}

	public int getFindFoodMid() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(findFoodMid, 0);
	}

	// 菜谱总数
	public void saveFoodNum(String num) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(foodNum, num).commit();
	}

	public String getFoodNum() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(foodNum, "");
	}

	// 图片总数
	public void savePicNum(String num) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(picNum, num).commit();
	}

	public String getPicNum() {
		// Unlike most string getters here, the default is null rather than an empty string.
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(picNum, null);
	}

	// 首次运行
	public void isFirst(boolean in) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putBoolean(isfirst, in).commit();
	}

	public boolean getIsFirst() {// 默认为true
		// Stays true until isFirst(false) has been stored.
		return PreferenceManager.getDefaultSharedPreferences(
				mPWApplication).getBoolean(isfirst, true);
	}

	// 是否自动刷新
	public void isRefresh(boolean value) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putBoolean(refresh, value).commit();
	}

	public boolean getRefresh() {// 默认为true
		return PreferenceManager.getDefaultSharedPreferences(
				mPWApplication).getBoolean(refresh, true);
	}

	// 纬度数据保存值
	public void saveLati(String lat) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(lati, lat).commit();
	}

	public String getLati() {
		// Coordinates are stored as strings; with nothing saved, this returns "-1000" rather than
		// null or an empty string.
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(lati, String.valueOf(LOCATION_FAIL_VALUE));
	}

	public void saveLongi(String lon) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(longi, lon).commit();

	}

	public String getLongi() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(longi, String.valueOf(LOCATION_FAIL_VALUE));
	}

	// 获取的地址信息保存
	public void saveAddress(String lon) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(address, lon).commit();
	}

	public String getAddress() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(address, "");
	}

	// 体重默认使用值
	public void saveTizhongDefaultValue(String value) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(tizhong, value).commit();
	}

	public String getTizhongDefaultValu() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(tizhong, "");
	}

	// 腹围默认使用值
	public void saveFuweigDefaultValue(String value) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(fuwei, value).commit();
	}

	public String getFuweiDefaultValu() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(fuwei, "");
	}

	// 通知是否勾选状态
	public void isCheckedAlert(boolean isChecked) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putBoolean(notification, isChecked).commit();
	}

	public boolean getCheckedAlert() {
		return PreferenceManager.getDefaultSharedPreferences(
				mPWApplication).getBoolean(notification, true);// 默认提醒
	}

	// 个人资料有无更新
	public void setProChangeed(boolean proChangeed) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putBoolean(profileUpData, proChangeed).commit();
	}

	public boolean getProChangeed() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getBoolean(profileUpData, true);// 默认资料有变化
	}

	// 个人资料更新时间
	public void setProfileTime(long time) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putLong(profileTimeUpData, time).commit();
	}

	public long getProfileTime() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getLong(profileTimeUpData, 0);// 默认更新时间为0
	}

	public static PWApplication getApplication() {
		return mPWApplication;
	}

	private static final int ONE_K = 1024;
	private static final int ONE_M = 1024*ONE_K;
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with a separate cap of 100 files.
	 */
	private static final int CACHE_DEFAULT_SIZE = 50*ONE_M; 
	private static final int CACHE_DEFAULT_IMAGE_NUM = 100;
	private void initImageLoader() {

		// One placeholder drawable covers the empty-URI, failed and loading states, and images are
		// cached both in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.null_bg)
				.showImageOnFail(R.drawable.null_bg)
				.showStubImage(R.drawable.null_bg).cacheInMemory(true)
				.cacheOnDisk(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(
				defaultOptions).discCacheSize(CACHE_DEFAULT_SIZE).discCacheFileCount(CACHE_DEFAULT_IMAGE_NUM)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void initVolley() {
		NetworkRequest.init(this);
	}

	public void addActivity(Activity activity) {
		// Each activity is added at most once; contains compares entries with equals.
		if (mActivityStack == null || mActivityStack.size() <= 0) {
			mActivityStack.add(activity);
		} else {
			if (!mActivityStack.contains(activity)) {
				mActivityStack.add(activity);
			}
		}
	}

	public void removeActivity(Activity activity) {
		if (mActivityStack == null || mActivityStack.size() <= 0) {

		} else {
			// Removing an activity that is not in the list does nothing.
			if (mActivityStack.contains(activity)) {
				mActivityStack.remove(activity);
			}
		}
	}

	public void exit() {
		if (mActivityStack == null || mActivityStack.size() <= 0) {
		} else {
			// Finishes every tracked activity without emptying the list.
			for (Activity activity : mActivityStack) {
				activity.finish();
			}
		}
		// Ends the process with status 0 whether or not any activities were tracked.
		System.exit(0);
	}

	public void clearActivity() {
		if (mActivityStack == null || mActivityStack.size() <= 0) {
		} else {
			// Finishes tracked activities but keeps the process running and leaves the list as it
			// is; entries only leave it through removeActivity.
			for (Activity activity : mActivityStack) {
				activity.finish();
			}
		}
	}
	
	public final void checkSessionCookie(Map<String, String> headers) {
		// Keeps only a Set-Cookie header that starts with "login_sn" and stores the whole header
		// value as received; any other cookie leaves the stored one unchanged.
		if (headers.containsKey("Set-Cookie")
				&& headers.get("Set-Cookie").startsWith(SESSION_COOKIE)) {
			String cookie = headers.get("Set-Cookie");
			SharedPreferences.Editor editor = _preferences.edit();
			editor.putString(SESSION_COOKIE, cookie);
			editor.commit();
		}
	}

	/**
	 * Returns the MD5 of the input with the current year appended, as lowercase hex. Each byte is
	 * written without a leading zero, so a byte of 0x0a gives "a" and the result can be shorter
	 * than 32 characters. On any failure the input is returned unchanged. The year comes from the
	 * device clock, so the same input signs differently in a different year.
	 */
	public String getSignature(String string) {
		String result = string;
		try {
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset.
			digest.update((string + year).getBytes());
			byte[] messageDigest = digest.digest();
			StringBuilder builder = new StringBuilder();
			for (byte b : messageDigest) {
				builder.append(Integer.toHexString(0xFF & b));
			}
			result = builder.toString();
		} catch (Exception e) {

		}

		return result;
	}

	public final void addSessionCookie(Map<String, String> headers) {
		// Always sets the Cookie header, using an empty string when no session has been stored.
		String sessionId = _preferences.getString(SESSION_COOKIE, "");
		headers.put(COOKIE_KEY, sessionId);
	}

	public final boolean hasUserCookie() {
		String cookieStr = _preferences.getString(SESSION_COOKIE, "");
		// Looks for a part whose name is exactly "user" with a non-empty value. For
		// "login_sn=abc;user=42", user_id becomes "42" and the result is true. Parts without "="
		// are skipped, and if "user" appears twice the last one wins; an empty stored cookie gives
		// false.
		String[] cookies = cookieStr.split(";");

		String user_id = "";
		for (String cookie : cookies) {
			String[] info = cookie.split("=");
			if (info.length >= 2 && info[0].equals("user")) {
				user_id = info[1];
			}
		}
		if (user_id.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	// 获得版本信息
	public String getAppVersion() {
		PackageManager manager = this.getPackageManager();
		// Falls back to "1.0" when the package info cannot be read.
		String version = "1.0";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;

		} catch (Exception e) {

		}
		return version;
	}

	// 获得包名
	public String getPackagename() {
		PackageManager manager = this.getPackageManager();
		String packageName = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			packageName = info.packageName;

		} catch (Exception e) {

		}
		return packageName;
	}

	// 获取渠道名
	public String getproductFlavors() {
		ApplicationInfo appInfo;
		String st = "";
		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// With no meta-data, metaData is null; the exception is swallowed and "" is returned.
			// A bundle without this key returns null instead.
			st = appInfo.metaData.getString("UMENG_CHANNEL");

		} catch (Exception e) {

		}
		return st;
	}

	public long getCommunityTime() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getLong(communityTime, 0);
	}

	public void saveCommunityTime(long times) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putLong(communityTime, times).commit();
	}

	// 获取饮食参谋是否分享状态
	public int getShare() {
		// Returns 0 until a share state has been saved.
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(shareYinshi, 0);

	}

	// 保存饮食参谋是否分享状态
	public void saveShare(int i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(shareYinshi, i).commit();
	}

	public int getface() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getInt(Myface, 0);

	}

	public void saveface(int i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putInt(Myface, i).commit();
	}

	// 我的省份
	public String getMyProvince() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(MyProvince, "");

	}

	public String getMyCity() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(MyCity, "");

	}

	public String getMyDistrict() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(MyDistrict, "");

	}

	// 保存省份
	public void saveMyProvince(String i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(MyProvince, i).commit();
	}

	public void saveMyCity(String i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(MyCity, i).commit();
	}

	public void saveMyDistrict(String i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(MyDistrict, i).commit();
	}

	// 保存菜谱标识状态
	public void saveCaipu(String i) {
		PreferenceManager.getDefaultSharedPreferences(mPWApplication).edit()
				.putString(MyCaipu, i).commit();
	}

	// 获取菜谱标识状态
	public String getCaipu() {
		return PreferenceManager.getDefaultSharedPreferences(mPWApplication)
				.getString(MyCaipu, "");

	}

}
