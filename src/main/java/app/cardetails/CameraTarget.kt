package app.cardetails

/**
 * A dialog on the car details screen; the view model holds at most one at a time.
 */
interface CameraTarget

data class CarFreeNotice(val plateNumber: String) : CameraTarget

data class CarOccupiedNotice(val plateNumber: String) : CameraTarget

data class CarDisabledNotice(val plateNumber: String) : CameraTarget

/** Asks to confirm turning the car's availability off. */
data class ClearedNotice(val plateNumber: String) : CameraTarget

/** The availability end date was cleared. */
data class LocationUnknownNotice(val plateNumber: String) : CameraTarget

data class ErrorNotice(val message: String) : CameraTarget
