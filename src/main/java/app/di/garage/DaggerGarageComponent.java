/*
 * A static forwarder only: factory() returns the result of GarageComponent2.factory(), and the
 * private constructor prevents instances.
 */
package app.di.garage;

/**
 * The garage component's entry point, under the name Dagger would give it; the component itself is
 * GarageComponent2.
 */
public final class DaggerGarageComponent {
  private DaggerGarageComponent() {
  }

  public static GarageComponent.Factory factory() {
    return GarageComponent2.factory();
  }
}
