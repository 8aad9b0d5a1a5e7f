/*
 * Passes activity resume and pause on to Facebook app-event activation and hands every activity
 * result to the callback manager in FacebookUtils. onActivityResult relies on
 * FacebookUtils.registerCallbackResults having run first, since it uses the shared manager without
 * a null check.
 */
package extensions;

import android.app.Activity;
import android.content.Intent;

import com.facebook.appevents.AppEventsLogger;
import com.valberia.helper.FacebookUtils;

/**
 * Tells Facebook app events when the game is active and hands it the activity's results.
 */
public class ActivityHelper {
	public static ActivityHelper instance;
	private final Activity activity;

	public ActivityHelper(Activity activity)
	{
		this.activity = activity;
	}

	public void onResume()
	{
		// activateApp is given the Application, while deactivateApp takes the activity itself as
		// its context.
		AppEventsLogger.activateApp(activity.getApplication());
	}

	public void onPause()
	{
		AppEventsLogger.deactivateApp(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FacebookUtils.callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
