/*
 * Singleton component factory that builds a HeartBeatInfoImpl from the Context the container
 * supplies. HeartBeatInfoImpl.component registers it and declares that Context as a required
 * dependency.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class HeartBeatFactory
        implements ComponentFactory<HeartBeatInfo> {
    private static final HeartBeatFactory INSTANCE = new HeartBeatFactory();

    private HeartBeatFactory() {
    }

    public static ComponentFactory<HeartBeatInfo> getFactory() {
        return INSTANCE;
    }

    @Override
    public HeartBeatInfo create(ComponentContainer container) {
        return new HeartBeatInfoImpl(container.get(Context.class));
    }
}
