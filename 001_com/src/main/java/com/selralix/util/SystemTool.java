package com.selralix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Device, keyboard, network and package helpers shared by the screens.
 */
public class SystemTool {

	/** Closes the soft keyboard of the activity's focused view. */
	public static void keyboardClose(Activity activity) {
		if (activity == null) return;
		View view = activity.getCurrentFocus();
		if (view == null) view = activity.getWindow().getDecorView();
		hideKeyboard(activity, view);
	}

	public static void hideKeyboard(Activity activity) {
		keyboardClose(activity);
	}

	public static void hideKeyboard(View view) {
		if (view == null) return;
		hideKeyboard(view.getContext(), view);
	}

	public static void hideKeyboard(Context context, View view) {
		if (context == null || view == null) return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		if (view == null) return;
		showKeyboard(view.getContext(), view);
	}

	public static void showKeyboard(Context context, View view) {
		if (context == null || view == null) return;
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Whether an app with this package name is installed. */
	public static boolean isAvailable(Context context, String packageName) {
		return isPkgInstalled(packageName, context);
	}

	public static boolean isAvilible(Context context, String packageName) {
		return isAvailable(context, packageName);
	}

	public static boolean isPkgInstalled(String packageName, Context context) {
		if (context == null || packageName == null) return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Height of the status bar in px, 0 when the system does not tell. */
	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Height of the navigation bar at the bottom: the real display height minus the usable one. */
	public static int getBottomStatusHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return 0;
		Display display = wm.getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		display.getRealMetrics(real);
		DisplayMetrics usable = new DisplayMetrics();
		display.getMetrics(usable);
		return Math.max(0, real.heightPixels - usable.heightPixels);
	}

	/** Asks the media scanner to index a saved photo so galleries show it. */
	public static void scanPhotos(String filePath, Context context) {
		if (filePath == null || context == null) return;
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(filePath)));
		context.sendBroadcast(intent);
	}

	public static void scanPhotosVideo(String filePath, Context context) {
		scanPhotos(filePath, context);
	}

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) return null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkOpen(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean getNetOpen(Context context) {
		return isNetworkOpen(context);
	}

	public static boolean netWorkAvailable(Context context) {
		return isNetworkOpen(context);
	}

	public static boolean isNetWorkOnline() {
		return isNetworkOpen(Global.CONTEXT);
	}

	/** Version name of this app, "" when unknown. */
	public static String getVersion(Context context) {
		return getAppVersion(context.getPackageName(), context);
	}

	/** Version name of an installed package, "" when it is not installed. */
	public static String getAppVersion(String packageName, Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** "1.2.3" gives 1002003: each part takes three digits; parts that are not numbers count 0. */
	public static int getVersions(String version) {
		int value = 0;
		if (version == null) return 0;
		String[] parts = version.trim().split("\\.");
		for (int i = 0; i < 3; i++) {
			int part = 0;
			if (i < parts.length) {
				try {
					part = Integer.parseInt(parts[i].replaceAll("\\D", ""));
				} catch (NumberFormatException e) {
					part = 0;
				}
			}
			value = value * 1000 + part;
		}
		return value;
	}

	/** Country of the SIM card looked up in the country table, null when unknown. */
	public static CountryCode getSimCountryIso() {
		String code = getCountryCode(Global.CONTEXT);
		if (StringUtils.isStringNull(code)) return null;
		List<CountryCode> list = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.toUpperCase());
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	/** ISO code of the SIM's country (the network's when the SIM gives none), lower case; "" when unknown. */
	public static String getCountryCode(Context context) {
		if (context == null) return "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) return "";
		String iso = tm.getSimCountryIso();
		if (iso == null || iso.length() == 0) iso = tm.getNetworkCountryIso();
		return iso == null ? "" : iso.toLowerCase(Locale.US);
	}

	public static boolean isChinaSIM(Context context) {
		return "cn".equals(getCountryCode(context));
	}

	public static boolean appLanguageIsChina(Context context) {
		Configuration config = context.getResources().getConfiguration();
		Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
		return locale != null && "zh".equals(locale.getLanguage());
	}

	public static float getTimeZoneD() {
		return Utility.getTimeZoneD();
	}

	/** Whether location by GPS or by network is switched on. */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) return false;
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** Whether this app's process is not in the foreground. */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) return true;
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) return true;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	public static String getMobileBrand() {
		return Build.BRAND;
	}

	/** MD5 (lower-case hex) of this app's installed package file, "" when it cannot be read. */
	public static String getMd5(Context context) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(context.getPackageCodePath());
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** Turns the screen on and dismisses a non-secure keyguard, e.g. for an incoming call. */
	@SuppressWarnings("deprecation")
	public static void wakeUpAndUnlock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm != null && !pm.isInteractive()) {
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "selralix:wake");
			wl.acquire(10000);
			wl.release();
		}
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (km != null) {
			km.newKeyguardLock("selralix:unlock").disableKeyguard();
		}
	}
}
