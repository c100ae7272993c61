package settings

/**
 * What this build of the app offers, and the demo switch. The demo state itself lives in
 * fixtures.AppSettings (the demo user and data); this object answers the screens' questions
 * about it and about the build.
 */
object AppSettings {

    /** A build for the public store (not a partner build): map providers may be chosen freely. */
    const val PUBLIC = true

    /** A limited build hides subscription offers and What's New. This build is not limited. */
    private const val LIMITED_BUILD = false

    /** Set once the user took the subscription features on the profile screen. */
    @Volatile
    private var featuresActivated = false

    @JvmStatic
    fun isDemoMode(): Boolean = fixtures.AppSettings.isDemoMode()

    /** Demo data stands in for the server; the screens then skip their server requests. */
    @JvmStatic
    fun isEnabled(): Boolean = fixtures.AppSettings.isStubEnabled()

    @JvmStatic
    fun isLimitedBuild(): Boolean = LIMITED_BUILD

    /**
     * The profile screen's demo switch (its only reader): while true it shows the demo logo and
     * the demo menu (sign up, leave demo mode) and turns the subscription features on for the demo.
     */
    @JvmStatic
    fun isSubscriptionEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun setFeaturesActivated(activated: Boolean) {
        featuresActivated = activated
    }

    @JvmStatic
    fun isFeaturesActivated(): Boolean = featuresActivated

    /** Demo car state, changed by the controller page's commands in demo mode. */
    @Volatile
    private var demoBlocked = false

    @Volatile
    private var demoLocked = true

    @Volatile
    private var demoEngineRunning = false

    fun setDemoBlocked(blocked: Boolean) {
        demoBlocked = blocked
    }

    fun isDemoBlocked(): Boolean = demoBlocked

    /** true = doors locked. */
    fun setDemoLocked(locked: Boolean) {
        demoLocked = locked
    }

    fun isDemoUnlocked(): Boolean = !demoLocked

    fun setDemoEngineRunning(running: Boolean) {
        demoEngineRunning = running
    }

    fun isDemoEngineRunning(): Boolean = demoEngineRunning

    /** On sign-out: leaves demo mode and forgets what the signed-out user activated. */
    @JvmStatic
    fun clear() {
        fixtures.AppSettings.reset()
        featuresActivated = false
        demoBlocked = false
        demoLocked = true
        demoEngineRunning = false
    }
}
