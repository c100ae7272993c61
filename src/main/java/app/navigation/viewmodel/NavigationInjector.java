/*
 * Provides static setters that a component calls to fill a GarageActivity during injection. Each
 * method only passes its argument to the matching setter on the activity and keeps nothing itself.
 */
package app.navigation.viewmodel;

import androidx.lifecycle.ViewModel;
import app.navigation2.RouterBinder;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity;
import java.util.Map;
import javax.inject.Provider;

/**
 * Dagger-style members injector of GarageActivity: sets its dependencies map, router binder and
 * view model factories.
 */
public final class NavigationInjector {
  /**
   * Holds only static methods, so no instance is ever made.
   */
  private NavigationInjector() {
  }

  public static void injectComponentDependencies(GarageActivity instance,
      Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
    instance.setDependenciesMap(dependenciesMap);
  }

  public static void injectRouterBinder(GarageActivity instance, RouterBinder routerBinder) {
    // The RouterBinder is stored through the activity's navigation-action-provider setter.
    instance.setNavigationActionProvider(routerBinder);
  }

  /**
   * The map keys are view model classes, and the values are providers the activity uses to build
   * them.
   */
  public static void injectViewModelFactories(GarageActivity instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
    instance.setViewModelProvider(viewModelProvider);
  }
}
