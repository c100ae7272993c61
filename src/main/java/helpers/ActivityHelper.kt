/*
 * A lazily created singleton keeps a weak reference to the activity that called attach last, so
 * this holder does not stop that activity from being garbage collected.
 */
package helpers

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the activity that attached itself last, held weakly, for code that needs the current
 * screen without being handed it.
 */
class ActivityHelper private constructor() {

    private var activityReference: WeakReference<Activity>? = null

    /**
     * The last attached activity, or null once it has been collected or nothing attached yet.
     */
    val activity: Activity?
        get() = activityReference?.get()

    /**
     * Replaces any earlier reference, so only the newest activity is kept.
     */
    fun attach(activity: Activity) {
        activityReference = WeakReference(activity)
    }

    companion object {
        val instance: ActivityHelper by lazy { ActivityHelper() }
    }
}
