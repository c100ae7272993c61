/*
 * Declares a component that injects SmsCodeConfirmFragment and a factory that builds it from
 * AppDependencies.
 */
package app.di.component

import app.di4.AppDependencies
import app.smscode.SmsCodeConfirmFragment

internal interface FragmentComponent {
    fun inject(fragment: SmsCodeConfirmFragment)

    interface FragmentComponentFactory {
        fun create(dependencies: AppDependencies): FragmentComponent
    }
}
