/*
 * Keeps one shared instance: init stores the activity and settings that the getters read, so it
 * must run before any getter; the result methods pass each call to the listener, or drop it when
 * none is set; and the lifecycle methods pass each call to the callback set last, a do-nothing
 * adapter until a plug-in sets its own.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Intent;

import com.evletix.mzsdk.utils.PhoneUtils;

/**
 * The game's entry point: keeps its activity and settings, hands a plug-in's results to the
 * game's listener, and forwards the activity's lifecycle to the plug-in's callback.
 */
public class MZSDK {
	/**
	 * Built lazily by getInstance; CHACHASDKTest nulls it by reflection to start each test fresh.
	 */
	private static MZSDK instance;
	private Activity context;
	private SDKParams sdkParams;
	private MZSDKListener listener;
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

	public static MZSDK getInstance() {
		if (instance == null) {
			instance = new MZSDK();
		}
		return instance;
	}

	/** Call before creating a plug-in. */
	public void init(Activity context, SDKParams sdkParams) {
		this.context = context;
		this.sdkParams = sdkParams;
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * Parses MZ_APPID, so "42" gives 42; a missing or non-numeric value throws
	 * NumberFormatException.
	 */
	public int getAppID() {
		return Integer.parseInt(sdkParams.getString("MZ_APPID"));
	}

	public String getAppKey() {
		return sdkParams.getString("MZ_APPKEY");
	}

	public int getSDKChannel() {
		return Integer.parseInt(sdkParams.getString("MZ_CHANNEL"));
	}

	/**
	 * Returned as text, so a value such as 1.0 is fine here.
	 */
	public String getSDKVersionCode() {
		return sdkParams.getString("MZ_SDK_VERSION_CODE");
	}

	/**
	 * A new helper each call, yet the id it makes is kept in preferences, so repeated calls agree.
	 */
	public PhoneUtils getPhoneUtils() {
		return new PhoneUtils(context);
	}

	public void setSDKListener(MZSDKListener listener) {
		this.listener = listener;
	}

	public void onInitSuccess(InitResult result) {
		if (listener != null) {
			listener.onInitSuccess(result);
		}
	}

	public void onInitFail(int code, String msg) {
		if (listener != null) {
			listener.onInitFail(code, msg);
		}
	}

	public void onLoginSuccess(String data) {
		if (listener != null) {
			listener.onLoginSuccess(data);
		}
	}

	public void onLoginFail(int code, String msg) {
		if (listener != null) {
			listener.onLoginFail(code, msg);
		}
	}

	public void onPaySuccess(PayResult result) {
		if (listener != null) {
			listener.onPaySuccess(result);
		}
	}

	public void onPayFail(int code, String msg) {
		if (listener != null) {
			listener.onPayFail(code, msg);
		}
	}

	/**
	 * callback must not be null: each forwarding method below calls it without a check.
	 */
	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onStart() {
		activityCallback.onStart();
	}

	public void onRestart() {
		activityCallback.onRestart();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onStop() {
		activityCallback.onStop();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
