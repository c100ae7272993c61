/*
 * Lets SecuritySettingsFragment build its SecurityViewModelFactory. factory() returns a
 * BuilderImpl, whose build() rejects null dependencies and stores them. inject then gives the
 * fragment a method reference to newSecurityViewModelFactory.
 */
package app.di.fragment2;

import app.injection.ListenerInjector;
import app.injection.SecuritySettingsFragment;
import dagger.internal.Preconditions;

/**
 * Component for the app security settings screen, written in the form Dagger generates: the
 * fragment gets a factory that builds a SecurityViewModelFactory from the security manager, user
 * repository and navigator read from FragmentDependencies at that moment.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private final FragmentDependencies dependencies;

  private DaggerFragmentComponent(FragmentDependencies dependencies) {
    this.dependencies = dependencies;
  }

  public static FragmentComponent.Builder factory() {
    return new BuilderImpl();
  }

  /**
   * Each call reads all three dependencies again and builds a new factory. If any getter returns
   * null, checkNotNullFromComponent throws NullPointerException.
   */
  private SecurityViewModelFactory newSecurityViewModelFactory() {
    return new SecurityViewModelFactory(
        Preconditions.checkNotNullFromComponent(dependencies.getSecurityManager()),
        Preconditions.checkNotNullFromComponent(dependencies.getUserRepository()),
        Preconditions.checkNotNullFromComponent(dependencies.getNavigator2()));
  }

  @Override
  public void inject(SecuritySettingsFragment fragment) {
    ListenerInjector.injectListener(fragment, this::newSecurityViewModelFactory);
  }

  private static final class BuilderImpl implements FragmentComponent.Builder {
    @Override
    public FragmentComponent build(FragmentDependencies dependencies) {
      // Null dependencies fail here, when the component is built, rather than on the first factory
      // call.
      Preconditions.checkNotNull(dependencies);
      return new DaggerFragmentComponent(dependencies);
    }
  }
}
