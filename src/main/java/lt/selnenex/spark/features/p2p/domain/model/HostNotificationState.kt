/*
 * Holds a host's pending cars and exposes, for each of seven statuses, the first car in list order
 * with that status, or null if there is none.
 */
package lt.selnenex.spark.features.p2p.domain.model

data class HostNotificationState(
    val pendingCars: List<HostPendingCar> = emptyList(),
) {
    /**
     * These are initialized vals, so each is computed once when the object is built; copy() with a
     * new list recomputes them. An empty list makes every one null, and cars after the first with
     * the same status are not exposed.
     */
    val approvedCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.Approved }

    val rejectedCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.Rejected }

    val checkUpInProgressCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.CheckUpInProgress }

    val documentsNeedUploadCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.DocumentsNeedUpload }

    val documentsApprovedCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.DocumentsApproved }

    val documentsRejectedCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.DocumentsRejected }

    val documentsNeedRevisionCar: HostPendingCar? =
        pendingCars.find { it.carStatus == HostPendingCar.Status.DocumentsNeedRevision }
}
