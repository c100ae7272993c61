/*
 * Wraps one activity as a producer that returns that same instance on every call.
 */
package app.viewmodel

import androidx.appcompat.app.AppCompatActivity

class ActivityProvider(private val activity: AppCompatActivity) : () -> AppCompatActivity {
    override fun invoke(): AppCompatActivity {
        return activity
    }
}
