/*
 * A GLSurfaceView whose renderer hands its three GL callbacks to static native functions, so all
 * drawing happens in the engine on the GL thread that GLSurfaceView runs. The surface-created call
 * initialises the engine, the surface-changed call passes the new size in pixels, and every frame
 * calls render. The view also keeps the text field that setTextField hands it.
 */
package com.valberia.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Its renderer hands the surface and frame calls to the engine.
 */
public class GameGLSurfaceView extends GLSurfaceView{

	private EditText mTextField;

	public GameGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setRenderer(new Renderer()
		{
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config)
			{
				// GLSurfaceView calls this again whenever it recreates the GL context, so
				// nativeInit can run more than once in one process.
				nativeInit();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height)
			{
				nativeResize(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl)
			{
				nativeRender();
			}
		});
	}

	public void setTextField(EditText textField)
	{
		mTextField = textField;
	}

	private static native void nativeInit();
	private static native void nativeResize(int width, int height);
	private static native void nativeRender();
}
