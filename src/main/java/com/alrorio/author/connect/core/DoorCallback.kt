/*
 * Data-binding callback that, on any change it is registered for, passes the current value of
 * observablePredicate to action; propertyId is ignored.
 */
package com.alrorio.author.connect.core

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

class DoorCallback(
     val  observablePredicate: ObservableBoolean,
     val action: (Boolean) -> Any?,
): Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
        action.invoke(observablePredicate.get())
    }
}
