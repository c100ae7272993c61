/*
 * Keeps two flags behind one object. The paywall flag lives in a private SharedPreferences file
 * named tab_app_state, while the quick actions flag is only forwarded to the SessionManager.
 */
package app.tab;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrorio.author.connect.core.manager.session.SessionManager;

/**
 * State the main screen keeps across its pages: whether the user has been on the subscription
 * paywall (stored, so it survives restarts) and whether quick actions are enabled (the session's
 * setting). The controller page reads the paywall flag to restore quick actions once the
 * subscription is active again.
 */
public final class TabAppState {

    private static final String PREFERENCES_NAME = "tab_app_state";
    private static final String KEY_WAS_ON_PAYWALL = "was_on_paywall_screen";

    private final SharedPreferences preferences;
    private final SessionManager sessionManager;

    public TabAppState(Context context, SessionManager sessionManager) {
        // Every instance opens the same file by name, so all instances share the stored flag.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.sessionManager = sessionManager;
    }

    public boolean getWasOnPaywallScreen() {
        // False until setWasOnPaywall has stored a value.
        return preferences.getBoolean(KEY_WAS_ON_PAYWALL, false);
    }

    public void setWasOnPaywall(boolean wasOnPaywall) {
        // apply writes to disk asynchronously, but a getWasOnPaywallScreen called right after
        // already sees the new value in memory.
        preferences.edit().putBoolean(KEY_WAS_ON_PAYWALL, wasOnPaywall).apply();
    }

    public boolean isQuickActionsEnabled() {
        return sessionManager.isQuickActionsEnabled();
    }

    public void setQuickActionsEnabled(boolean enabled) {
        sessionManager.setQuickActionsEnabled(enabled);
    }
}
