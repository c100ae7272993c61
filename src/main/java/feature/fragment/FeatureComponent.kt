/*
 * Dagger component built only from FeatureDependencies, through its factory, to inject
 * PinCodeBottomSheet.
 */
package feature.fragment

import dagger.Component
import injection.PinCodeBottomSheet

@Component(dependencies = [FeatureDependencies::class])
interface FeatureComponent {

    fun inject(out: PinCodeBottomSheet)

    @Component.Factory
    interface Factory {
        fun create(deps: FeatureDependencies) : FeatureComponent
    }
}
