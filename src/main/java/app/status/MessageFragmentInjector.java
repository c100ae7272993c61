/*
 * Injects MessageFragment's presenter. injectMembers takes one handler from the provider per call
 * and passes it to the static injectHandler, which casts it to the fragment's presenter type and
 * assigns the field.
 */
package app.status;

import app.model.Variant;
import dagger.MembersInjector;
import device.ModemBaseView;
import javax.inject.Provider;
import modem.ModemStatusPresenter;

/**
 * Members injector of MessageFragment (autostart pairing status): sets its presenter. The
 * fragment's field is typed ModemStatusPresenter, the presenter the handler provider builds.
 */
public final class MessageFragmentInjector implements MembersInjector<MessageFragment> {
  private final Provider<ModemBaseView<Variant.Alpha>> handlerProvider;

  public MessageFragmentInjector(Provider<ModemBaseView<Variant.Alpha>> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectHandler(MessageFragment instance, ModemBaseView<Variant.Alpha> handler) {
    // At runtime only the class ModemStatusPresenter is checked; the Variant.Alpha type argument
    // is not.
    instance.presenter = (ModemStatusPresenter<Variant.Alpha>) handler;
  }
}
