/*
 * Runs one whole session against GPApi and prints each listener result beside GPApi's own log
 * lines. Game's onCreate must finish before play calls the user, and the lifecycle overrides
 * forward to MZSDK only the calls that Game receives, so the activity controller's steps decide
 * which lifecycle lines appear.
 */
package com.evletix.mzsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZSDKListener;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.chacha.CHACHASDK;
import com.evletix.mzsdk.chacha.CHACHAUser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * A game's part, and no more: it sets MZSDK up, loads the plug-in and plays each job once, under
 * Robolectric. Run it with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	public static class Game extends Activity implements MZSDKListener {
		/**
		 * Package-private, so play can reach it through the activity.
		 */
		CHACHAUser user;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Properties is a Map, so SDKParams takes it as is.
			Properties settings = new Properties();
			settings.setProperty("APP_ID", "1001");
			settings.setProperty("APP_KEY", "example-key");
			settings.setProperty("MZ_APPID", "42");
			settings.setProperty("MZ_APPKEY", "mz-key");
			settings.setProperty("MZ_CHANNEL", "7");
			// MZSDK keeps this as text, so 1.0 is fine, while MZ_APPID and MZ_CHANNEL must parse
			// as ints.
			settings.setProperty("MZ_SDK_VERSION_CODE", "1.0");
			// The listener must be set before the user is built, since building it starts init and
			// MZSDK drops results while no listener is set.
			MZSDK.getInstance().init(this, new SDKParams(settings));
			MZSDK.getInstance().setSDKListener(this);
			user = new CHACHAUser(this);
		}

		public void onInitSuccess(InitResult result) {
			System.out.println("GAME init success: " + result.isSuccess());
		}

		public void onInitFail(int code, String msg) {
			System.out.println("GAME init fail: " + code + " " + msg);
		}

		public void onLoginSuccess(String data) {
			// Decodes the Base64 login data as UTF-8 to show its JSON.
			System.out.println("GAME login success: " + data + "\n  decoded: "
					+ new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
		}

		public void onLoginFail(int code, String msg) {
			System.out.println("GAME login fail: " + code + " " + msg);
		}

		public void onPaySuccess(PayResult result) {
			System.out.println("GAME pay success: " + result.getProductID());
		}

		public void onPayFail(int code, String msg) {
			System.out.println("GAME pay fail: " + code + " " + msg);
		}

		/**
		 * Each override calls super first, then forwards; onRestart, onNewIntent, onDestroy and
		 * onActivityResult are not forwarded here.
		 */
		@Override
		protected void onStart() {
			super.onStart();
			MZSDK.getInstance().onStart();
		}

		@Override
		protected void onResume() {
			super.onResume();
			MZSDK.getInstance().onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			MZSDK.getInstance().onPause();
		}

		@Override
		protected void onStop() {
			super.onStop();
			MZSDK.getInstance().onStop();
		}
	}

	@Test
	public void play() {
		// Routes Robolectric's log, GPApi's lines included, to standard output beside the GAME
		// lines.
		ShadowLog.stream = System.out;
		ActivityController<Game> game = Robolectric.buildActivity(Game.class);
		// create runs onCreate, so user exists before login.
		Game activity = game.create().start().resume().get();
		activity.user.login();

		UserExtraData extra = new UserExtraData();
		extra.setRoleID("role-1");
		extra.setRoleName("Hero");
		extra.setRoleLevel("12");
		extra.setServerID("3");
		extra.setServerName("Server 3");
		extra.setMoneyNum(500);
		activity.user.submitExtraData(extra);

		RoleParams role = new RoleParams();
		role.setType("enterServer");
		role.setRoleId("role-1");
		role.setRoleName("Hero");
		role.setRoleLevel("12");
		role.setZoneId("3");
		activity.user.report(role);

		PayParams pay = new PayParams();
		pay.setProductId("gem-60");
		pay.setProductName("60 gems");
		pay.setPrice(650);
		pay.setBuyNum(1);
		pay.setOrderID("order-1");
		CHACHASDK.getInstance().pay(activity, pay);

		activity.user.switchLogin();
		activity.user.logout();
		game.pause().stop();
		// Exit runs last: CHACHASDKTest expects a confirmed exit to finish the activity and call
		// System.exit(0).
		activity.user.exit();
	}
}
