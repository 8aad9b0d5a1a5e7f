package heartbeat;

import android.content.Context;

import com.google.firebase.components.b_2;
import com.google.firebase.components.n_2;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    private HeartBeatStorage storage;

    HeartBeatInfoImpl(Context context) {
        storage = HeartBeatStorage.getInstance(context);
    }

    @Override
    public HeartBeatType getHeartBeatType(String namespace) {
        // Both records run before the branch, so each timestamp is stored when due, even if the
        // other is not. The result is COMBINED only when both were due.
        long newHBTimestamp = System.currentTimeMillis();
        boolean sdkHB = this.storage.recordHeartBeat(namespace, newHBTimestamp);
        boolean allHB = this.storage.recordGlobalHeartBeat(newHBTimestamp);
        if (sdkHB && allHB) {
            return HeartBeatType.COMBINED;
        } else if (allHB) {
            return HeartBeatType.GLOBAL;
        } else {
            return sdkHB ? HeartBeatType.SDK : HeartBeatType.NONE;
        }
    }

    /**
     * Declares HeartBeatInfo as needing a Context and built by HeartBeatFactory.
     */
    public static b_2<HeartBeatInfo>
    component() {
        return b_2
                .a(HeartBeatInfo.class)
                .a(n_2.b(Context.class))
                .a(HeartBeatFactory.getFactory())
                .c();
    }
}
