/*
 * Turns a rates response into a map from rate id to CarRateData, giving every rate the response's
 * currency symbol and paid zone fee, and wraps the work in a deferred Single.
 */
package app.lease

import app.util.subscribeOnIo
import lt.selnenex.spark.shared.data.api.model.ObteTiaResponse
import lt.selnenex.spark.shared.data.model.AppCurrency
import lt.selnenex.spark.shared.data.model.CarRateData
import io.reactivex.rxjava3.core.Single

/**
 * Car rate mapper class.
 */
class ObteTiaMapper {
    /**
     * Maps [ObteTiaResponse] to Map<Long, [CarRateData]>.
     */
    private fun toObteTiaMap(carsResponse: ObteTiaResponse, currency: AppCurrency): Map<Long, CarRateData> {
        // associate keeps the last rate when ids repeat.
        return carsResponse.rates.associate {
            it.id to CarRateMapper.toCarRateData(it, currency.symbol, carsResponse.paidZoneFee)
        }
    }

    /**
     * Maps [ObteTiaResponse] response to <Long, [CarRateData]> map asynchronously.
     */
    fun mapObteTia(response: ObteTiaResponse): Single<Map<Long, CarRateData>> {
        // The currency is resolved as soon as mapObteTia is called, not when the Single is
        // subscribed to.
        val currency = AppCurrency.fromValue(response.currency)

        // The conversion itself runs only on subscription.
        val observable = Single.fromCallable { toObteTiaMap(response, currency) }

        return observable.subscribeOnIo()
    }
}
