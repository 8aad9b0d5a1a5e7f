/*
 * Holds one shared Facebook CallbackManager; registerCallbackResults must run before
 * ActivityHelper forwards a result, or the field is still null.
 */
package com.valberia.helper;

import com.facebook.CallbackManager;

public class FacebookUtils {
	/**
	 * Receives the activity results that Facebook requests answer to (see ActivityHelper).
	 */
	public static CallbackManager callbackManager;

	public static void registerCallbackResults()
	{
		callbackManager = CallbackManager.Factory.create();
	}
}
