package com.evletix.mzsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtils {
	private final Context context;

	public PhoneUtils(Context context) {
		this.context = context;
	}

	/** This device's id: a random UUID made on first use and kept in the app's preferences. */
	public String makeZmUid() {
		// Private preferences file "mzsdk". Clearing the app's data gives a new id.
		SharedPreferences prefs = context.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
		String zmuid = prefs.getString("zmuid", null);
		// Only the first call on a device writes. apply() updates memory at once, so a later read
		// in the same process sees the id.
		if (zmuid == null) {
			zmuid = UUID.randomUUID().toString();
			prefs.edit().putString("zmuid", zmuid).apply();
		}
		return zmuid;
	}
}
