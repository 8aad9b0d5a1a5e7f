/*
 * Keeps the last heartbeat time for each key in one private SharedPreferences file, shared across
 * the process through a lazily created singleton. recordGlobalHeartBeat is recordHeartBeat with a
 * fixed key, so a namespace of that same name would share its timestamp.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatStorage {
    private static HeartBeatStorage instance;
    private final SharedPreferences prefs;

    private HeartBeatStorage(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    /**
     * The first Context passed creates the singleton, and later calls ignore their argument.
     */
    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }

        return instance;
    }

    // records a heartbeat at most once per day (86400000 ms) for each key
    synchronized boolean recordHeartBeat(String fid, long timestamp) {
        if (this.prefs.contains(fid)) {
            long lastHBTimestamp = this.prefs.getLong(fid, -1L);
            // Example: a stored 1000 and a new 86401000 differ by exactly 86400000, so the time is
            // replaced and true is returned; a new 86400999 returns false and keeps 1000.
            if (timestamp - lastHBTimestamp >= 86400000L) {
                this.prefs.edit().putLong(fid, timestamp).apply();
                return true;
            }
        } else {
            this.prefs.edit().putLong(fid, timestamp).apply();
            return true;
        }
        return false;
    }

    synchronized boolean recordGlobalHeartBeat(long timestamp) {
        return this.recordHeartBeat("fire-global", timestamp);
    }
}
