package app.lease

import lt.selnenex.spark.shared.data.model.LongTermTrip

/**
 * The long-term offers of a car model, as the mappers keep them by model id (LongTermTripGrouper).
 */
typealias LongTermTripData = LongTermTrip
