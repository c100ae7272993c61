/*
 * Wires the PIN code sheet: the factory null-checks FeatureDependencies, and initialize wraps the
 * security manager and navigator getters in providers and builds one AssistedViewModelFactory
 * around them. inject hands that same factory object to the sheet through CallbackInjector on
 * every call; the sheet then calls create with its PinScreenType. Both dependencies are resolved
 * only at that create call, and a null from either getter throws NullPointerException there.
 */
package feature.fragment;

import app.navigation2.Navigator;
import app.security.pin.PinScreenType;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import dagger.internal.Preconditions;
import injection.CallbackInjector;
import injection.PinCodeBottomSheet;
import javax.inject.Provider;

/**
 * Component for the PIN code sheet, written in the form Dagger generates for FeatureComponent:
 * the security manager and navigator are read from FeatureDependencies on every get(), and the
 * sheet receives an assisted factory that builds a FeatureViewModelFactory per screen type.
 */
public final class DaggerFeatureComponent implements FeatureComponent {
  private Provider<AppSecurityManager> securityManagerProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<FeatureViewModelFactory.Factory> viewModelFactoryProvider;

  private DaggerFeatureComponent(FeatureDependencies dependencies) {
    initialize(dependencies);
  }

  public static FeatureComponent.Factory factory() {
    return new FactoryImpl();
  }

  /**
   * Runs once from the constructor; both providers must exist before the assisted factory captures
   * them.
   */
  private void initialize(final FeatureDependencies dependencies) {
    this.securityManagerProvider = new SecurityManagerProvider(dependencies);
    this.navigatorProvider = new NavigatorProvider(dependencies);
    final FeatureViewModelFactory.Factory assistedFactory =
        new AssistedViewModelFactory(securityManagerProvider, navigatorProvider);
    // The provider returns the one assistedFactory captured here, so every injection from this
    // component shares it.
    this.viewModelFactoryProvider = () -> assistedFactory;
  }

  @Override
  public void inject(PinCodeBottomSheet out) {
    CallbackInjector.injectCallback(out, viewModelFactoryProvider.get());
  }

  private static final class FactoryImpl implements FeatureComponent.Factory {
    @Override
    public FeatureComponent create(FeatureDependencies deps) {
      Preconditions.checkNotNull(deps);
      return new DaggerFeatureComponent(deps);
    }
  }

  /**
   * Holds providers, not values, so each create asks FeatureDependencies again and may get a newer
   * security manager or navigator.
   */
  private static final class AssistedViewModelFactory implements FeatureViewModelFactory.Factory {
    private final Provider<AppSecurityManager> securityManagerProvider;

    private final Provider<Navigator> navigatorProvider;

    AssistedViewModelFactory(Provider<AppSecurityManager> securityManagerProvider,
        Provider<Navigator> navigatorProvider) {
      this.securityManagerProvider = securityManagerProvider;
      this.navigatorProvider = navigatorProvider;
    }

    @Override
    public FeatureViewModelFactory create(PinScreenType type) {
      // The argument order follows FeatureViewModelFactory's constructor: screen type, then
      // security manager, then navigator.
      return new FeatureViewModelFactory(type, securityManagerProvider.get(), navigatorProvider.get());
    }
  }

  /**
   * Like the lambda providers elsewhere, it does not cache: each get calls the dependency getter
   * again.
   */
  private static final class SecurityManagerProvider implements Provider<AppSecurityManager> {
    private final FeatureDependencies dependencies;

    SecurityManagerProvider(FeatureDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AppSecurityManager get() {
      return Preconditions.checkNotNullFromComponent(dependencies.getSecurityManager());
    }
  }

  private static final class NavigatorProvider implements Provider<Navigator> {
    private final FeatureDependencies dependencies;

    NavigatorProvider(FeatureDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
    }
  }
}
