/*
 * Builds the quick-actions screen's component. The builder null-checks ShortcutDependencies, then
 * initialize() wraps four parent lookups (MQTT processor, shared preferences, security manager,
 * navigator) in providers that query the parent on each get(). The first two feed
 * QuickActionCommandFactoryProvider. Its result, together with the other two, goes into a
 * ShortcutCommandFactory, which ShortcutCommandFactoryAdapter exposes as a
 * ShortcutViewModelFactory.Factory. inject() hands that factory to the QuickActionsFragment.
 */
package di.shortcut;

import android.content.SharedPreferences;

import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;

import dagger.internal.Preconditions;
import app.navigation2.Navigator;

import javax.inject.Provider;
import quickactioncommands.QuickActionCommandFactory;
import quickactioncommands.QuickActionCommandFactoryProvider;

import quickactions.QuickActionsFragment;
import quickactions.QuickActionsFragmentMembersInjector;

public final class SecurityComponentFactory {
  public static ShortcutComponent.Factory factory() {
    return new SecurityComponentBuilder();
  }

  private static final class SecurityComponentBuilder implements ShortcutComponent.Factory {
    @Override
    public ShortcutComponent create(ShortcutDependencies shortcutDependencies) {
      // A null parent fails here, before the nested providers capture it.
      Preconditions.checkNotNull(shortcutDependencies);
      return new SecurityComponentImpl(shortcutDependencies);
    }
  }

  private static final class SecurityComponentImpl implements ShortcutComponent {
    private Provider<IMqttProcessor> injectSecurityDependencies;

    private Provider<SharedPreferences> injectMqttProcessor;

    private Provider<QuickActionCommandFactory> shortcutCommandFactoryProvider;

    private Provider<AppSecurityManager> securityManagerProvider;

    private Provider<Navigator> coreConfigSource;

    private ShortcutCommandFactory shortcutFactory;

    private Provider<ShortcutViewModelFactory.Factory> shortcutFactoryProvider;

    private final SecurityComponentImpl injectMqttProcessorScope = this;

    private SecurityComponentImpl(ShortcutDependencies shortcutDependencies) {
      initialize(shortcutDependencies);
    }

    /**
     * The command factory provider needs the MQTT and preferences providers first. shortcutFactory
     * needs the command, security and navigator providers, and the adapter needs shortcutFactory.
     */
    private void initialize(final ShortcutDependencies shortcutDependencies) {
      this.injectSecurityDependencies = new MqttProcessorProvider(shortcutDependencies);
      this.injectMqttProcessor = new SharedPreferencesProvider(shortcutDependencies);
      this.shortcutCommandFactoryProvider = QuickActionCommandFactoryProvider.create(injectSecurityDependencies, injectMqttProcessor);
      this.securityManagerProvider = new AppSecurityManagerProvider(shortcutDependencies);
      this.coreConfigSource = new NavigatorProvider(shortcutDependencies);
      // shortcutFactory captures providers, not values, so the parent is consulted again each time
      // a view-model factory is created.
      this.shortcutFactory = ShortcutCommandFactory.create((Provider) shortcutCommandFactoryProvider, securityManagerProvider, coreConfigSource);
      this.shortcutFactoryProvider = ShortcutCommandFactoryAdapter.provideFactory(shortcutFactory);
    }

    private QuickActionsFragment injectQuickActionsFragment(QuickActionsFragment instance) {
      // The adapter provider wraps a single instance, so each injected fragment receives the same
      // factory object.
      QuickActionsFragmentMembersInjector.injectFactory(instance, shortcutFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(QuickActionsFragment quickActionsFragment) {
      injectQuickActionsFragment(quickActionsFragment);
    }

    /**
     * Each nested provider reads its object from the parent on every get() and throws
     * NullPointerException if the parent returns null.
     */
    private static final class MqttProcessorProvider implements Provider<IMqttProcessor> {
      private final ShortcutDependencies dependencies;

      MqttProcessorProvider(ShortcutDependencies shortcutDependencies) {
        dependencies = shortcutDependencies;
      }

      @Override
      public IMqttProcessor get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
      }
    }

    private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
      private final ShortcutDependencies dependencies;

      SharedPreferencesProvider(ShortcutDependencies shortcutDependencies) {
        dependencies = shortcutDependencies;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences());
      }
    }

    private static final class AppSecurityManagerProvider implements Provider<AppSecurityManager> {
      private final ShortcutDependencies dependencies;

      AppSecurityManagerProvider(ShortcutDependencies shortcutDependencies) {
        dependencies = shortcutDependencies;
      }

      @Override
      public AppSecurityManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getSecurityManager());
      }
    }

    private static final class NavigatorProvider implements Provider<Navigator> {
      private final ShortcutDependencies dependencies;

      NavigatorProvider(ShortcutDependencies shortcutDependencies) {
        dependencies = shortcutDependencies;
      }

      @Override
      public Navigator get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
      }
    }
  }
}
