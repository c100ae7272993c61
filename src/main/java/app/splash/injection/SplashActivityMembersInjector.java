package app.splash.injection;

import androidx.lifecycle.ViewModel;
import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.features.splash.presentation.SplashActivity;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;
/**
 * Each method assigns one field; the maps are stored as given, so the activity sees later changes
 * to them.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    public static void injectComponentDependencies(SplashActivity splashActivity, Map<Class<? extends ComponentDependencies>, ComponentDependencies> map) {
        splashActivity.componentDependencies = map;
    }

    public static void injectViewModelProviders(SplashActivity splashActivity, Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
        splashActivity.viewModelProviders = map;
    }

    /**
     * The name says error handler, but the method sets the router binder.
     */
    public static void injectErrorHandler(SplashActivity splashActivity, RouterBinder routerBinder) {
        splashActivity.routerBinder = routerBinder;
    }
}
