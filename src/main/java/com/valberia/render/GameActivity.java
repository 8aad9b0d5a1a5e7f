/*
 * Keeps the activity created last in the static instance and passes resume and pause on to the GL
 * view, which resumes and pauses its render thread. setGLView must run before runOnRenderThread,
 * because that method uses the view without a null check.
 */
package com.valberia.render;

import android.app.Activity;

/**
 * Base activity of the native game: it holds the GL view and hands tasks to its render thread.
 */
public class GameActivity extends Activity{

	public static GameActivity instance;
	private GameGLSurfaceView mGLView;

	public GameActivity()
	{
		instance = this;
	}

	public void setGLView(GameGLSurfaceView view)
	{
		mGLView = view;
	}

	/**
	 * Queues the task on the GL thread, where the engine runs.
	 */
	public void runOnRenderThread(Runnable task)
	{
		// The task runs later on the GL thread, in queue order, and not before this call returns.
		mGLView.queueEvent(task);
	}

	public native void setPackageName(String packageName);

	@Override
	protected void onResume()
	{
		super.onResume();
		if(mGLView!=null){
			mGLView.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(mGLView!=null){
			mGLView.onPause();
		}
	}
}
