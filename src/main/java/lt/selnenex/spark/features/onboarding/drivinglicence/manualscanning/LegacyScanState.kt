/*
 * Keeps the state of a screen where four document photos, the front and back of a passport and of
 * a driving licence, are uploaded and then attached. reduce maps each Event to a new immutable
 * copy, and a Command placed in the command field asks for outside work. A picked file becomes an
 * UploadPhoto command, and the photo is marked as loading. An UploadedPhoto or FailedToUploadPhoto
 * event that reports back stores the returned guid or only clears that flag. Submit yields
 * AttachDocuments only after all four guids are held.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning

import java.io.File
import lt.selnenex.spark.shared.data.api.model.Guids
import okhttp3.RequestBody
import state.ViewState
import app.util.toOctetStreamBody

/**
 * guids starts empty and each loading flag starts false, so a fresh state has no photo uploaded
 * and none in progress.
 */
data class LegacyScanState(
        val command: Command? = null,
        val guids: Map<LegacyScanPhoto, String> = mapOf(),
        val loading: Map<LegacyScanPhoto, Boolean> =
                mapOf(
                        LegacyScanPhoto.PassportFront to false,
                        LegacyScanPhoto.PassportBack to false,
                        LegacyScanPhoto.DrivingLicenceFront to false,
                        LegacyScanPhoto.DrivingLicenceBack to false
                ),
        val buttonLoading: Boolean = false
) : ViewState {

    /**
     * Checks keys only, so any stored guid counts; a ClearedPhoto for one side makes this false
     * again.
     */
    fun hasAllPhotos() =
            guids.containsKey(LegacyScanPhoto.PassportFront) &&
                    guids.containsKey(LegacyScanPhoto.PassportBack) &&
                    guids.containsKey(LegacyScanPhoto.DrivingLicenceFront) &&
                    guids.containsKey(LegacyScanPhoto.DrivingLicenceBack)

    sealed class Event {
        object Submit : Event()
        data class PickedPhoto(val photo: LegacyScanPhoto, val file: File) : Event()
        data class UploadedPhoto(val photo: LegacyScanPhoto, val guid: String) : Event()
        data class FailedToUploadPhoto(val photo: LegacyScanPhoto) : Event()
        data class ClearedPhoto(val photo: LegacyScanPhoto) : Event()
        object Cancel : Event()
        object Dismiss : Event()
    }

    sealed class Command {
        data class UploadPhoto(val photo: LegacyScanPhoto, val body: RequestBody) : Command()
        data class AttachDocuments(val body: Guids) : Command()
        object Reset : Command()
    }

    /**
     * Clears the command so the next state drops any command already issued, which
     * keeps a one-shot command such as UploadPhoto from being seen twice.
     */
    override fun reset(): LegacyScanState = copy(command = null)

    /**
     * Casts blindly, so an event that is not an Event throws ClassCastException.
     */
    override fun reduce(event: Any): LegacyScanState = reduce(event as Event)

    /**
     * Each branch copies the maps through toMutableMap so earlier state objects stay unchanged. A
     * second PickedPhoto before reset replaces the pending UploadPhoto command with its own.
     * ClearedPhoto leaves that photo's loading flag as it was.
     */
    fun reduce(event: Event): LegacyScanState =
            when (event) {
                is Event.PickedPhoto ->
                        copy(
                                command =
                                        Command.UploadPhoto(
                                                photo = event.photo,
                                                body = event.file.toOctetStreamBody()
                                        ),
                                loading =
                                        loading
                                                .toMutableMap()
                                                .apply { set(event.photo, true) }
                        )
                is Event.UploadedPhoto ->
                        copy(
                                guids =
                                        guids
                                                .toMutableMap()
                                                .apply { set(event.photo, event.guid) },
                                loading =
                                        loading
                                                .toMutableMap()
                                                .apply { set(event.photo, false) }
                        )
                is Event.FailedToUploadPhoto ->
                        copy(
                                loading =
                                        loading
                                                .toMutableMap()
                                                .apply { set(event.photo, false) }
                        )
                is Event.ClearedPhoto ->
                        copy(
                                guids = guids.toMutableMap().apply { remove(event.photo) }
                        )
                // With only three guids stored, Submit returns this unchanged, so no command is
                // issued and the button does not start loading.
                Event.Submit ->
                        if (hasAllPhotos())
                                // The guid list follows the map's insertion order, which is the
                                // order in which photos first got a guid, not a fixed front and
                                // back order.
                                copy(
                                        command =
                                                Command.AttachDocuments(Guids(guids.values.toList())),
                                        buttonLoading = true
                                )
                        else this
                // Cancel asks for Reset but keeps the guids and loading flags in this state.
                Event.Cancel -> copy(command = Command.Reset, buttonLoading = false)
                // Dismiss leaves any pending command in place and only stops the button's loading.
                Event.Dismiss -> copy(buttonLoading = false)
            }
}
