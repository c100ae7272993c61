package tracking

import com.alrorio.author.connect.views.frags.tab.tracking.TrackingActivity
import dependencies2.AppDependencies

/**
 * Interface of specific component for [TrackingActivity].
 *
 * - [Factory]
 */
interface TrackingComponent {
	fun inject(activity: TrackingActivity)

	/**
	 * A container that will allow you to create [TrackingComponent] using dependencies.
	 */
	interface Factory {
		// Builds a component from the application-level dependencies; nothing else is required.
		fun create(dependencies: AppDependencies): TrackingComponent
	}
}
