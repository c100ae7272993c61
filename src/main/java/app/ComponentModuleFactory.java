/*
 * Adapts a ComponentModule to ViewModelFactoryProvider, deferring view-model factory construction
 * until create().
 */
package app;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ComponentModuleFactory implements ProfileRemasteredViewModelFactory.ViewModelFactoryProvider {
  private final ComponentModule componentModule;

  ComponentModuleFactory(ComponentModule componentModule) {
    this.componentModule = componentModule;
  }

  /**
   * InstanceFactory returns this one wrapper on every get().
   */
  public static Provider<ProfileRemasteredViewModelFactory.ViewModelFactoryProvider> create(ComponentModule componentModule) {
    return InstanceFactory.create(new ComponentModuleFactory(componentModule));
  }

  @Override
  public ProfileRemasteredViewModelFactory create() {
    return componentModule.provideViewModelFactory();
  }
}
