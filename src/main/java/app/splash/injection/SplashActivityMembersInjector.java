/*
 * Injects three members into a SplashActivity: a map from ComponentDependencies classes to their
 * instances, a map from ViewModel classes to providers of them, and a RouterBinder. injectMembers
 * resolves each provider once per call and passes the values through the static setters. Those
 * setters can also be called one at a time with values that are already resolved.
 */
package app.splash.injection;

import androidx.lifecycle.ViewModel;
import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.features.splash.presentation.SplashActivity;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider;
    /**
     * The map values stay as providers, so no ViewModel is built during injection itself.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;
    private final Provider<RouterBinder> routerBinderProvider;

    public SplashActivityMembersInjector(
            Provider<Map<Class<? extends ComponentDependencies>, ComponentDependencies>> componentDependenciesProvider,
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider,
            Provider<RouterBinder> routerBinderProvider) {
        this.componentDependenciesProvider = componentDependenciesProvider;
        this.viewModelProvidersProvider = viewModelProvidersProvider;
        this.routerBinderProvider = routerBinderProvider;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // The setters run in a fixed order: the dependencies map first, then the view model map,
        // then the navigation provider.
        injectComponentDependencies(instance, componentDependenciesProvider.get());
        injectViewModelProviders(instance, viewModelProvidersProvider.get());
        injectErrorHandler(instance, routerBinderProvider.get());
    }

    public static void injectComponentDependencies(SplashActivity splashActivity, Map<Class<? extends ComponentDependencies>, ComponentDependencies> map) {
        splashActivity.setDependenciesMap(map);
    }

    public static void injectViewModelProviders(SplashActivity splashActivity, Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
        splashActivity.setViewModelProvider(map);
    }

    /**
     * Despite the method name, this only sets the activity's navigation action provider to the
     * given RouterBinder.
     */
    public static void injectErrorHandler(SplashActivity splashActivity, RouterBinder routerBinder) {
        splashActivity.setNavigationActionProvider(routerBinder);
    }
}
