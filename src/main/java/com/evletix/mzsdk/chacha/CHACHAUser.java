/*
 * Exposes the channel integration through MZUserAdapter by sending each user call to the CHACHASDK
 * singleton. Constructing it starts channel initialisation with MZSDK's SDK params.
 */
package com.evletix.mzsdk.chacha;

import android.app.Activity;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

public class CHACHAUser extends MZUserAdapter {
	private Activity context;
	/**
	 * isSupportMethod accepts only these six names, so pay is not listed.
	 */
	private String[] supportedMethods = { "login", "logout", "submitExtraData",
			"exit", "report", "switchLogin"};

	public CHACHAUser(Activity context) {
		super();
		this.context = context;

		// Every new instance runs initSDK again on the shared singleton.
		CHACHASDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		CHACHASDK.getInstance().login();
	}

	@Override
	public void logout() {
		CHACHASDK.getInstance().logout();
    }


	@Override
	public void submitExtraData(UserExtraData extraData) {
		CHACHASDK.getInstance().submitExtraData(extraData);
	}

	@Override
	public void exit() {
		CHACHASDK.getInstance().exit();
	}

	@Override
	public void switchLogin() {
		CHACHASDK.getInstance().switchLogin();
	}

	@Override
	public void report(RoleParams data) {
		CHACHASDK.getInstance().report(data);		
	}

}
