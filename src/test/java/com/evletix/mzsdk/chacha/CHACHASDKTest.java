/*
 * Drives the chacha plug-in under Robolectric and checks what it reports in two places: the
 * results list, which this class fills as the game's listener, and the GPApi log lines that
 * channelLog reads. Every test runs reset, then start, after which the results already hold the
 * init outcome; tests steer GPApi through its static codes before a call.
 */
package com.evletix.mzsdk.chacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZSDKListener;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.RoleParams;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CHACHASDKTest implements MZSDKListener {
	private final GPApi api = GPApiFactory.getGPApi();
	private final List<String> results = new ArrayList<String>();
	private String loginData;
	private Activity activity;
	private CHACHAUser user;

	/** Fresh MZSDK and CHACHASDK singletons, stand-in answers and activity. */
	@Before
	public void reset() throws Exception {
		// Nulls every static field typed as its own class, such as MZSDK.instance, so the next
		// getInstance builds a new object; f.set(null, null) works only on static fields.
		for (Class<?> c : new Class<?>[] { MZSDK.class, CHACHASDK.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// GPApi's codes are static and outlive a test, so each is put back: 0 lets login succeed,
		// 2 is the default pay answer and 1 confirms exit.
		GPApi.loginCode = 0;
		GPApi.payCode = 2;
		GPApi.exitCode = 1;
		api.logout();
		// Without this, channelLog would count calls left over from earlier tests or from before a
		// midway reset.
		ShadowLog.clear();
		results.clear();
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	/** Starts the plug-in as a game does. */
	private void start(String appId) {
		MZSDK.getInstance().init(activity, new SDKParams(Map.of("APP_ID", appId, "APP_KEY", "key",
				"MZ_APPID", "42", "MZ_APPKEY", "mzkey", "MZ_CHANNEL", "7", "MZ_SDK_VERSION_CODE", "3")));
		MZSDK.getInstance().setSDKListener(this);
		// Building the user starts init: the first test finds initSuccess right after start, which
		// is why the listener is set just before.
		user = new CHACHAUser(activity);
	}

	private String channelLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GPApi")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	private void pay() {
		PayParams order = new PayParams();
		order.setProductId("p1");
		order.setProductName("gems");
		order.setExtension("ext");
		order.setPrice(199);
		order.setOrderID("o1");
		CHACHASDK.getInstance().pay(activity, order);
	}

	@Test
	public void initSucceedsOrFailsAfterThreeRetries() throws Exception {
		start("1001");
		assertEquals(List.of("initSuccess"), results);

		// A second reset inside the test empties the log, so the count below covers only the
		// failing start.
		reset();
		start("");
		// split gives one more piece than there are matches, e.g. two matches in xinitSdkyinitSdkz
		// give three pieces, hence minus one.
		assertEquals(4, channelLog().split("initSdk").length - 1);
		assertEquals(List.of("initFail 2 初始化失败，请检查网络"), results);
		user.login();
		assertEquals(1, results.size());
	}

	@Test
	public void loginReportsSettingsAndChannelAccount() throws Exception {
		start("1001");
		user.login();
		// Login data is Base64 of UTF-8 JSON: an app part from MZSDK's settings and an sdk part
		// from GPApi's account.
		JSONObject login = new JSONObject(new String(Base64.getDecoder().decode(loginData), "UTF-8"));
		JSONObject app = login.getJSONObject("app");
		JSONObject sdk = login.getJSONObject("sdk");
		assertEquals(42, app.getInt("appid"));
		assertEquals("mzkey", app.getString("appkey"));
		assertEquals(7, app.getInt("sdkid"));
		// Both ids come from new PhoneUtils objects but match, since the id is kept in
		// preferences.
		assertEquals(MZSDK.getInstance().getPhoneUtils().makeZmUid(), app.getString("zmuid"));
		assertEquals(api.getLoginUin(), sdk.getString("uid"));
		assertEquals(api.getLoginToken(), sdk.getString("token"));
		assertEquals(api.getAccountName(), sdk.getString("name"));

		// Results now hold initSuccess, the first login and, at index 2, this failure with code 5.
		GPApi.loginCode = 1;
		user.login();
		assertEquals("loginFail 5 登录失败", results.get(2));
	}

	@Test
	public void switchLoginGivesNewUidAndPayAfterLogoutLogsIn() {
		start("1001");
		user.login();
		String uid = api.getLoginUin();
		user.switchLogin();
		assertNotEquals(uid, api.getLoginUin());
		assertEquals(3, results.size());

		// After logout, pay is expected to skip buy and log in instead, reported as a fourth
		// result, login.
		user.logout();
		pay();
		assertFalse(channelLog().contains("buy"));
		assertEquals("login", results.get(3));
	}

	@Test
	public void payReportsEachResultCode() {
		// A German default locale writes decimals with a comma, yet the log must show 1.99 with a
		// point.
		Locale.setDefault(Locale.GERMANY);
		start("1001");
		user.login();
		for (int code : new int[] { 2, 0, 9, -1, 4, 42 }) {
			GPApi.payCode = code;
			pay();
		}
		assertTrue(channelLog().contains("buy: p1 price 1.99 count 1 serial o1"));
		// Six codes give seven results after init and login: two login entries sit among the pay
		// failures, and the unknown code 42 ends its message with GPPayResult's text.
		assertEquals(List.of("payFail 11 余额不足", "paySuccess p1 gems ext", "payFail 11 登录态失效", "login",
				"payFail 11 无登陆", "login", "payFail 11 未知错误 GPPayResult mErrCode=42"),
				results.subList(2, results.size()));
	}

	@Test
	public void roleDataReachesChannelWithReportType() {
		start("1001");
		UserExtraData extra = new UserExtraData();
		extra.setRoleID("r1");
		extra.setServerID("s1");
		user.submitExtraData(extra);
		assertTrue(channelLog().contains("uploadPlayerInfo: r1 server s1 type 0"));
		// Each pair is a RoleParams type and the upload type that the last log line must end with.
		for (String type : new String[] { "createRole 102", "enterServer 100", "levelUp 101", "exitServer 103" }) {
			RoleParams role = new RoleParams();
			role.setRoleId("r1");
			role.setType(type.split(" ")[0]);
			user.report(role);
			assertTrue(type, channelLog().endsWith("uploadPlayerInfo: r1 server 1 type " + type.split(" ")[1] + "\n"));
		}
	}

	@Test
	public void exitEndsGameOnlyWhenConfirmed() {
		start("1001");
		GPApi.exitCode = 7;
		user.exit();
		assertFalse(activity.isFinishing());

		GPApi.exitCode = 1;
		// Turns System.exit into a SecurityException, so the test survives the exit and reads its
		// status, 0.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			user.exit();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesChannel() {
		start("1001");
		MZSDK sdk = MZSDK.getInstance();
		sdk.onStart();
		sdk.onRestart();
		sdk.onResume();
		sdk.onNewIntent(null);
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
		sdk.onActivityResult(1, 2, null);
		String log = channelLog();
		// onCreate is never called here, so its line must come from start.
		for (String call : new String[] { "onCreate", "onStart", "onRestart", "onResume", "onNewIntent",
				"onPause", "onStop", "onDestroy", "onActivityResult" }) {
			// Each line must name this test's activity, so the channel gets the real activity.
			assertTrue(call, log.contains(call + ": " + activity));
		}
	}

	@Test
	public void supportsListedMethodsOnly() {
		start("1001");
		for (String name : new String[] { "login", "logout", "submitExtraData", "exit", "report", "switchLogin" }) {
			assertTrue(user.isSupportMethod(name));
		}
		assertFalse(user.isSupportMethod("pay"));
	}

	public void onInitSuccess(InitResult result) {
		results.add("initSuccess");
	}

	public void onInitFail(int code, String msg) {
		results.add("initFail " + code + " " + msg);
	}

	public void onLoginSuccess(String data) {
		results.add("login");
		loginData = data;
	}

	public void onLoginFail(int code, String msg) {
		results.add("loginFail " + code + " " + msg);
	}

	public void onPaySuccess(PayResult result) {
		results.add("paySuccess " + result.getProductID() + " " + result.getProductName() + " " + result.getExtension());
	}

	public void onPayFail(int code, String msg) {
		results.add("payFail " + code + " " + msg);
	}
}
