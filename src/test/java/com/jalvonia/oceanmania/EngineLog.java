/*
 * Test helper that turns Robolectric's captured log into lists of strings. of drains the main
 * looper and reads one tag. engine also waits for a no-op task to pass through the render-thread
 * queue, so engine calls queued earlier have run. waitFor polls a condition while draining the
 * looper. Classes write their calls as log lines, so the tests compare these strings.
 */
package com.jalvonia.oceanmania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valberia.render.GameActivity;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Reads what the engine stand-in and the other stand-ins logged, once the app's queued work ran. */
public final class EngineLog {
	/** The messages logged under the tag, once the main thread is idle. */
	public static List<String> of(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/** The calls the engine received, once the main thread and the render thread are idle. */
	public static List<String> engine() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch rendered = new CountDownLatch(1);
		// The GL thread runs queued events in order, so the latch reaches zero only after
		// everything queued before it.
		GameActivity.instance.runOnRenderThread(rendered::countDown);
		// Waits at most 5 s; the log is read whether or not the latch reached zero.
		rendered.await(5, TimeUnit.SECONDS);
		// The engine writes its calls under the tag kudogames.
		return of("kudogames");
	}

	public static long count(List<String> messages, String prefix) {
		// Counts by prefix, so passing "onInstallConversion" counts every such call whatever its
		// arguments.
		return messages.stream().filter(m -> m.startsWith(prefix)).count();
	}

	/** Waits up to 5 s for what the app's timer brings about. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 100 tries 50 ms apart give about 5 s; on timeout it returns silently, and the caller's
		// next assertion reports the failure.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
	}
}
