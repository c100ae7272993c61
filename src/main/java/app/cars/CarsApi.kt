/*
 * Declares one call that fetches the cars list as a single-value Rx stream.
 */
package app.cars

import com.alrorio.author.connect.core.model.multi_account.response.GetCarsResponse
import io.reactivex.Single

interface CarsApi {

    fun getCars(): Single<GetCarsResponse>

}
