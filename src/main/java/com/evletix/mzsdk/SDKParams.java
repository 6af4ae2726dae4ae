package com.evletix.mzsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings as key/value strings, built from a java.util.Properties or any map.
 */
public class SDKParams {
	/**
	 * Filled once in the constructor, so later changes to the source map are not seen.
	 */
	private final Map<String, String> values = new HashMap<String, String>();

	public SDKParams(Map<?, ?> settings) {
		for (Map.Entry<?, ?> entry : settings.entrySet()) {
			// String.valueOf turns a null value into the text "null". Keys that print alike
			// collapse, and the later one wins.
			values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
	}

	/** The value under key, or null when the game set none. */
	public String getString(String key) {
		return values.get(key);
	}
}
