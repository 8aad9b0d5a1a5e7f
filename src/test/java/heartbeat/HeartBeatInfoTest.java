package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.b_2;
import com.google.firebase.components.e_2;
import com.google.firebase.components.n_2;

import heartbeat.HeartBeatInfo.HeartBeatType;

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
		ReflectionHelpers.setStaticField(HeartBeatStorage.class, "instance", null);
	}

	@Test
	public void componentBuildsHeartBeatInfoFromTheHostsContext() {
		b_2<HeartBeatInfo> component = HeartBeatInfoImpl.component();
		n_2 dependency = component.getDependencies().get(0);
		assertEquals(HeartBeatInfo.class, component.getInterface());
		assertEquals(Context.class, dependency.getInterface());
		assertTrue(dependency.isRequired());
		assertSame(HeartBeatFactory.getFactory(), component.getFactory());

		e_2 container = new e_2() {
			@Override
			public <T> T a(Class<T> anInterface) {
				return anInterface.cast(context);
			}
		};
		HeartBeatInfo info = (HeartBeatInfo) component.getFactory().a(container);
		assertEquals(HeartBeatType.COMBINED, info.getHeartBeatType("fire-iid"));
	}

	@Test
	public void heartBeatTypeFollowsWhichStampsAreDue() {
		HeartBeatInfo info = new HeartBeatInfoImpl(context);
		SharedPreferences prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);

		assertEquals(HeartBeatType.COMBINED, info.getHeartBeatType("fire-iid"));
		assertEquals(HeartBeatType.NONE, info.getHeartBeatType("fire-iid"));
		assertEquals(HeartBeatType.SDK, info.getHeartBeatType("fire-fcm"));
		assertTrue(prefs.contains("fire-iid") && prefs.contains("fire-global"));

		prefs.edit().putLong("fire-global", prefs.getLong("fire-global", 0) - 86400000L).commit();
		assertEquals(HeartBeatType.GLOBAL, info.getHeartBeatType("fire-iid"));
	}

	@Test
	public void aStampIsDueExactlyOneDayLater() {
		HeartBeatStorage storage = HeartBeatStorage.getInstance(context);

		assertTrue(storage.recordHeartBeat("fire-iid", 1000L));
		assertFalse(storage.recordHeartBeat("fire-iid", 86400999L));
		assertTrue(storage.recordHeartBeat("fire-iid", 86401000L));
		assertFalse(storage.recordHeartBeat("fire-iid", 5000L));
	}
}
