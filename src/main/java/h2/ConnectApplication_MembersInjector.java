/*
 * A MembersInjector for ConnectApplication: the constructor or create stores five providers, and
 * injectMembers resolves each one and passes the value to a static inject method that calls the
 * matching setter. The static methods also let other code set one field without going through the
 * providers. Fields are set in a fixed order: toggles, locale manager, Android injector,
 * analytics, then the dependencies map. A provider that throws leaves the later fields unset.
 */
package h2;

import com.alrorio.author.connect.application.ConnectApplication;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.services.analytics.Analytics;

import clipboard.LocaleManager2;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injects the five fields of ConnectApplication: toggles, locale manager, Android injector,
 * analytics and the map of feature dependency interfaces.
 */
public final class ConnectApplication_MembersInjector implements MembersInjector<ConnectApplication> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;

  private final Provider<LocaleManager2> localeManagerProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Keys are ComponentDependencies subtype classes, but values have only the base type, so readers
   * cast after lookup, as EngineerComponentHolder does.
   */
  private final Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
      componentDependenciesProvider;

  /**
   * Stores the providers only; no provider is called until injectMembers runs.
   */
  public ConnectApplication_MembersInjector(
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<LocaleManager2> localeManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
          componentDependenciesProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsProvider = analyticsProvider;
    this.componentDependenciesProvider = componentDependenciesProvider;
  }

  /**
   * Does the same as the constructor, as a static entry point for wiring code.
   */
  public static MembersInjector<ConnectApplication> create(
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<LocaleManager2> localeManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>>
          componentDependenciesProvider) {
    return new ConnectApplication_MembersInjector(
        featureToggleManagerProvider,
        localeManagerProvider,
        androidInjectorProvider,
        analyticsProvider,
        componentDependenciesProvider);
  }

  /**
   * Every call resolves all five providers again, so calling it twice can replace the fields with
   * new objects if a provider does not cache.
   */
  @Override
  public void injectMembers(ConnectApplication instance) {
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectComponentDependencies(instance, componentDependenciesProvider.get());
  }

  public static void injectFeatureToggleManager(
      ConnectApplication instance, FeatureToggleManager featureManager) {
    instance.setFeatureManager(featureManager);
  }

  public static void injectLocaleManager(ConnectApplication instance, LocaleManager2 localeManager) {
    instance.setLocaleManager(localeManager);
  }

  public static void injectAndroidInjector(
      ConnectApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.setAndroidInjector(androidInjector);
  }

  public static void injectAnalytics(ConnectApplication instance, Analytics analytics) {
    instance.setAnalytics(analytics);
  }

  /**
   * The map is stored as given; feature components look their dependency interfaces up in it.
   */
  public static void injectComponentDependencies(
      ConnectApplication instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
    instance.setDependenciesMap(dependenciesMap);
  }
}
