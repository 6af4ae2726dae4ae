package com.evletix.mzsdk;

import android.content.Intent;

/**
 * Activity lifecycle callback that does nothing; a plug-in overrides what it needs.
 */
public class ActivityCallbackAdapter {
	/**
	 * Each method here runs only when the game calls the MZSDK method of the same name.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
