/*
 * Builds the strings of one car's rates screen from its model's rate data and long-term trips,
 * through the SuspendUseCase that runs doExecute. The private helpers turn each number into
 * display text: a whole-number value and the currency symbol, then a per-km or per-minute suffix,
 * or a minutes label from a string resource. shortTermItems is called twice, once for standard
 * prices and once for membership prices. extraFees and longTermRates reuse the same helpers.
 */
package app.longterm

import app.membership2.MembershipRepository
import app.membership3.MembershipPromo
import app.pricing.DayPrice
import app.pricing.LongTermOfferItem
import app.pricing.LongTermRates
import app.pricing.MinimumPrice
import app.pricing.RateItem
import app.pricing.RateOption
import app.util.ResourceProvider
import app.util.formatWholeNumber
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarRateData
import usecase2.SuspendUseCase

/**
 * The rate rows of one car as the car rates screen shows them.
 */
data class ObteTiaItems(
    val standardShortTermRateItems: List<RateItem>,
    val membershipShortTermRateItems: List<RateItem>,
    val shortTermExtraFees: List<RateOption>,
    val longTermOffers: List<LongTermOfferItem>,
    val longTermRates: LongTermRates?,
    val membershipPromo: MembershipPromo?,
)

/**
 * Formats the car's rates (loaded with the cars from v2/rates) and its model's long-term offers.
 * Both short-term lists hold all seven kinds; a rate the car lacks has a null value.
 */
class GetObteTiaUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : SuspendUseCase<Car, ObteTiaItems>(dispatcher, analytics, resourceProvider) {

    /**
     * Reads everything from params.model, so two cars of the same model give the same rows.
     */
    override suspend fun doExecute(params: Car): ObteTiaItems {
        val rate = params.model.rate
        val trips = params.model.longTermTrips
        // membershipPromo is the promo flow's value at call time and is not awaited, so it is null
        // until the repository has set one.
        return ObteTiaItems(
            standardShortTermRateItems = shortTermItems(rate, membership = false),
            membershipShortTermRateItems = shortTermItems(rate, membership = true),
            shortTermExtraFees = extraFees(rate),
            longTermOffers = trips.map { trip ->
                LongTermOfferItem(
                    title = trip.title,
                    price = price(trip.price, rate),
                    discount = if (trip.discount > 0) "-${trip.discount}%" else null,
                    freeKm = "${trip.freeKm} ${resourceProvider.getString(R.string.general_km)}",
                    id = trip.id,
                )
            },
            longTermRates = if (trips.isEmpty()) null else LongTermRates(
                distance = perKm(rate.distance.standard, rate),
                firstReservation = minutes(rate.freeReservationMinutes.standard),
                extraReservation = perMinute(rate.reservationMinute, rate),
                paidZoneFinish = paidZone(rate),
                interCityFinish = rate.intercityFee?.let { price(it, rate) },
            ),
            membershipPromo = membershipRepository.ratesPromoFlow.value,
        )
    }

    /**
     * Always returns seven items in a fixed order. A kind the rate lacks (minimum price, hour, day
     * or weekend) keeps its item with a null value instead of being left out.
     */
    private fun shortTermItems(rate: CarRateData, membership: Boolean): List<RateItem> {
        // Chooses between the two prices of one kind, for example standard 0.3 and member 0.25
        // gives 0.25 when membership is true.
        fun pick(standard: Double, member: Double) = if (membership) member else standard
        return listOf(
            RateItem.MinPriceItem(rate.minimumPrice?.let {
                MinimumPrice(price(pick(it.standard, it.membership), rate), it.minutes)
            }),
            RateItem.MinuteItem(price(pick(rate.minute.standard, rate.minute.membership), rate)),
            RateItem.DistanceItem(perKm(pick(rate.distance.standard, rate.distance.membership), rate)),
            RateItem.HourItem(rate.hour?.let { price(pick(it.standard, it.membership), rate) }),
            RateItem.DayItem(rate.day?.let {
                // Both day and weekend prices carry the same freeKilometersPerDay, which has no
                // membership variant.
                DayPrice(price(pick(it.standard, it.membership), rate), rate.distance.freeKilometersPerDay)
            }),
            RateItem.WeekendDayItem(rate.weekend?.let {
                DayPrice(price(pick(it.standard, it.membership), rate), rate.distance.freeKilometersPerDay)
            }),
            RateItem.FreeReservationItem(
                minutes(if (membership) rate.freeReservationMinutes.membership else rate.freeReservationMinutes.standard)
            ),
        )
    }

    /**
     * Unlike shortTermItems, listOfNotNull leaves out missing fees. Reservation is always present,
     * while paid-zone and intercity appear only when their fee is set, so the list holds one to
     * three options.
     */
    private fun extraFees(rate: CarRateData): List<RateOption> = listOfNotNull(
        RateOption.Reservation(perMinute(rate.reservationMinute, rate)),
        paidZone(rate)?.let { RateOption.PaidZoneFinish(it) },
        rate.intercityFee?.let { RateOption.InterCityFinish(price(it, rate)) },
    )

    /**
     * Formats a range, for example from 5 and to 10 as "5-10" followed by the currency symbol,
     * with each end passed through formatWholeNumber.
     */
    private fun paidZone(rate: CarRateData): String? = rate.paidZoneFee?.let {
        "${it.from.formatWholeNumber()}-${it.to.formatWholeNumber()} ${rate.currencySymbol}"
    }

    private fun price(value: Double, rate: CarRateData) = "${value.formatWholeNumber()} ${rate.currencySymbol}"

    private fun perKm(value: Double, rate: CarRateData) =
        "${price(value, rate)}/${resourceProvider.getString(R.string.general_km)}"

    private fun perMinute(value: Double, rate: CarRateData) =
        "${price(value, rate)}/${resourceProvider.getString(R.string.general_minute)}"

    /**
     * Fills the action_min_price format string with the minute count, which is also used for free
     * reservation minutes.
     */
    private fun minutes(count: Int) = resourceProvider.getFormattedString(R.string.action_min_price, count)
}
