/*
 * Immutable data for one car row; driversCount defaults to zero.
 */
package carlist

import com.alrorio.author.connect.core.binder.BindingClass

data class CarItem(
    val title: String,
    val subtitle: String,
    val deviceName: String,
    val driversCount: Int = 0
) : BindingClass
