/*
 * Fills the analytics field of ConfidenceWebView. It can write that package-private field because
 * it shares the activity's package, and injectMembers rejects every call with
 * UnsupportedOperationException.
 */
package com.alrorio.author.connect.views;

import com.alrorio.author.connect.core.services.analytics.Analytics;
import dagger.MembersInjector;

public final class ConfidenceWebView_MembersInjector implements MembersInjector<ConfidenceWebView> {
  // Field injection goes through injectAnalytics.
  @Override
  public void injectMembers(ConfidenceWebView instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectAnalytics(ConfidenceWebView instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
