/*
 * A static-only helper with a private constructor. Each method forwards one value to a
 * LoginActivity setter, so the activity owns whatever is stored.
 */
package loginscreen;

import androidx.lifecycle.ViewModel;

import app.navigation2.RouterBinder;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets LoginActivity's injected fields, one method per field; the maps are stored as given.
 */
public final class LoginActivityMembersInjector {
    private LoginActivityMembersInjector() {
    }

    /**
     * The map lets the activity look up dependency objects by their ComponentDependencies type.
     */
    public static void injectDependenciesMap(LoginActivity instance, Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap) {
        instance.setDependenciesMap(dependenciesMap);
    }

    public static void injectNavigationActionProvider(LoginActivity instance, RouterBinder navigationActionProvider) {
        instance.setNavigationActionProvider(navigationActionProvider);
    }

    /**
     * The map goes to setViewModelProvider, singular, even though it holds one provider per view
     * model class.
     */
    public static void injectViewModelProviders(LoginActivity instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        instance.setViewModelProvider(viewModelProviders);
    }
}
