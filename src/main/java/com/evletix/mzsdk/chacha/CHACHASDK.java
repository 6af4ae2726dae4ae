/*
 * Connects the MZSDK framework to the channel SDK reached through GPApiFactory.getGPApi(), and
 * passes every result back to MZSDK callbacks. initSDK stores the activity, reads APP_ID and
 * APP_KEY, starts channel initialisation and registers lifecycle forwarding. The init observer
 * sets mIsInitSuc or retries, and login and switchLogin do nothing until that flag is set. A
 * successful login is sent to MZSDK as a Base64 JSON string. pay keeps the request in payParams so
 * that showPayResult can fill in the success result.
 */
package com.evletix.mzsdk.chacha;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CHACHASDK {
	/**
	 * Created on the first getInstance call. The wrappers all reach this one object, so flags such
	 * as mIsInitSuc and mInitCount last for the whole process.
	 */
	private static CHACHASDK instance;
	private static final String TAG = CHACHASDK.class.getSimpleName();
	/**
	 * Set only by init result code 0 and never cleared here. It gates login and switchLogin.
	 */
	private boolean mIsInitSuc = false;
	/**
	 * Counts init retries and is never reset, so once three retries are used up, any later failure
	 * goes straight to onInitFail.
	 */
	private int mInitCount = 0;
	/**
	 * Set by initSDK and replaced by pay. The exit callback finishes whichever activity was stored
	 * last.
	 */
	private Activity context;
	private String APP_ID;
	private String APP_KEY;
	/**
	 * US symbols make the decimal separator a dot, which Float.valueOf can parse. "#.##" keeps at
	 * most two decimals and drops trailing zeros.
	 */
	DecimalFormat priceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

	/**
	 * The last request given to pay. It stays null until pay runs, so a success before then
	 * reports a PayResult without product fields.
	 */
	private PayParams payParams;

	public static CHACHASDK getInstance() {
		if (instance == null) {
			instance = new CHACHASDK();
		}
		return instance;
	}

	private void parseSDKParams(SDKParams params) {
		APP_ID = params.getString("APP_ID");
		APP_KEY = params.getString("APP_KEY");

		Log.d(TAG, "parseSDKParams: APP_ID=" + APP_ID);
	}

	/**
	 * 初始化结果回调
	 */
	private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
		@Override
		public void onInitFinish(GPSDKInitResult initResult) {
			Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
			Log.i(TAG, "loginToken" + GPApiFactory.getGPApi().getLoginToken());
			switch (initResult.mInitErrCode) {
			case 0:
				Log.d(TAG, "初始化回调:初始化成功");
				mIsInitSuc = true;
				MZSDK.getInstance().onInitSuccess(new InitResult(true));
				break;
			case 1:
				Log.d(TAG, "初始化回调:初始化网络错误");
				retryInit();
				break;
			case 2:
				Log.d(TAG, "初始化回调:初始化配置错误");
				retryInit();
				break;
			case 3:
				Log.d(TAG, "初始化回调:游戏需要更新");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Each retry registers mInitObsv again, so a failing result calls back into this method.
	 * Trace: the first failure raises the count from 0 to 1 and retries, and the fourth failure in
	 * a row sees 3 and reports onInitFail(2, ...). That is four attempts in total.
	 */
	public void retryInit() {
		if (mInitCount >= 3) {
			showToast("初始化失败，请检查网络");
			MZSDK.getInstance().onInitFail(2, "初始化失败，请检查网络");
		} else {
			mInitCount++;
			showToast("初始化失败，进行第" + mInitCount + "次初始化重试");
			GPApiFactory.getGPApi().initSdk(getContext(), APP_ID, APP_KEY,
					mInitObsv);
		}
	}

	/**
	 * 登录结果回调
	 */
	private IGPUserObsv mUserObsv = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult result) {
			// Only codes 0 and 1 reach MZSDK. Any other code is dropped silently.
			switch (result.mErrCode) {
			case 0:
				Log.d(TAG, "登录回调:登录成功");
				Log.d(TAG, "可通过getLoginUin获取用户唯一uid");
				Log.d(TAG, "可通过getLoginToken获取用户的令牌");
				MZSDK.getInstance().onLoginSuccess(encodeLoginResult());
				break;
			case 1:
				Log.d(TAG, "登录回调:登录失败");
				MZSDK.getInstance().onLoginFail(5, "登录失败");
				break;
			default:
				break;
			}

		}
	};

	public void login() {
		Log.d(TAG, "start login...");
		// Before init succeeds this only logs, so the caller gets no login callback at all.
		if (mIsInitSuc) {
			GPApiFactory.getGPApi().login(getContext().getApplication(),
					mUserObsv);
		} else {
			Log.d(TAG, "请在初始化成功后再调用登录");
		}
		Log.d(TAG, "end login...");
	}
	
	/**
	 * Builds {"app":{appid,appkey,sdkid,zmuid},"sdk":{channlesdkver,uid,token,name}}. The uid,
	 * token and name are read after the login callback fires. If a JSONException occurs, result
	 * stays empty, and the Base64 of zero bytes is returned.
	 */
	private String encodeLoginResult() {
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();

		String result = "";

		try {
			JSONObject params = new JSONObject();

			JSONObject app_param = new JSONObject();
			app_param.put("appid", gameid);
			app_param.put("appkey", appkey);
			app_param.put("sdkid", sdkid);
			app_param.put("zmuid", zmuid);
			params.put("app", app_param);

			JSONObject sdk_param = new JSONObject();
			sdk_param.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk_param.put("uid", GPApiFactory.getGPApi().getLoginUin());
			sdk_param.put("token", GPApiFactory.getGPApi().getLoginToken());
			sdk_param.put("name", GPApiFactory.getGPApi().getAccountName());

			params.put("sdk", sdk_param);

			result = params.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes() with no argument uses the platform default charset.
		return Base64.encode(result.getBytes());
	}

	private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {

		@Override
		public void onUploadFinish(
				GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
			// The upload result is only logged, and nothing is reported to MZSDK.
			if (gpUploadPlayerInfoResult.mResultCode == 0) {
				// 上传玩家信息成功
				Log.d(TAG, "uploadplayer succ ");
			} else {
				// 上传玩家信息失败
				Log.d(TAG, "uploadplayer fail");
			}
		}
	};

	/**
	 * 支付结果回调
	 */
	private IGPPayObsv mPayObsv = new IGPPayObsv() {
		@Override
		public void onPayFinish(GPPayResult payResult) {
			// A null result is ignored, so no pay callback fires for it.
			if (payResult != null) {
				showPayResult(payResult);
			}
		}
	};

	/**
	 * 登出.
	 * */
	public void logout() {

		// No logout callback is sent to MZSDK from here.
		GPApiFactory.getGPApi().logout();
	}

	/**
	 * 退出游戏回调
	 */
	private IGPExitObsv mExitObsv = new IGPExitObsv() {
		@Override
		public void onExitFinish(GPExitResult exitResult) {
			// Code 1 finishes the activity stored in the context field and then ends the process.
			// Codes 6 and 7 only log, so the game keeps running.
			switch (exitResult.mResultCode) {
			case 1:
				Log.d(TAG, "退出回调:调用退出游戏，请执行退出逻辑");
				context.finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case 6:
				Log.d(TAG, "退出回调:调用退出弹框失败");
				break;
			case 7:
				Log.d(TAG, "退出回调:调用关闭退出弹框");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化
	 */

	public void initSDK(Activity context, SDKParams sdkParams) {
		// Stored before the channel SDK is touched, so that the exit callback has an activity to
		// finish.
		this.context = context;
		parseSDKParams(sdkParams);
		Log.d(TAG, "initSDK...");
		GPApiFactory.getGPApi().setLogOpen(false);// 关闭SDK日志
		// Forwarded directly because the adapter registered below has no onCreate override.
		GPApiFactory.getGPApi().onCreate(context);
		Log.d(TAG, "initSdk...START");
		// Uses MZSDK's activity through getContext(), not the context parameter.
		GPApiFactory.getGPApi().initSdk(getContext(), APP_ID, APP_KEY,
				mInitObsv);

		// Each override calls super first and then forwards to the channel SDK. The activity used
		// is the one captured from initSDK's parameter, not the field, so a later pay(activity)
		// does not change where lifecycle calls go.
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onStart() {
				Log.d(TAG, "onStart...");
				super.onStart();
				GPApiFactory.getGPApi().onStart(context);
			}

			@Override
			public void onRestart() {
				Log.d(TAG, "onRestart...");
				super.onRestart();
				GPApiFactory.getGPApi().onRestart(context);
			}

			@Override
			public void onResume() {
				Log.d(TAG, "onResume...");
				super.onResume();
				GPApiFactory.getGPApi().onResume(context);
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.d(TAG, "onNewIntent...");
				super.onNewIntent(intent);
				GPApiFactory.getGPApi().onNewIntent(context);
			}

			@Override
			public void onPause() {
				Log.d(TAG, "onPause...");
				super.onPause();
				GPApiFactory.getGPApi().onPause(context);
			}

			@Override
			public void onStop() {
				Log.d(TAG, "onStop...");
				super.onStop();
				GPApiFactory.getGPApi().onStop(context);
			}

			@Override
			public void onDestroy() {
				Log.d(TAG, "onDestroy...");
				super.onDestroy();
				GPApiFactory.getGPApi().onDestroy(context);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				Log.d(TAG, "onActivityResult...");
				super.onActivityResult(requestCode, resultCode, data);
				GPApiFactory.getGPApi().onActivityResult(context, requestCode,
						resultCode, data);
			}
		});
	}

	/**
	 * 汇报角色相关操作.
	 * */
	public void submitExtraData(UserExtraData data) {
		// Unlike report, this leaves mType unset and sends the real balance.
		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		gpsdkPlayerInfo.mGameLevel = data.getRoleLevel();
		gpsdkPlayerInfo.mPlayerId = data.getRoleID(); // 必填
		gpsdkPlayerInfo.mPlayerNickName = data.getRoleName();
		// Appending "" turns the server ID into a String; a null name becomes "null".
		gpsdkPlayerInfo.mServerId = data.getServerID() + ""; // 必填
		gpsdkPlayerInfo.mServerName = data.getServerName() + ""; // 必填
		gpsdkPlayerInfo.mBalance = data.getMoneyNum();
		gpsdkPlayerInfo.mGameVipLevel = "0";
		gpsdkPlayerInfo.mPartyName = data.getPartyName();
		Log.d(TAG, "上报的信息为:" + gpsdkPlayerInfo.mGameLevel + ";"
				+ gpsdkPlayerInfo.mPlayerId + ";" + gpsdkPlayerInfo.mPlayerNickName
				+ ";" + gpsdkPlayerInfo.mServerId + ";"
				+ gpsdkPlayerInfo.mServerName);
		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,
				mGPUploadPlayerInfoObsv);
	}

	public void exit() {
		GPApiFactory.getGPApi().exit(mExitObsv);
	}

	public void switchLogin() {
		if (mIsInitSuc) {
			// reLogin reports through mUserObsv, so its result takes the same path as login.
			GPApiFactory.getGPApi().reLogin(getContext().getApplication(),
					mUserObsv);
		} else {
			Log.d(TAG, "请在初始化成功后再调用登录");
		}
	}

	private Activity getContext() {
		// Most channel calls use MZSDK's current activity rather than the field set here.
		return MZSDK.getInstance().getContext();
	}

	void showPayResult(GPPayResult result) {
		// Only code 0 reports success. Codes 3, 4, 6 and 7 just log, so no pay callback fires for
		// them. Every failure passes 11 to onPayFail.
		switch (result.mErrCode) {
		case 0:
			PayResult payResult = new PayResult();
			if (payParams != null) {
				payResult.setProductID(payParams.getProductId());
				payResult.setProductName(payParams.getProductName());
				payResult.setExtension(payParams.getExtension());
			}
			MZSDK.getInstance().onPaySuccess(payResult);
			break;
		case 1:
			Log.d(TAG, "支付回调:用户被限制");
			MZSDK.getInstance().onPayFail(11, "用户被限制");
			break;
		case 2:
			Log.d(TAG, "支付回调:余额不足");
			MZSDK.getInstance().onPayFail(11, "余额不足");
			break;
		case 3:
			Log.d(TAG, "支付回调:该订单已经完成");
			break;
		case 4:
			Log.d(TAG, "支付回调:用户取消");
			break;
		case 5:
			Log.d(TAG, "支付回调:服务器错误");
			MZSDK.getInstance().onPayFail(11, "服务器错误");

			break;
		case 6:
			Log.d(TAG, "支付回调:后台正在轮循购买");
			break;
		case 7:
			Log.d(TAG, "支付回调:后台购买成功");
			break;
		case 8:
			Log.d(TAG, "支付回调:后台购买超时");
			MZSDK.getInstance().onPayFail(11, "后台购买超时");

			break;
		case 9:
			Log.d(TAG, "支付回调:登录态失效");
			MZSDK.getInstance().onPayFail(11, "登录态失效");
			// Codes 9 and -1 report failure and then start a new login, which does nothing unless
			// init succeeded.
			login();
			break;
		case -1:
			Log.d(TAG, "支付回调:无登陆");
			MZSDK.getInstance().onPayFail(11, "无登陆");
			login();
			break;
		case -2:
			Log.d(TAG, "支付回调:参数错误");
			MZSDK.getInstance().onPayFail(11, "参数错误");

			break;
		case 1000:
			Log.d(TAG, "支付回调:其他错误");
			MZSDK.getInstance().onPayFail(11, "其他错误");
			break;
		default:
			Log.d(TAG, "支付回调:未知错误 " + result.toString());
			MZSDK.getInstance().onPayFail(11, "未知错误 " + result.toString());
			break;
		}
	}

	/**
	 * When the user is not logged in, this starts login and drops the purchase. No pay callback
	 * fires, so the caller must call pay again after login.
	 */
	public void pay(Activity activity, PayParams data) {
		context = activity;
		// Saved before the login check, so even a dropped request replaces the previous payParams.
		payParams = data;
		if (!GPApiFactory.getGPApi().isLogin()) {
			login();
		} else {
			Log.d(TAG, "start pay...");
			GPSDKGamePayment payParam = new GPSDKGamePayment();
			payParam.mItemName = data.getProductName();
			payParam.mPaymentDes = data.getProductDesc();// 商品描述或名字
			// Price arrives in fen. For example 650 becomes 6.5f and 199 becomes 1.99f.
			payParam.mItemPrice = Float.valueOf(priceFormat.format(data
					.getPrice() * 1.0f / 100));// 必填 单位由分换算为元，保留两位小数
			// A buy count of zero or less is sent as 1. For example, 0 becomes 1 and 3 stays 3.
			payParam.mItemCount = data.getBuyNum() <= 0 ? 1 : data.getBuyNum(); // 必填
																				// 购买数量
			payParam.mCurrentActivity = getContext();// 必填
			payParam.mSerialNumber = data.getOrderID();// 必填
			payParam.mItemId = data.getProductId(); // 必填
			// The order ID is sent twice, as the serial number and in the reserved field.
			payParam.mReserved = data.getOrderID();
			payParam.mPlayerId = data.getRoleId();// 玩家角色Id
			payParam.mPlayerNickName = data.getRoleName();// 玩家角色名字
			payParam.mServerId = data.getServerId();// 玩家的服务器标示
			payParam.mServerName = data.getServerName();// 玩家的服务器名字
			payParam.mRate = data.getRatio();
			Log.e(TAG, payParam.mReserved);
			GPApiFactory.getGPApi().buy(payParam, mPayObsv);
			Log.d(TAG, "end pay...");
		}
	}

	private void showToast(String str) {
		Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
	}

	public void report(RoleParams data) {
		Log.d(TAG, "uploadplayer start ");
		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		gpsdkPlayerInfo.mGameLevel = data.getRoleLevel();
		gpsdkPlayerInfo.mPlayerId = data.getRoleId(); // 必填
		gpsdkPlayerInfo.mPlayerNickName = data.getRoleName();
		// An empty or null zone ID or name falls back to "1".
		gpsdkPlayerInfo.mServerId = TextUtils.isEmpty(data.getZoneId()) ? "1"
				: data.getZoneId(); // 必填
		gpsdkPlayerInfo.mServerName = TextUtils.isEmpty(data.getZoneName()) ? "1"
				: data.getZoneName(); // 必填
		gpsdkPlayerInfo.mBalance = 0.0f;
		gpsdkPlayerInfo.mGameVipLevel = "0";
		gpsdkPlayerInfo.mPartyName = data.getPartyName();
		
		// 上报类型：100 进入服务器，101 升级，102 创建角色，103 退出服务器
		if("createRole".equals(data.getType())){
			gpsdkPlayerInfo.mType  = 102;
		}else if("enterServer".equals(data.getType())){
			gpsdkPlayerInfo.mType  = 100;
		}else if("levelUp".equals(data.getType())){
			gpsdkPlayerInfo.mType  = 101;
		}else if("exitServer".equals(data.getType())){
			gpsdkPlayerInfo.mType  = 103;
		}

		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,
				mGPUploadPlayerInfoObsv);
		Log.d(TAG, "uploadplayer end ");
	}

}
