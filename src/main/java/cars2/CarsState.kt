package cars2

import carlist.CarGroupItem

/**
 * Error is sealed so that NetworkError is the only failure form callers must handle.
 */
sealed class CarsState {
    object Idle : CarsState()
    sealed class Error : CarsState() {
        data class NetworkError(val errorId: Int) : Error()
    }

    data class Data(val carsGroup: List<CarGroupItem>) : CarsState()
}
