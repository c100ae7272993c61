/*
 * factory() returns a stateless Factory whose create checks the dependencies for null and wraps
 * them in a component. On every call, inject reads the config repository and the REST processor
 * from those dependencies and assigns them to the activity's fields.
 */
package tracking;

import com.alrorio.author.connect.views.frags.tab.tracking.TrackingActivity;

import dagger.internal.Preconditions;
import dependencies2.AppDependencies;

/**
 * Creates the track history component from the app-wide dependencies: the activity gets the
 * REST processor and the config repository.
 */
public final class DaggerTrackingComponent {

    private DaggerTrackingComponent() {
    }

    public static TrackingComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements TrackingComponent.Factory {
        @Override
        public TrackingComponent create(AppDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new TrackingComponentImpl(dependencies);
        }
    }

    private static final class TrackingComponentImpl implements TrackingComponent {

        private final AppDependencies dependencies;

        private TrackingComponentImpl(AppDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public void inject(TrackingActivity activity) {
            // checkNotNullFromComponent throws if a dependency getter returns null, so a missing
            // binding fails during injection instead of later inside the activity.
            activity.configRepository = Preconditions.checkNotNullFromComponent(dependencies.getConfigRepository());
            activity.restProcessor = Preconditions.checkNotNullFromComponent(dependencies.getRestProcessor());
        }
    }
}
