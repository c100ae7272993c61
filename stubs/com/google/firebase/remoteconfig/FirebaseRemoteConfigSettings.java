/*
 * Stand-in for Firebase Remote Config's settings (not served here): the builder the app calls. With no config
 * server there is nothing to fetch, so the fetch interval it sets has nothing to act on.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * Negative seconds pass here, while Firebase's builder throws on them.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
