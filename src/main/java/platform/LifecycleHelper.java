/*
 * Building this helper creates the ad manager and stores it in AdManagerBase.instance; each
 * lifecycle method then passes its callback straight through to that manager. Calling any of these
 * methods before the constructor has run fails with NullPointerException.
 */
package platform;

import android.app.Activity;

import com.valberia.ext.ad.AdManagerBase;
import com.valberia.ext.ad.MoPubAdManager;

/**
 * Creates the ad manager and forwards the activity's lifecycle to it.
 */
public class LifecycleHelper {
	public static LifecycleHelper instance;

	public LifecycleHelper(Activity activity)
	{
		// MoPubAdManager takes its ids from its own constants and remote config; the three
		// strings carry nothing.
		AdManagerBase.instance = new MoPubAdManager(activity, null, null, null);
	}

	public void onResume()
	{
		AdManagerBase.instance.onResume();
	}

	public void onPause()
	{
		AdManagerBase.instance.onPause();
	}

	public void onStop()
	{
		AdManagerBase.instance.onStop();
	}

	public void onStart()
	{
		AdManagerBase.instance.onStart();
	}

	public void onRestart()
	{
		AdManagerBase.instance.onRestart();
	}

	public void onBackPressed()
	{
		AdManagerBase.instance.onBackPressed();
	}

	public void onDestroy()
	{
		AdManagerBase.instance.onDestroy();
	}
}
