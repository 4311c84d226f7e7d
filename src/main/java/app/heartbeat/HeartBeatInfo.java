/*
 * Defines a heartbeat check that, for a tag, returns which heartbeats are due as an enum carrying
 * a fixed integer code.
 */
package app.heartbeat;

public interface HeartBeatInfo {

    public static enum HeartBeatResult {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartBeatResult(int v) {
            this.code = v;
        }

        public int getCode() {
            return this.code;
        }
    }

    HeartBeatResult checkHeartBeat(String heartBeatTag);
}
