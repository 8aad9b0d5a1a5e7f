/*
 * Main game activity. A static block loads two native libraries, and each constructed instance
 * publishes itself through the static instance field. onCreate wires up Firebase and Crashlytics,
 * inflates the layout, hands the GL view to the base class and creates the LifecycleHelper and
 * ActivityHelper singletons, which the later lifecycle callbacks forward to. Each onResume
 * connects Tenjin and asks for deep-link data, then passes the attribution fields to EzAppUtils
 * through runOnRenderThread. Share results, gift-card codes and free-text input take the same path
 * from UI callbacks to runOnRenderThread, and the progressDialog field links showGiftProgress with
 * hideProgress.
 */
package com.jalvonia.oceanmania;

import platform.KeyHashProvider;
import platform.LifecycleHelper;
import extensions.ActivityHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valberia.helper.EzAppUtils;
import com.valberia.helper.FacebookUtils;
import com.valberia.helper.FirebaseHelper;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tenjin.android.TenjinSDK;

import java.util.Locale;
import java.util.Map;

public class GameApp extends GameActivity{

    static {
        // Runs once when the class is initialized, so both libraries are loaded before any
        // instance exists. gnustl_shared is loaded ahead of kudogames, and a missing library
        // throws UnsatisfiedLinkError here.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("kudogames");
    }

	/**
	 * Set only by the constructor and not cleared in onDestroy, so it points at the most recently
	 * constructed activity. The dialog and render-thread code below reach the activity through it.
	 */
	public static GameApp instance;
	public GameApp()
	{
		super();
		instance = this;
	}

	/**
	 * Holds at most one gift progress dialog; null means none has been shown or dismissProgress
	 * has already released it.
	 */
	private ProgressDialog progressDialog = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.setPackageName(getApplication().getPackageName());

		FirebaseHelper.instance = new FirebaseHelper(this);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		String keyHash = KeyHashProvider.getKeyHash();
		Log.d("ezjoy", "KeyHash:" + keyHash);

		// The layout has to be set before findViewById can find anything. The text field is
		// attached to the GL view before setGLView hands that view to the base class.
		setContentView(R.layout.main);
		GameGLSurfaceView mGLView = findViewById(R.id.game_view);
		mGLView.setTextField(findViewById(R.id.textField));
		setGLView(mGLView);

		// Both helpers are created only here, so the lifecycle methods below assume onCreate has
		// already run.
		LifecycleHelper.instance = new LifecycleHelper(this);
		ActivityHelper.instance = new ActivityHelper(this);

		FacebookUtils.registerCallbackResults();
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Ids 1 and 2 map to the connection warning and the billing warning. Any other id returns
		// null, which the platform treats as no dialog.
		switch (id) 
		{
			case 1:
				return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
	
			case 2:
				return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);

			default:
				return null;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Unlike LifecycleHelper, ActivityHelper is called without a null check, so this depends
		// on the assignment made in onCreate.
		ActivityHelper.instance.onResume();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onResume();
		}

		// connect and getDeeplink are requested on every resume, not only the first one.
		TenjinSDK instance =
				TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
		instance.connect();
        instance.getDeeplink(new com.tenjin.android.Callback(){
            @Override
            public void onSuccess(final boolean success, final boolean isInstall, Map<String, String> campaignData) {
				Log.d("ezjoy", "deep link success"+success);
				// A failed lookup does nothing; isInstall and campaignData are used only when
				// success is true.
				if(success)
				{
					// Defaults cover missing keys: mediaSource falls back to organic and every
					// other field to an empty string.
					String mediaSource = "organic";
					String campaignCode = "";
					String ezIDCode = "";
					String tag = "";
					String unitKey = "";
					String extraData = "";
					String shareWay = "";
					if(campaignData.containsKey("media_source"))
					{
						mediaSource = campaignData.get("media_source");
					}
					if(campaignData.containsKey("campaign"))
					{
						// tag and campaignCode always hold the same value, either the campaign
						// entry or an empty string.
						tag = campaignCode = campaignData.get("campaign");
					}
					if(campaignData.containsKey("share_from"))
					{
						ezIDCode = campaignData.get("share_from");
						Log.d("ezjoy", "firt launch share_from"+ezIDCode);
					}
					if(campaignData.containsKey("share_unit"))
					{
						unitKey = campaignData.get("share_unit");
						Log.d("ezjoy", "firt launch share_unit"+unitKey);
					}
					if(campaignData.containsKey("extra"))
					{
						extraData = campaignData.get("extra");
						Log.d("ezjoy", "firt launch extra"+extraData);
					}
					if(campaignData.containsKey("share_way"))
					{
						shareWay = campaignData.get("share_way");
					}

					// Country code from the default locale, read when the callback runs. It is
					// effectively final, so the runnable can capture it directly.
					String country = Locale.getDefault().getCountry();

					String logStr = "share "+ " mediaSource: "+mediaSource+" campaignCode: "+campaignCode+" ezIDCode: "+ezIDCode+" unitKey: "+unitKey
							+" extraData: "+extraData+" tag: "+tag+" shareWay: "+shareWay;
					Log.d("ezjoy", logStr);

					// The fields above are reassigned, so they are not effectively final and the
					// anonymous Runnable cannot capture them; these final copies can be captured.
					final String capturedMediaSource = mediaSource;
					final String capturedCampaignCode = campaignCode;
					final String capturedEzIDCode = ezIDCode;
					final String capturedUnitKey = unitKey;
					final String capturedTag = tag;
					final String capturedExtraData = extraData;
					final String capturedShareWay = shareWay;

					// On install the conversion is always reported, and the share call follows
					// only when share_from was present. For example, campaignData holding only
					// media_source=ads gives onInstallConversion("ads", "", country) and no
					// onInstallByOnelink call.
					if(isInstall)
					{
						GameActivity.instance.runOnRenderThread(new Runnable()
						{
							@Override
							public void run()
							{
								EzAppUtils.onInstallConversion(capturedMediaSource, capturedCampaignCode,country);

								if(!capturedEzIDCode.isEmpty()) {
									EzAppUtils.onInstallByOnelink(capturedTag, capturedEzIDCode, capturedUnitKey, capturedShareWay,capturedExtraData);
								}
							}
						});
					}
					else
					{
						// For a reopen, nothing is sent unless share_from supplied a non-empty
						// ezIDCode.
						GameActivity.instance.runOnRenderThread(new Runnable()
						{
							@Override
							public void run()
							{
								if(!capturedEzIDCode.isEmpty())
									EzAppUtils.onAppOpenByOnelink(capturedTag, capturedEzIDCode, capturedUnitKey, capturedShareWay,capturedExtraData);
							}
						});
					}
				}
            }
        });
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		ActivityHelper.instance.onPause();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onPause();
		}
	}

    @Override
    protected void onStop()
    {
    	super.onStop();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onStop();
		}
    }

    @Override
    protected void onStart()
    {
    	super.onStart();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onStart();
		}
    }
    
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onRestart();
		}
    }    
    
    @Override
    public void onBackPressed() 
    {
        // The base behaviour runs first, and the helper is notified afterwards even if the
        // activity has begun finishing.
        super.onBackPressed();

		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onBackPressed();
		}
    }
    
    public void onIdle()
    {

    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// ActivityHelper sees every result, share results included, before the request-code check.
		ActivityHelper.instance.onActivityResult(requestCode, resultCode, data);
		// request code of the "share our game" intent
        if(requestCode == 32876)
        {
			int ShareOurGameRequestV = 0;
			String subject = "";
			String message = "";

			// With null data the defaults stay 0, empty and empty. With data present,
			// getStringExtra returns null for a missing extra, so subject or message may become
			// null.
			if(data!=null) ShareOurGameRequestV = data.getIntExtra("ShareOurGameRequestKey",0);
			if(data!=null) subject = data.getStringExtra(Intent.EXTRA_SUBJECT);
			if(data!=null) message = data.getStringExtra(Intent.EXTRA_TEXT);

			// Success needs both a returned intent and RESULT_OK. A cancelled share or null data
			// takes the failure path with whatever values were read above.
			if(data != null && resultCode == RESULT_OK)
			{
				// The intent returned by the finished activity is itself launched before success
				// is reported.
				startActivity(data);

				final int capturedShareOurGameRequestV = ShareOurGameRequestV;
				final String capturedSubject = subject;
				final String capturedMessage = message;
				GameActivity.instance.runOnRenderThread(new Runnable()
				{
					@Override
					public void run()
					{
						EzAppUtils.onSharedOurGameSuccess(capturedShareOurGameRequestV,capturedSubject, capturedMessage);
					}
				});
			}
			else
			{
				final int capturedShareOurGameRequestV = ShareOurGameRequestV;
				final String capturedSubject = subject;
				final String capturedMessage = message;
				GameActivity.instance.runOnRenderThread(new Runnable()
				{
					@Override
					public void run()
					{
						EzAppUtils.onSharedOurGameFailed(capturedShareOurGameRequestV,capturedSubject, capturedMessage);
					}
				});

				// If subject is null, the text reads "share failed" followed by "null".
				Toast.makeText(GameApp.instance,"share failed"+subject,
						Toast.LENGTH_SHORT).show();
				Log.d("ezjoy","share failed"+subject);
			}
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(LifecycleHelper.instance!=null){
			LifecycleHelper.instance.onDestroy();
		}
	}
	
	private Dialog createDialog(int titleId, int messageId) 
	{
		// Placeholders in the help URL are filled from the current locale before parsing, and the
		// Learn more button opens this Uri.
		String helpUrl = localizeUrl(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.learn_more, 
				new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
				startActivity(intent);
			}
		});

		return builder.create();
	}

	public void showGiftCardDialog()
	{
		// The context comes from GameActivity.instance rather than this, so that static reference
		// must be set before this method is called.
		LayoutInflater factory = (LayoutInflater) GameActivity.instance.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
		final View item = factory.inflate(R.layout.input_text, null);
		final EditText input = item.findViewById(R.id.input);
		input.setHint("Input your gift card ID here");

		new AlertDialog.Builder(GameActivity.instance).
				setTitle("Gift Card System").setView(item).
				setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is read when OK is pressed. The progress dialog opens at once
						// and stays up until hideProgress runs or the user cancels it.
						final String giftCardId = input.getText().toString();
						GameApp.instance.runOnRenderThread(new Runnable()
						{
							@Override
							public void run()
							{
								EzAppUtils.onGiftCardKey(giftCardId);
							}
						});

						showGiftProgress();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public void hideProgress()
	{
		dismissProgress();
	}

	public void showInputDialog(final String title,String hint)
	{
		LayoutInflater factory = (LayoutInflater) GameActivity.instance.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
		final View item = factory.inflate(R.layout.input_text, null);
		final EditText input = item.findViewById(R.id.input);
		// Input is capped at 30 characters; the gift-card dialog sets no such limit.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		input.setHint(hint);

		new AlertDialog.Builder(GameActivity.instance).
				setTitle(title).setView(item).
				setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String inputStr = input.getText().toString();
						GameApp.instance.runOnRenderThread(new Runnable()
						{
							@Override
							public void run()
							{
								EzAppUtils.onInputMessageDone(inputStr);
							}
						});
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public void saveDaysTimeStamp(long timeStamp)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("DaysTimeStamp", timeStamp);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded, unlike apply; the result is ignored here.
		editor.commit();
	}


	private void showGiftProgress()
	{
		// Any earlier dialog is dismissed first, so the field never loses track of a dialog that
		// is still on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(GameActivity.instance);
		progressDialog.setTitle("Connectting to gift center...");
		progressDialog.setMessage("Please wait...");
		// Back or the OK button cancels the dialog but leaves progressDialog set until the next
		// dismissProgress call, which then dismisses an already closed dialog.
		progressDialog.setCancelable(true);
		progressDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		progressDialog.show();
	}
	
	private void dismissProgress() 
	{
		// Once the field is null, repeated calls do nothing.
		if (progressDialog != null) 
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	private String localizeUrl(String url)
	{
		// Example: "help/%lang%-%region%" under locale en_US becomes "help/en-us". A locale with
		// no country leaves the region part empty, and replace substitutes every occurrence.
		int langIndex = url.indexOf("%lang%");
		int regionIndex = url.indexOf("%region%");
		// Without either placeholder, the URL is returned unchanged.
		if (langIndex >= 0 || regionIndex >= 0) 
		{
			Locale locale = Locale.getDefault();
			url = url.replace("%lang%", locale.getLanguage().toLowerCase());
			url = url.replace("%region%", locale.getCountry().toLowerCase());
		}

		return url;
	}

	public String getKeyHash()
	{
		return null;
	}
}
