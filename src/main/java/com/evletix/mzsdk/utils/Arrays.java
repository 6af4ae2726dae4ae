package com.evletix.mzsdk.utils;

public class Arrays {
	/** Whether values holds value (compared with equals). */
	public static boolean contain(String[] values, String value) {
		// Throws NullPointerException if values is null, or if a null item comes before a match.
		for (String item : values) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
