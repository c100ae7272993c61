/*
 * Exposes the Dagger-style factory() entry and returns the builder from
 * NotificationSettingsComponents.
 */
package app.notification.di;

/**
 * The entry the component holder calls; the component itself is built by NotificationSettingsComponents.
 */
public final class DaggerNotificationSettingComponent {
  /**
   * Holds only the static factory method, so no instance is made.
   */
  private DaggerNotificationSettingComponent() {
  }

  public static NotificationSettingComponent.Factory factory() {
    return NotificationSettingsComponents.newBuilder();
  }
}
