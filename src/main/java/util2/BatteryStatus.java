package util2;

public final class BatteryStatus {

    /**
     * DEFAULT reports a full battery that is not charging, so isLow is false for it.
     */
    public static final BatteryStatus DEFAULT = new BatteryStatus(false, 1f);

    private final boolean charging;
    private final float level;

    BatteryStatus(boolean charging, float level) {
        this.charging = charging;
        this.level = level;
    }

    /**
     * Returns true if battery is low and not charging.
     */
    public boolean isLow() {
        // The threshold is exclusive: level 0.15 is not low, while 0.14 without charging is.
        return level < 0.15f && !charging;
    }
    /**
     * Returns true if battery is charging.
     */
    public boolean isCharging() {
        return charging;
    }

}
