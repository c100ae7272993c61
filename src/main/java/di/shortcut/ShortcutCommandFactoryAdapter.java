/*
 * Adapts ShortcutCommandFactory to the ShortcutViewModelFactory.Factory interface, forwarding each
 * create(command) to createViewModelFactory.
 */
package di.shortcut;

import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class ShortcutCommandFactoryAdapter implements ShortcutViewModelFactory.Factory {
  private final ShortcutCommandFactory createShortcutCommand;

  ShortcutCommandFactoryAdapter(ShortcutCommandFactory shortcutCommandFactory) {
    createShortcutCommand = shortcutCommandFactory;
  }

  public static Provider<ShortcutViewModelFactory.Factory> provideFactory(ShortcutCommandFactory shortcutCommandFactory) {
    // InstanceFactory wraps one adapter, so every get() on the returned provider yields that same
    // object.
    return InstanceFactory.create(new ShortcutCommandFactoryAdapter(shortcutCommandFactory));
  }

  @Override
  public ShortcutViewModelFactory create(ShortcutCommand shortcutCommand) {
    return createShortcutCommand.createViewModelFactory(shortcutCommand);
  }
}
