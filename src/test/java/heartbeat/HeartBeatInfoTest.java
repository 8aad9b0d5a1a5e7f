/*
 * Robolectric tests of the heartbeat classes. HeartBeatInfoImpl decides, for each SDK key, whether
 * its own stamp, the global stamp, both or neither is due. HeartBeatStorage records stamps in the
 * FirebaseAppHeartBeat preferences and accepts a new one only a full day after the last.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import heartbeat.HeartBeatInfo.HeartBeatType;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void forgetTheLastTestsStorage() {
		// The storage is a static singleton; clearing it gives each test a fresh one bound to this
		// test's application context.
		ReflectionHelpers.setStaticField(HeartBeatStorage.class, "instance", null);
	}

	@Test
	public void componentBuildsHeartBeatInfoFromTheHostsContext() {
		// A direct executor, no registrars, the context registered as Context, and the heartbeat
		// component together let the runtime build HeartBeatInfoImpl from that context.
		ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
				Component.of(context, Context.class), HeartBeatInfoImpl.component());

		HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
		assertEquals(HeartBeatType.COMBINED, info.getHeartBeatType("fire-iid"));
	}

	@Test
	public void heartBeatTypeFollowsWhichStampsAreDue() {
		HeartBeatInfo info = new HeartBeatInfoImpl(context);
		SharedPreferences prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);

		// Traced: first fire-iid gives COMBINED because both stamps are new, a repeat gives NONE,
		// and fire-fcm gives SDK because the global stamp was already written today.
		assertEquals(HeartBeatType.COMBINED, info.getHeartBeatType("fire-iid"));
		assertEquals(HeartBeatType.NONE, info.getHeartBeatType("fire-iid"));
		assertEquals(HeartBeatType.SDK, info.getHeartBeatType("fire-fcm"));
		assertTrue(prefs.contains("fire-iid") && prefs.contains("fire-global"));

		// Moving the global stamp back 86400000 ms, one day, makes only the global stamp due
		// again.
		prefs.edit().putLong("fire-global", prefs.getLong("fire-global", 0) - 86400000L).commit();
		assertEquals(HeartBeatType.GLOBAL, info.getHeartBeatType("fire-iid"));
	}

	@Test
	public void aStampIsDueExactlyOneDayLater() {
		HeartBeatStorage storage = HeartBeatStorage.getInstance(context);

		// Traced: 1000 is recorded; 86400999 is 1 ms short of a day, so it fails; 86401000 is
		// exactly one day later and succeeds, so the bound is inclusive; 5000 lies before the
		// stored stamp and fails.
		assertTrue(storage.recordHeartBeat("fire-iid", 1000L));
		assertFalse(storage.recordHeartBeat("fire-iid", 86400999L));
		assertTrue(storage.recordHeartBeat("fire-iid", 86401000L));
		assertFalse(storage.recordHeartBeat("fire-iid", 5000L));
	}
}
