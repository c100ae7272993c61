/*
 * Declares the dependency contract through which a component receives an Analytics instance.
 */
package analytics.dependencies

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.services.analytics.Analytics

interface AnalyticsDependencies: ComponentDependencies {
    val analytics : Analytics
}
