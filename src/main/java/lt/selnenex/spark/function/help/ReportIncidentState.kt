/*
 * Holds the state of an incident report form and turns each incoming event into a new copy of
 * itself instead of changing fields in place. Side effects are asked for through the command
 * field, which whoever holds the state runs. Photos move through three events: a pick request,
 * then appending the picked files with an upload request, then attaching each returned upload
 * guid. Submitting builds the final command only once every photo in Photos mode has a guid.
 * CommandConsumedEvent then clears the loading flag.
 */
package lt.selnenex.spark.function.help

import app.photos2.IncidentPhoto
import java.io.File
import viewstate.ViewState

data class ReportIncidentState(
    val type: ReportIncidentType,
    val plateNumber: String,
    val malfunction: String = "",
    val incidentName: String,
    val photos: List<IncidentPhoto> = emptyList(),
    val isLoading: Boolean = false,
    val command: ReportIncidentCommand? = null,
) : ViewState<ReportIncidentState> {

    /**
     * This is declared in the body, not the constructor, so equals and copy ignore it; each copy
     * recomputes it from the type.
     */
    val photosMode = type == ReportIncidentType.Photos

    /**
     * An empty photo list passes the Photos check, because all() on an empty list is true.
     */
    fun canSubmit() =
        malfunction.isNotBlank() && plateNumber.isNotBlank() && (if (type == ReportIncidentType.Photos) photos.all { it.uploadGuid != null } else true)

    override fun reset() = copy(command = null)

    /**
     * Any event that is not a ReportIncidentEvent fails the cast and throws ClassCastException.
     */
    override fun reduce(event: Any) = handleEvent(event as ReportIncidentEvent)

    fun handleEvent(event: ReportIncidentEvent) = when (event) {
        is ReportIncidentEvent.TypedPlateNumberEvent -> copy(plateNumber = event.plateNumber)
        is ReportIncidentEvent.TypedMalfunctionEvent -> copy(malfunction = event.malfunction)
        ReportIncidentEvent.SubmitEvent -> {
            // Returning the same instance means no command is emitted and isLoading does not
            // change.
            if (canSubmit().not()) {
                this
            } else {
                val command = when (type) {
                    // canSubmit has already ensured that every guid is non-null, so mapNotNull
                    // keeps every photo's guid in list order.
                    ReportIncidentType.Photos -> ReportIncidentCommand.SubmitIncidentCommand(incidentName, plateNumber, malfunction, photos.mapNotNull { it.uploadGuid })
                    ReportIncidentType.Other -> ReportIncidentCommand.ReportServiceNotificationCommand(incidentName, plateNumber, malfunction)
                }
                // isLoading stays true until CommandConsumedEvent or ResetEvent clears it.
                copy(isLoading = true, command = command)
            }
        }
        // With 5 photos the limit is 15; with 20 or more it bottoms out at 1.
        ReportIncidentEvent.AddPhotoEvent -> copy(
                command = ReportIncidentCommand.PickPhotoCommand(
                        // at least one picture may always be picked
                        maxPicturesCount = maxOf(20 - photos.size, 1)
                )
        )
        is ReportIncidentEvent.PickedMultiplePhotosEvent -> {
            // Only the newly picked files go into the upload command, so photos already in the
            // list are not sent again.
            val incidentPhotos = event.photos.map { IncidentPhoto(photo = it) }
            copy(
                    photos = photos + incidentPhotos,
                    command = ReportIncidentCommand.UploadMultiplePhotosCommand(incidentPhotos)
            )
        }
        is ReportIncidentEvent.UploadedPhotoEvent -> {
            val photosCopy = photos.toMutableList()
            // Photos are matched by id. An upload result for a photo that was already removed
            // finds no match and leaves the list unchanged.
            val index = photos.indexOfFirst { it.id == event.id }

            if (index > -1) {
                val photo = photosCopy.getOrNull(index)

                // Removing the photo and inserting the updated copy at the same index keeps the
                // photo order stable.
                photosCopy.removeAt(index)
                if (photo != null) {
                    photosCopy.add(index, photo.copy(uploadGuid = event.uploadGuid))
                }
            }

            copy(photos = photosCopy)
        }
        ReportIncidentEvent.CommandConsumedEvent -> {
            // This sets NoCommand, whereas reset() sets the command to null.
            copy(isLoading = false, command = ReportIncidentCommand.NoCommand)
        }
        ReportIncidentEvent.ResetEvent -> {
            // Only the loading flag is cleared here; any pending command is kept.
            copy(isLoading = false)
        }
        is ReportIncidentEvent.RemovePhotoEvent -> {
            val photosCopy = photos.toMutableList()
            // Only the first photo with a matching id is removed.
            val index = photos.indexOfFirst { it.id == event.id }

            if (index > -1) {
                photosCopy.removeAt(index)
            }

            copy(photos = photosCopy)
        }
    }

    /**
     * Commands are outputs that the caller carries out, such as picking, uploading or submitting.
     */
    sealed class ReportIncidentCommand {
        object NoCommand : ReportIncidentCommand()

        data class ReportServiceNotificationCommand(
            val name: String,
            val plateNumber: String,
            val reason: String
        ) : ReportIncidentCommand() {
            override fun toString() = "ReportServiceNotification(name=$name, plateNumber=$plateNumber, reason=$reason)"
        }

        data class UploadMultiplePhotosCommand(
            val photos: List<IncidentPhoto>
        ) : ReportIncidentCommand() {
            override fun toString() = "UploadMultiplePhotos(photos=$photos)"
        }

        data class PickPhotoCommand(
            val maxPicturesCount: Int
        ) : ReportIncidentCommand() {
            override fun toString() = "PickPhoto(maxPicturesCount=$maxPicturesCount)"
        }

        data class SubmitIncidentCommand(
            val name: String,
            val plateNumber: String,
            val problem: String,
            val photoGuids: List<String>
        ) : ReportIncidentCommand() {
            /**
             * The printed name is ReportIncident rather than the class name.
             */
            override fun toString() = "ReportIncident(name=$name, plateNumber=$plateNumber, problem=$problem, photoGuids=$photoGuids)"
        }
    }

    /**
     * Events are the inputs that handleEvent reduces into the next state.
     */
    sealed class ReportIncidentEvent {
        data class TypedPlateNumberEvent(
            val plateNumber: String
        ) : ReportIncidentEvent() {
            override fun toString() = "TypedPlateNumber(plateNumber=$plateNumber)"
        }

        data class TypedMalfunctionEvent(
            val malfunction: String
        ) : ReportIncidentEvent() {
            override fun toString() = "TypedMalfunction(malfunction=$malfunction)"
        }

        object SubmitEvent : ReportIncidentEvent()

        object AddPhotoEvent : ReportIncidentEvent()

        data class PickedMultiplePhotosEvent(
            val photos: List<File>
        ) : ReportIncidentEvent() {
            override fun toString() = "PickedMultiplePhotos(photos=$photos)"
        }

        data class RemovePhotoEvent(
            val id: String
        ) : ReportIncidentEvent() {
            override fun toString() = "RemovePhoto(id=$id)"
        }

        data class UploadedPhotoEvent(
            val id: String,
            val uploadGuid: String
        ) : ReportIncidentEvent() {
            override fun toString() = "UploadedPhoto(id=$id, uploadGuid=$uploadGuid)"
        }

        object CommandConsumedEvent : ReportIncidentEvent()

        object ResetEvent : ReportIncidentEvent()
    }
}
