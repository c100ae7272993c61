/*
 * Holds providers for the use case, the security manager and the navigator. For each
 * ShortcutCommand it builds a new ShortcutViewModelFactory from those three providers and the
 * command.
 */
package di.shortcut;

import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand;

import app.navigation2.Navigator;

import javax.inject.Provider;
import quickactioncommands.QuickActionUseCase;

public final class ShortcutCommandFactory {
  private final Provider<QuickActionUseCase> commandFactoryProvider;

  private final Provider<AppSecurityManager> createShortcut;

  private final Provider<Navigator> coreConfigProvider;

  public ShortcutCommandFactory(
      Provider<QuickActionUseCase> commandFactoryProvider, Provider<AppSecurityManager> securityManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
    this.createShortcut = securityManagerProvider;
    this.coreConfigProvider = navigatorProvider;
  }

  public static ShortcutCommandFactory create(
      Provider<QuickActionUseCase> commandFactoryProvider, Provider<AppSecurityManager> securityManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new ShortcutCommandFactory(commandFactoryProvider, securityManagerProvider, navigatorProvider);
  }

  /**
   * The static form lets callers that already hold the three objects build the factory without
   * going through the providers.
   */
  public static ShortcutViewModelFactory newViewModelFactory(ShortcutCommand shortcutCommand, QuickActionUseCase commandFactory,
      AppSecurityManager securityManager, Navigator navigator) {
    return new ShortcutViewModelFactory(shortcutCommand, commandFactory, securityManager, navigator);
  }

  public ShortcutViewModelFactory createViewModelFactory(ShortcutCommand command) {
    // All three get() calls run on every invocation, so repeated calls can receive different
    // instances unless the providers return the same one.
    return newViewModelFactory(command, commandFactoryProvider.get(), createShortcut.get(), coreConfigProvider.get());
  }
}
