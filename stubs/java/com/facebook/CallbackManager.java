// Stand-in for the Facebook SDK, a sign-in service that can't be had here: no Facebook request
// is ever pending, so no activity result is Facebook's.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					Log.d("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
					// Always false; Facebook's manager would hand the result to a registered
					// callback.
					return false;
				}
			};
		}
	}
}
