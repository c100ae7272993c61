/*
 * Builds the WebView component for an Activity: the holder's lambda looks up the activity's
 * dependencies map and casts the entry stored under the dependencies class.
 */
package app.injection.webview

import android.app.Activity
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap
import analytics.dependencies.AnalyticsDependencies as WebViewDependencies

class WebViewComponentHolder : ComponentHolder<WebViewComponent, Activity>({ activity ->
    DaggerWebViewComponent.factory().create(activity.findComponentDependenciesMap()[WebViewDependencies::class.java] as WebViewDependencies)
})
