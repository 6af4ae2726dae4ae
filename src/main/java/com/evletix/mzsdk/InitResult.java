/*
 * Holds a success flag, fixed at construction, for onInitSuccess listeners.
 */
package com.evletix.mzsdk;

public class InitResult {
	private final boolean success;

	public InitResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
