/*
 * Turns a lease-ended API response into the LeaseEnded domain model in one pass. map is the public
 * entry and forwards everything to buildLeaseEnded. buildLeaseEnded copies the plain fields and
 * builds the Car, taking its model from the supplied lookup maps. Missing optional values become
 * zero or false.
 */
package app.lease

import lt.selnenex.spark.shared.data.api.model.LeaseEndedResponse
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarModel
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData
import lt.selnenex.spark.shared.data.model.LeaseEnded

/**
 * Converts a finished lease response into the LeaseEnded model, taking rates, model data and
 * long-term trips as lookups keyed by id so the car model can be built without further requests.
 */
object LeaseEndedMapper {
    /**
     * Within this object, carModelDataById is only read. It must hold an entry for the response's
     * car model id, or mapping fails.
     */
    fun map(
        response: LeaseEndedResponse,
        rates: MutableMap<Long, CarRateData>,
        carModelDataById: MutableMap<Long, CarModelData>,
        longTermTrips: MutableMap<Long, MutableList<LongTermTripData>>
    ): LeaseEnded {
        // Every field keeps its name except mileage and extraFee, which become distance and
        // extraFeeZone.
        return buildLeaseEnded(
            response = response,
            rates = rates,
            carModelDataById = carModelDataById,
            longTermTrips = longTermTrips
        )
    }

    /**
     * Builds the result in a single constructor call. The car model comes from createCarModel on
     * the looked-up CarModelData, which is given the rates, the long-term trips, the response's
     * model photo URL and the car's rate id.
     */
    private fun buildLeaseEnded(
        response: LeaseEndedResponse,
        rates: MutableMap<Long, CarRateData>,
        carModelDataById: MutableMap<Long, CarModelData>,
        longTermTrips: MutableMap<Long, MutableList<LongTermTripData>>
    ): LeaseEnded {
        // The !! lookup throws NullPointerException when the car's model id has no entry in
        // carModelDataById. Nullable isCharging, isTorroNo and cleaned become false, nullable
        // amounts become 0.0 and a null mileage becomes 0, so a response with extraFee null yields
        // extraFeeZone 0.0. All other fields are passed through unchanged.
        return LeaseEnded(
            id = response.id,
            reservationFrom = response.reservationFrom,
            leaseFrom = response.leaseFrom,
            to = response.to,
            loyaltyPointsEarned = response.loyaltyPointsEarned,
            gramsOfCo2Saved = response.gramsOfCo2Saved,
            total = response.total,
            car = Car(
                id = response.car.id,
                plateNumber = response.car.plateNumber,
                location = response.car.location,
                model = carModelDataById[response.car.model.id]!!.createCarModel(
                    rates,
                    longTermTrips,
                    response.car.model.photoUrl,
                    response.car.rateId
                ),
                batteryPercentage = response.car.batteryPercentage,
                batteryEstimatedDistance = response.car.batteryEstimatedDistance,
                servicePlusEGoPoints = response.car.servicePlusEGoPoints,
                isCharging = response.car.isCharging ?: false,
                isTorroNo = response.car.isTorroNo ?: false,
                cleaned = response.car.cleaned ?: false
            ),
            tripLocations = response.tripLocations,
            invoiceUrl = response.invoiceUrl,
            promptDiscountCheck = response.promptDiscountCheck,
            discount = response.discount ?: 0.0,
            distance = response.mileage ?: 0,
            reservationFee = response.reservationFee ?: 0.0,
            extraFeeZone = response.extraFee ?: 0.0,
            intercityFee = response.intercityFee ?: 0.0,
            membershipDiscount = response.membershipDiscount ?: 0.0
        )
    }
}
