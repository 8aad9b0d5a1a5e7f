/*
 * Classifies each heartbeat request by recording one timestamp under both the namespace key and
 * the global key in HeartBeatStorage, then combining the two results into a HeartBeatType.
 * component describes how the container builds the class.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    private HeartBeatStorage storage;

    HeartBeatInfoImpl(Context context) {
        storage = HeartBeatStorage.getInstance(context);
    }

    @Override
    public HeartBeatType getHeartBeatType(String namespace) {
        long newHBTimestamp = System.currentTimeMillis();
        boolean sdkHB = this.storage.recordHeartBeat(namespace, newHBTimestamp);
        // Both records run before the comparison, so each key is updated on its own schedule. For
        // example, a namespace that is due while the global key was recorded an hour ago gives
        // SDK.
        boolean allHB = this.storage.recordGlobalHeartBeat(newHBTimestamp);
        if (sdkHB && allHB) {
            return HeartBeatType.COMBINED;
        } else if (allHB) {
            return HeartBeatType.GLOBAL;
        } else {
            return sdkHB ? HeartBeatType.SDK : HeartBeatType.NONE;
        }
    }

    public static Component<HeartBeatInfo>
    component() {
        return Component
                .builder(HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .factory(HeartBeatFactory.getFactory())
                .build();
    }
}
