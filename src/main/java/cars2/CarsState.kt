/*
 * Sealed states for car data: idle, a network error holding an Int errorId, or a loaded list of
 * groups.
 */
package cars2

import carlist.CarsItemGroup as CarGroupItem

sealed class CarsState {
    object Idle : CarsState()
    sealed class Error : CarsState() {
        data class NetworkError(val errorId: Int) : Error()
    }

    data class Loaded(val carsGroup: List<CarGroupItem>) : CarsState()
}
