package tracking.di;

import com.alrorio.author.connect.features.tracking.TrackingSettingsActivity;

import dagger.internal.Preconditions;

import id.TrackingSettingsInjector;

import module.TrackingModule;
import module.TrackingPresenterFactory;

import app.device.DeviceSettingsApi;

import v4.TrackingDependencies;

/**
 * Hand-assembled component that builds the tracking settings presenter per injection and pushes it
 * and the navigator into the activity.
 */
public final class TrackingComponents {
  public static TrackingSettingsComponent.Factory factory() {
    return new TrackingComponentFactory();
  }

  private static final class TrackingComponentFactory implements TrackingSettingsComponent.Factory {
    @Override
    public TrackingSettingsComponent create(TrackingDependencies dependencies) {
      // Rejects null dependencies at creation rather than at first inject.
      Preconditions.checkNotNull(dependencies);
      return new TrackingComponentImpl(new TrackingModule(), dependencies);
    }
  }

  private static final class TrackingComponentImpl implements TrackingSettingsComponent {
    /**
     * A self reference to the component instance. Nothing in this class reads it.
     */
    private final TrackingComponentImpl self = this;

    private final TrackingModule module;

    private final TrackingDependencies dependencies;

    /**
     * A new presenter is created on every call, so each inject gets its own instance. Each
     * upstream dependency is checked non-null, and a null one throws when inject runs.
     */
    private DeviceSettingsApi createPresenter() {
      return TrackingPresenterFactory.providePresenter(module, Preconditions.checkNotNullFromComponent(dependencies.deviceRepository()), Preconditions.checkNotNullFromComponent(dependencies.trackingRepository()), Preconditions.checkNotNullFromComponent(dependencies.schedulers()));
    }

    private TrackingSettingsActivity injectActivity(TrackingSettingsActivity activity) {
      // The presenter is injected before the navigator. Each inject call replaces both on the
      // given activity.
      TrackingSettingsInjector.injectPresenter(activity, createPresenter());
      TrackingSettingsInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(dependencies.navigator()));
      return activity;
    }

    @Override
    public void inject(TrackingSettingsActivity activity) {
      injectActivity(activity);
    }

    private TrackingComponentImpl(TrackingModule module,
        TrackingDependencies dependencies) {
      this.module = module;
      this.dependencies = dependencies;
    }
  }
}
