/*
 * Builds the component that injects ChangingCarDataFromMapFragment. factory() returns a stateless
 * factory, create() checks the dependencies and constructs the component, and inject() gives the
 * fragment a view-model factory creator. The MQTT processor it needs is pulled from
 * ConnectComponentDependencies only when the creator provider asks for it.
 */
package app.fragment.component;

import app.carsettings.ChangingCarDataFromMapFragment;
import app.carsettings.DependencyMembersInjector;
import app.connect.dependencies.ConnectComponentDependencies;

import app.viewmodel2.ChangingCarDataFromMapViewModelFactory;
import cardata.ChangingCarDataFromMapModule;
import cardata.ChangingCarDataFromMapViewModelFactoryProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory {

  public static FragmentComponent.ComponentFactory factory() {
    return new ComponentFactoryImpl();
  }

  private static final class ComponentFactoryImpl implements FragmentComponent.ComponentFactory {
    @Override
    public FragmentComponent create(ConnectComponentDependencies dependencies) {
      // Null dependencies throw NullPointerException before any wiring.
      Preconditions.checkNotNull(dependencies);
      return new FragmentComponentImpl(dependencies);
    }
  }

  private static final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentComponentImpl component = this;

    private ChangingCarDataFromMapModule module;

    private Provider<ChangingCarDataFromMapViewModelFactory.Creator> viewModelFactoryProvider;

    /**
     * The view-model factory takes its MQTT processor from the dependencies.
     */
    private void init(ConnectComponentDependencies dependencies) {
      module = ChangingCarDataFromMapModule.create();
      // The lambda keeps the dependencies reference and calls getMqttProcessor() each time it is
      // asked, so a null processor throws NullPointerException at that moment rather than here.
      viewModelFactoryProvider = ChangingCarDataFromMapViewModelFactoryProvider.create(module,
          () -> Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor()));
    }

    private ChangingCarDataFromMapFragment injectFragment(ChangingCarDataFromMapFragment instance) {
      // Calls get() once per injection and passes the creator in through injectListener.
      DependencyMembersInjector.injectListener(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ChangingCarDataFromMapFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Stores nothing itself; only the lambda built in init() keeps the dependencies.
     */
    private FragmentComponentImpl(ConnectComponentDependencies dependencies) {

      init(dependencies);
    }
  }
}
