package heartbeat;

import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g_2;

/**
 * Stateless singleton. Each call makes a new HeartBeatInfoImpl, but all of them share one
 * HeartBeatStorage.
 */
final class HeartBeatFactory
        implements g_2 {
    private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

    private HeartBeatFactory() {
    }

    public static g_2 getFactory() {
        return INSTANCE;
    }

    @Override
    public Object a(e_2 container) {
        return new HeartBeatInfoImpl(container.a(Context.class));
    }
}
