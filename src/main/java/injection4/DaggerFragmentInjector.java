/*
 * The component is obtained through factory().create. Each inject call builds a fresh presenter,
 * taking both services from the dependencies at that moment, so two fragments never share one
 * presenter.
 */
package injection4;

import app.model.Variant;
import app.status.InfoFragment;
import component2.CommandComponentDependencies;
import dagger.internal.Preconditions;
import modem.ModemStatusPresenter;

/**
 * Component for the IGLA pairing-status screen, written in the form Dagger generates: the fragment
 * gets a ModemStatusPresenter for Variant.Zero built from the credentials and the command service
 * of CommandComponentDependencies.
 */
public final class DaggerFragmentInjector implements FragmentInjector {
  private final CommandComponentDependencies fragmentDependencies;

  private DaggerFragmentInjector(CommandComponentDependencies fragmentDependencies) {
    this.fragmentDependencies = fragmentDependencies;
  }

  public static FragmentInjector.ComponentFactory factory() {
    return new Factory();
  }

  private ModemStatusPresenter<Variant.Zero> modemStatusPresenter() {
    // Preconditions.checkNotNullFromComponent throws NullPointerException when a dependency getter
    // returns null, so a missing service fails here rather than later inside the presenter.
    return new ModemStatusPresenter<>(
        new Variant.Zero(),
        Preconditions.checkNotNullFromComponent(fragmentDependencies.getParentComponent()),
        Preconditions.checkNotNullFromComponent(fragmentDependencies.getSendCommandService()));
  }

  @Override
  public void inject(InfoFragment fragment) {
    fragment.presenter = modemStatusPresenter();
  }

  private static final class Factory implements FragmentInjector.ComponentFactory {
    @Override
    public FragmentInjector create(CommandComponentDependencies fragmentDependencies) {
      // Null dependencies fail here with NullPointerException, before any component exists.
      Preconditions.checkNotNull(fragmentDependencies);
      return new DaggerFragmentInjector(fragmentDependencies);
    }
  }
}
