/*
 * Static setters that assign the activity's fields directly, for a component to call once it has
 * built the values. Neither setter checks its argument, and the view model map is stored as the
 * same object passed in, not copied.
 */
package firmwaresmsdi;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareUpdatingWithSmsActivity;

import java.util.Map;

import javax.inject.Provider;

/**
 * Writes the injected fields of FirmwareUpdatingWithSmsActivity.
 */
public final class FirmwareActivityInjector {
  private FirmwareActivityInjector() {
  }

  public static void setSupportManager(FirmwareUpdatingWithSmsActivity instance,
      SupportManager supportManager) {
    instance.supportManager = supportManager;
  }

  public static void setViewModelProviders(FirmwareUpdatingWithSmsActivity instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
    instance.viewModelProviders = viewModelProviders;
  }
}
