/*
 * Wires the tracking settings screen by hand. factory returns a fresh factory, whose create pairs
 * the given dependencies with a new TrackingModule in one component. Each inject call asks the
 * dependencies for the rest gateway, command service and credentials, builds a new
 * DeviceSettingsApi from them, and sets it together with the feature toggle manager on the
 * activity.
 */
package tracking.di;

import com.alrorio.author.connect.features.tracking.TrackingSettingsActivity;

import dagger.internal.Preconditions;

import app.tracking2.TrackingSettingsInjector;

import app.rest.TrackingModule;
import app.rest.TrackingPresenterFactory;

import app.device.DeviceSettingsApi;

import dependencies4.TrackingDependencies;

/**
 * Hand-assembled component that builds the tracking settings presenter per injection and pushes it
 * and the feature toggle manager into the activity.
 */
public final class TrackingComponents {
  public static TrackingSettingsComponent.Factory factory() {
    return new TrackingComponentFactory();
  }

  private static final class TrackingComponentFactory implements TrackingSettingsComponent.Factory {
    @Override
    public TrackingSettingsComponent create(TrackingDependencies dependencies) {
      // Fails here with a NullPointerException rather than later, when inject first reads from the
      // dependencies.
      Preconditions.checkNotNull(dependencies);
      return new TrackingComponentImpl(new TrackingModule(), dependencies);
    }
  }

  private static final class TrackingComponentImpl implements TrackingSettingsComponent {
    private final TrackingComponentImpl self = this;

    private final TrackingModule module;

    private final TrackingDependencies dependencies;

    private DeviceSettingsApi createPresenter() {
      // Builds a new instance on every call, so activities injected by the same component do not
      // share one. Each dependency getter's result is checked, and a null throws instead of
      // reaching the factory method.
      return TrackingPresenterFactory.provideRestClient(module, Preconditions.checkNotNullFromComponent(dependencies.getRestGateway()), Preconditions.checkNotNullFromComponent(dependencies.getSendCommandService()), Preconditions.checkNotNullFromComponent(dependencies.trackingCredentials()));
    }

    private TrackingSettingsActivity injectActivity(TrackingSettingsActivity activity) {
      // The presenter is injected before the feature toggle manager. Each inject call replaces both on the
      // given activity.
      TrackingSettingsInjector.injectTracker(activity, createPresenter());
      TrackingSettingsInjector.injectFeatureToggleManager(activity, Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager()));
      return activity;
    }

    @Override
    public void inject(TrackingSettingsActivity activity) {
      // The activity returned by injectActivity is discarded. Injection works only through its
      // effects on the instance passed in.
      injectActivity(activity);
    }

    private TrackingComponentImpl(TrackingModule module,
        TrackingDependencies dependencies) {
      this.module = module;
      this.dependencies = dependencies;
    }
  }
}
