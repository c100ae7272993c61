package tracking

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import dependencies2.AppDependencies

/**
 * Wraps [TrackingComponent] in the shared [ComponentHolder].
 *
 * Creates an instance of [DaggerTrackingComponent] using dependencies
 * provided by [findComponentDependenciesMap].
 */
class TrackingComponentHolder :
	ComponentHolder<TrackingComponent, Activity>(TrackingComponentCreator) {

	/**
	 * Fails with a cast exception if the activity's dependencies map has no AppDependencies entry,
	 * since the lookup result is cast without a null check.
	 */
	private object TrackingComponentCreator : (Activity) -> TrackingComponent {
		override fun invoke(activity: Activity): TrackingComponent {
			return DaggerTrackingComponent.factory().create(
				findComponentDependenciesMap(activity)[AppDependencies::class.java] as AppDependencies
			)
		}
	}
}
