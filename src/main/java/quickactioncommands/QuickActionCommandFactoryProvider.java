/*
 * A plain javax.inject Provider that caches nothing. The factory has no scope of its own, so
 * sharing depends entirely on how the two providers it reads are bound.
 */
package quickactioncommands;

import android.content.SharedPreferences;

import com.alrorio.author.connect.core.IMqttProcessor;

import javax.inject.Provider;

/**
 * Builds a new QuickActionCommandFactory on every get(), from the current MQTT processor and
 * preferences.
 */
public final class QuickActionCommandFactoryProvider implements Provider<QuickActionCommandFactory> {
  private final Provider<IMqttProcessor> mqttProcessorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public QuickActionCommandFactoryProvider(Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.mqttProcessorProvider = mqttProcessorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static QuickActionCommandFactoryProvider create(Provider<IMqttProcessor> mqttProcessorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new QuickActionCommandFactoryProvider(mqttProcessorProvider, preferencesProvider);
  }

  @Override
  public QuickActionCommandFactory get() {
    // Reads both providers on every call; a preference store changed in the provider takes effect
    // only for the next factory built.
    return new QuickActionCommandFactory(mqttProcessorProvider.get(), preferencesProvider.get());
  }
}
