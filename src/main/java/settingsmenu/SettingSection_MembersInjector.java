/*
 * Static setters that each write one dependency into a ProfileRemasteredActivity. Two of them
 * assign fields directly, while the dependencies map and the navigation provider go through the
 * activity's own methods. The class keeps no state and checks nothing for null, so it does exactly
 * what the calling component asks, in the order it asks.
 */
package settingsmenu;

import app.ProfileRemasteredViewModelFactory;
import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.features.profile_remastered.ProfileRemasteredActivity;

import java.util.Map;

/**
 * Sets the @Inject fields of ProfileRemasteredActivity, one static method per field, as the
 * profile component (app.AppComponent) calls them.
 */
public final class SettingSection_MembersInjector {

  private SettingSection_MembersInjector() {
  }

  public static void injectSupportManager(ProfileRemasteredActivity instance,
      SupportManager supportManager) {
    instance.supportManager = supportManager;
  }

  public static void injectDependenciesMap(ProfileRemasteredActivity instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
    // The map goes through a setter rather than a field, so whatever the activity does when it
    // receives the map runs at this point.
    instance.setDependenciesMap(dependenciesMap);
  }

  public static void injectNavigationActionProvider(ProfileRemasteredActivity instance,
      RouterBinder navigationActionProvider) {
    // This also goes through an activity method, so any logic behind it runs during injection.
    instance.injectNavigationActionProvider(navigationActionProvider);
  }

  public static void injectFactory(ProfileRemasteredActivity instance,
      ProfileRemasteredViewModelFactory.ViewModelFactoryProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
