// Stand-in for the channel SDK, not the real one.
package com.flamingo.sdk.access;

public class GPApiFactory {
	private static final GPApi API = new GPApi();

	public static GPApi getGPApi() {
		return API;
	}
}
