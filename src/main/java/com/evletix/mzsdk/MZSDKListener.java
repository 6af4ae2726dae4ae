package com.evletix.mzsdk;

/**
 * The game's listener: MZSDK hands it each result that a channel plug-in reports.
 */
public interface MZSDKListener {
	void onInitSuccess(InitResult result);

	/**
	 * code and msg come from the plug-in, and MZSDK passes them on unchanged.
	 */
	void onInitFail(int code, String msg);

	/** data is the plug-in's login result, Base64 text. */
	void onLoginSuccess(String data);

	void onLoginFail(int code, String msg);

	void onPaySuccess(PayResult result);

	void onPayFail(int code, String msg);
}
