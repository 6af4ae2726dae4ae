// Stand-in for the channel SDK, not the real one.
// No UI: it logs each call and answers each observer at once; payments answer unpaid
// unless a test sets payCode.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi {
	private static final String TAG = "GPApi";
	/** Login result code; only tests change it. */
	public static int loginCode = 0;
	/** Pay result code: 2, balance too low, unless a test sets another. */
	public static int payCode = 2;
	/** Exit result code: 1, the player confirms; tests may set 6 or 7. */
	public static int exitCode = 1;
	private String uin;
	private String token;
	private String accountName;

	private static void log(String call, Object got) {
		Log.d(TAG, call + ": " + got);
	}

	public void setLogOpen(boolean open) {
		log("setLogOpen", open);
	}

	public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
		log("initSdk", appId);
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
		obsv.onInitFinish(result);
	}

	public void login(Context context, IGPUserObsv obsv) {
		log("login", context);
		GPUserResult result = new GPUserResult();
		result.mErrCode = loginCode;
		if (loginCode == 0) {
			uin = UUID.randomUUID().toString();
			token = UUID.randomUUID().toString();
			accountName = "player-" + uin.substring(0, 8);
		}
		obsv.onFinish(result);
	}

	public void reLogin(Context context, IGPUserObsv obsv) {
		log("reLogin", context);
		logout();
		login(context, obsv);
	}

	public void logout() {
		log("logout", uin);
		uin = null;
		token = null;
		accountName = null;
	}

	public boolean isLogin() {
		return uin != null;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginToken() {
		return token;
	}

	public String getAccountName() {
		return accountName;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		log("buy", payment.mItemId + " price " + payment.mItemPrice + " count "
				+ payment.mItemCount + " serial " + payment.mSerialNumber);
		GPPayResult result = new GPPayResult();
		result.mErrCode = payCode;
		obsv.onPayFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		log("uploadPlayerInfo", info.mPlayerId + " server " + info.mServerId + " type " + info.mType);
		GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
		result.mResultCode = TextUtils.isEmpty(info.mPlayerId) || TextUtils.isEmpty(info.mServerId) ? 1 : 0;
		obsv.onUploadFinish(result);
	}

	public void exit(IGPExitObsv obsv) {
		log("exit", exitCode);
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitCode;
		obsv.onExitFinish(result);
	}

	public void onCreate(Activity activity) {
		log("onCreate", activity);
	}

	public void onStart(Activity activity) {
		log("onStart", activity);
	}

	public void onRestart(Activity activity) {
		log("onRestart", activity);
	}

	public void onResume(Activity activity) {
		log("onResume", activity);
	}

	public void onNewIntent(Activity activity) {
		log("onNewIntent", activity);
	}

	public void onPause(Activity activity) {
		log("onPause", activity);
	}

	public void onStop(Activity activity) {
		log("onStop", activity);
	}

	public void onDestroy(Activity activity) {
		log("onDestroy", activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult", activity + " " + requestCode + " " + resultCode);
	}
}
