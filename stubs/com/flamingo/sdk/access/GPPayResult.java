// Stand-in for the channel SDK, not the real one.
package com.flamingo.sdk.access;

public class GPPayResult {
	public int mErrCode;

	@Override
	public String toString() {
		return "GPPayResult mErrCode=" + mErrCode;
	}
}
