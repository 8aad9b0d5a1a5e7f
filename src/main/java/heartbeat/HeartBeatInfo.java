/*
 * Maps a namespace to a heartbeat kind. COMBINED's value of 3 equals SDK's 1 plus GLOBAL's 2.
 */
package heartbeat;

public interface HeartBeatInfo {
    HeartBeatType getHeartBeatType(String namespace);

    enum HeartBeatType {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        HeartBeatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
