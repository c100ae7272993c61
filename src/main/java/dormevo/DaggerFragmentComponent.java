/*
 * Each inject call builds one fresh ModemStatusPresenter for Variant.Alpha and assigns it to the
 * MessageFragment's presenter field. The factory null-checks the SendCommandDependencies once; the
 * component keeps them and calls restApi() and sendCommandService2() again on every injection, so
 * each presenter gets whatever those return at that moment.
 */
package dormevo;

import app.model.Variant;
import app.status.MessageFragment;
import dagger.internal.Preconditions;
import dependencies3.SendCommandDependencies;
import modem.ModemStatusPresenter;

/**
 * Component for the autostart pairing-status screen, written in the form Dagger generates: the
 * fragment gets a ModemStatusPresenter for Variant.Alpha built from the credentials and the
 * command service of SendCommandDependencies.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private final SendCommandDependencies sendCommandDependencies;

  private DaggerFragmentComponent(SendCommandDependencies sendCommandDependencies) {
    this.sendCommandDependencies = sendCommandDependencies;
  }

  public static FragmentComponent.Factory factory() {
    return new Factory();
  }

  /**
   * A null from either getter throws NullPointerException from checkNotNullFromComponent here, at
   * inject time rather than when the component is created.
   */
  private ModemStatusPresenter<Variant.Alpha> modemStatusPresenter() {
    return new ModemStatusPresenter<>(
        new Variant.Alpha(),
        Preconditions.checkNotNullFromComponent(sendCommandDependencies.restApi()),
        Preconditions.checkNotNullFromComponent(sendCommandDependencies.sendCommandService2()));
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    messageFragment.presenter = modemStatusPresenter();
  }

  private static final class Factory implements FragmentComponent.Factory {
    @Override
    public FragmentComponent create(SendCommandDependencies sendCommandDependencies) {
      Preconditions.checkNotNull(sendCommandDependencies);
      return new DaggerFragmentComponent(sendCommandDependencies);
    }
  }
}
