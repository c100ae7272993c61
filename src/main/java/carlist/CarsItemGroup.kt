/*
 * Groups a list of CarItem rows under a title stored as an Int.
 */
package carlist

import com.alrorio.author.connect.core.binder.BindingClass

data class CarsItemGroup(
    val title: Int,
    val cars: List<CarItem>,
) : BindingClass
