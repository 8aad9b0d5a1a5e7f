/*
 * Robolectric tests of the GameApp activity. Each test builds the activity, drives its dialogs,
 * intents or lifecycle, and then checks the calls recorded in the engine and library logs through
 * EngineLog. Every launch constructs new helpers and a new ad manager and overwrites the static
 * instances, so the assertions read the latest activity's objects. Logs accumulate within a test,
 * which is why later checks count entries rather than just look for them.
 */
package com.jalvonia.oceanmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valberia.ext.ad.AdManagerBase;
import com.valberia.ext.ad.MoPubAdManager;
import com.valberia.helper.FirebaseHelper;
import com.valberia.render.GameGLSurfaceView;

import extensions.ActivityHelper;
import platform.LifecycleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
	private static GameApp launch() {
		// setup takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(GameApp.class).setup().get();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the work that the button's listener posted to the main looper finish before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchSetsUpTheViewEngineAndHelpers() throws Exception {
		GameApp app = launch();

		GameGLSurfaceView view = (GameGLSurfaceView) app.findViewById(R.id.game_view);
		EditText field = app.findViewById(R.id.textField);
		// Reads the view's private field to prove that the activity handed its own text field to
		// the view.
		assertSame(field, ReflectionHelpers.getField(view, "mTextField"));
		assertTrue(EngineLog.engine().contains("setPackageName(com.jalvonia.oceanmania)"));
		// In the test build the collection switch defaults to false, so true shows that the launch
		// turned it on.
		assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
		assertNotNull(FirebaseHelper.instance);
		assertNotNull(LifecycleHelper.instance);
		assertNotNull(ActivityHelper.instance);
		assertTrue(AdManagerBase.instance instanceof MoPubAdManager);
	}

	@Test
	public void deepLinkIsAnInstallOnFirstResumeAndAnOpenAfter() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"oceanmania://open?media_source=fb&campaign=c1&share_from=u7&share_unit=k2&share_way=wa&extra=x9"));
		ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class, link).setup();
		String country = Locale.getDefault().getCountry();

		List<String> engine = EngineLog.engine();
		assertTrue(engine.contains("onInstallConversion(fb, c1, " + country + ")"));
		assertTrue(engine.contains("onInstallByOnelink(c1, u7, k2, wa, x9)"));

		controller.pause().resume();
		engine = EngineLog.engine();
		assertTrue(engine.contains("onAppOpenByOnelink(c1, u7, k2, wa, x9)"));
		// The log still holds the first launch's lines, so a count of 1 proves that the second
		// resume reported no new install conversion.
		assertEquals(1, EngineLog.count(engine, "onInstallConversion"));
	}

	@Test
	public void launchWithoutLinkIsOrganic() throws Exception {
		launch();

		List<String> engine = EngineLog.engine();
		// Without a link the media source is organic and the campaign code is empty.
		assertTrue(engine.contains("onInstallConversion(organic, , " + Locale.getDefault().getCountry() + ")"));
		assertEquals(0, EngineLog.count(engine, "onInstallByOnelink") + EngineLog.count(engine, "onAppOpenByOnelink"));
	}

	@Test
	public void warningDialogsShowTheirTextsAndLearnMoreOpensTheLocalHelp() {
		GameApp app = launch();
		// The locale changes after launch, so the help address follows the locale at click time:
		// fr and CA give a path ending in fr/ca/.
		Locale.setDefault(new Locale("fr", "CA"));

		app.showDialog(1);
		AlertDialog dialog = latestDialog();
		assertEquals(app.getString(R.string.cannot_connect_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.cannot_connect_message), shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("https://www.example.com/help/fr/ca/", help.getDataString());

		app.showDialog(2);
		assertEquals(app.getString(R.string.billing_not_supported_message), shadowOf(latestDialog()).getMessage().toString());

		// Clearing first makes a null result prove that id 3 created no dialog, instead of still
		// seeing dialog 2.
		ShadowDialog.reset();
		app.showDialog(3);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareResultReachesTheEngine() throws Exception {
		GameApp app = launch();
		Intent share = new Intent(Intent.ACTION_SEND).putExtra("ShareOurGameRequestKey", 7)
				.putExtra(Intent.EXTRA_SUBJECT, "s").putExtra(Intent.EXTRA_TEXT, "t");

		// Request code 32876 is the share result. With RESULT_OK the request value 7 comes from
		// the ShareOurGameRequestKey extra, and the subject and text come from the intent's
		// standard extras.
		app.onActivityResult(32876, Activity.RESULT_OK, share);
		assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(EngineLog.engine().contains("onSharedOurGameSuccess(7, s, t)"));

		// A cancelled share reports a failure, shows a toast and starts no activity.
		app.onActivityResult(32876, Activity.RESULT_CANCELED, share);
		assertTrue(EngineLog.engine().contains("onSharedOurGameFailed(7, s, t)"));
		assertEquals("share faileds", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Null data still reports a failure, with request value 0 and empty subject and message.
		app.onActivityResult(32876, Activity.RESULT_OK, null);
		assertTrue(EngineLog.engine().contains("onSharedOurGameFailed(0, , )"));
	}

	@Test
	public void giftCardIdReachesTheEngineWhileProgressShows() throws Exception {
		GameApp app = launch();

		// The key is read from the field with id input and sent when the positive button is
		// clicked; a ProgressDialog then stays up until hideProgress.
		app.showGiftCardDialog();
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText("GIFT-42");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(EngineLog.engine().contains("onGiftCardKey(GIFT-42)"));

		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		app.hideProgress();
		assertFalse(progress.isShowing());
	}

	@Test
	public void inputDialogSendsAtMostThirtyCharactersOnOkOnly() throws Exception {
		GameApp app = launch();

		app.showInputDialog("Name", "Your name");
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText("x".repeat(40));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(EngineLog.engine().contains("onInputMessageDone(" + "x".repeat(30) + ")"));

		app.showInputDialog("Name", "Your name");
		dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText("dropped");
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// The count stays at 1, so the negative button sends nothing.
		assertEquals(1, EngineLog.count(EngineLog.engine(), "onInputMessageDone"));
	}

	@Test
	public void daysTimeStampIsStored() {
		launch().saveDaysTimeStamp(1234567L);

		// The value is stored under DaysTimeStamp in the default shared preferences.
		assertEquals(1234567L, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getLong("DaysTimeStamp", 0));
	}

	@Test
	public void keyHashIsTheSha1OfTheSigningCertificate() throws Exception {
		launch();
		// With no signature in the package the app logs KeyHash:null under the tag ezjoy.
		assertTrue(EngineLog.of("ezjoy").contains("KeyHash:null"));

		Application context = RuntimeEnvironment.getApplication();
		byte[] certificate = {1, 2, 3, 4, 5};
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.signatures = new Signature[]{new Signature(certificate)};
		launch();
		// java.util.Base64's basic encoder adds no line breaks, so it matches the NO_WRAP output
		// character for character.
		String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
		assertTrue(EngineLog.of("ezjoy").contains("KeyHash:" + expected));
	}

	@Test
	public void lifecycleReachesMoPubFacebookAndTheInterstitials() throws Exception {
		ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class).setup();
		// Pause, stop, restart and resume make a second onStart appear after onRestart in the
		// expected list.
		controller.pause().stop().restart().resume();
		controller.get().onBackPressed();
		controller.get().onActivityResult(5, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		List<String> mopub = EngineLog.of("MoPub");
		// Keeps only the lifecycle and destroy lines. Destroying the activity destroys both
		// built-in interstitial units.
		mopub.removeIf(m -> !m.startsWith("on") && !m.startsWith("destroy"));
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
				"onResume", "onBackPressed", "onPause", "onStop", "onDestroy",
				"destroy interstitial YOUR_MOPUB_INT_UNIT_ID_0", "destroy interstitial YOUR_MOPUB_INT_UNIT_ID_1"), mopub);
		assertEquals(Arrays.asList("activateApp", "deactivateApp", "activateApp", "deactivateApp"),
				EngineLog.of("AppEventsLogger"));
		// RESULT_OK is -1, and Facebook receives the result even though request code 5 is not one
		// of its own.
		assertEquals(Arrays.asList("onActivityResult 5 -1"), EngineLog.of("CallbackManager"));
	}
}
