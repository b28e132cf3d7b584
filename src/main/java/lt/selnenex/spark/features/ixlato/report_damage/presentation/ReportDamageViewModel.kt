/*
 * Drives a damage-report screen by holding one ReportDamageViewState in a StateFlow that the UI
 * observes, with every event replacing it through copy. Each picked photo is added as a loading
 * item, uploaded on the IO dispatcher, and then either given its upload id or removed with an
 * error dialog. Submitting sends the uploaded photo ids, plate number and description to the
 * report use case. Camera and navigation requests travel in the state's action field and stay
 * there until clearAction sets it back to null.
 */
package lt.selnenex.spark.features.ixlato.report_damage.presentation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.photo.UriFileResolver
import app.report.ReportCarDamageUseCase
import app.report.ReportCarDamageUseCaseParams
import app.upload.PhotoUploadUseCase
import ixlato.reportdamage.ui.IncidentPhotoItem
import ixlato.reportdamage.ui.MessageDialog
import ixlato.reportdamage.ui.OpenCameraEvent
import ixlato.reportdamage.ui.ReportDamageAction
import ixlato.reportdamage.ui.ReportDamageViewState
import ixlato.reportdamage.ui.SuccessDialog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import usecase2.UseCaseResult
import app.util.ResourceProvider

class ReportDamageViewModel(
    savedStateHandle: SavedStateHandle,
    private val uploadPhotoUseCase: PhotoUploadUseCase,
    private val dispatcherIo: CoroutineDispatcher,
    private val fileUtil: UriFileResolver,
    private val resourceProvider: ResourceProvider,
    private val reportCarDamageUseCase: ReportCarDamageUseCase
) : ViewModel() {
    /**
     * Plate number, model title, source and car id come from the navigation arguments stored in
     * the saved state.
     */
    private val args: ReportDamageFragmentArgs = ReportDamageFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val _uiState = MutableStateFlow(ReportDamageViewState())
    private val carId = args.carId
    val uiState = _uiState.asStateFlow()

    /**
     * The new item is matched later by reference (===), not by equality, so each upload result
     * affects only the item it was started for.
     */
    private fun addPhotoAndUpload(uri: Uri) {
        val currentList = _uiState.value.incidentPhotos.toMutableList()
        val newItem = IncidentPhotoItem(uri = uri, isLoading = true, uploadId = null)
        currentList.add(newItem)
        // The index points into this local copy. Both result branches below edit the new item
        // inside the list that is current when the upload ends.
        val index = currentList.lastIndex

        // add the loading item right away
        _uiState.update { it.copy(incidentPhotos = currentList.toList()) }

        // upload in background and update item state
        viewModelScope.launch(dispatcherIo) {
            try {
                // A Uri that cannot be turned into a file throws here and ends in the catch
                // block's generic upload error.
                val file = fileUtil.resolveFile(uri)
                    ?: throw IllegalStateException("Failed to retrieve file from Uri")
                when (val result = uploadPhotoUseCase.execute(file)) {
                    is UseCaseResult.Success -> {
                        // update uploadId
                        val uploaded = newItem.copy(uri = uri, isLoading = false, uploadId = result.data)
                        // If the user removed the item while it was uploading, no element matches
                        // and the result is dropped without adding the photo back.
                        _uiState.update { state -> state.copy(incidentPhotos = state.incidentPhotos.map { if (it === newItem) uploaded else it }) }
                    }
                    is UseCaseResult.Error -> {
                        // remove failed item and show dialog
                        _uiState.update { state -> state.copy(dialog = MessageDialog(result.error.errorMessage), incidentPhotos = state.incidentPhotos.filter { it !== newItem }) }
                    }
                }
            } catch (e: Exception) {
                // Any other failure, including a missing file, removes the pending item and shows
                // the generic upload error from resources.
                _uiState.update { state -> state.copy(dialog = MessageDialog(resourceProvider.getString(R.string.upload_photos_error)), incidentPhotos = state.incidentPhotos.filter { it !== newItem }) }
            }
        }
    }

    fun dismissDialog() {
        _uiState.update { it.copy(dialog = null) }
    }

    fun openCamera() {
        _uiState.update { it.copy(action = OpenCameraEvent.INSTANCE) }
    }

    fun navigateBack() {
        _uiState.update { it.copy(action = ReportDamageAction.NavigateBack) }
    }

    /**
     * Runs after the property initializers above, so args is ready, and sets the camera action so
     * the camera opens as soon as the screen starts.
     */
    init {
        _uiState.update {
            it.copy(
                plateNumber = args.plateNumber,
                modelTitle = args.modelTitle,
                action = OpenCameraEvent.INSTANCE,
                source = args.source
            )
        }
    }

    fun setDescription(text: String) = _uiState.update { it.copy(damageDescription = text) }

    /**
     * Flips the current checkbox value, so true becomes false and false becomes true.
     */
    fun toggleNewDamageChecked() = _uiState.update { it.copy(isNewDamageChecked = !uiState.value.isNewDamageChecked) }

    fun onPhotoSelected(fileUri: Uri) {
        addPhotoAndUpload(fileUri)
    }

    /**
     * List.remove drops only the first element equal to item and leaves the list unchanged if
     * there is none.
     */
    fun removePhoto(item: IncidentPhotoItem) {
        val current = _uiState.value.incidentPhotos.toMutableList()
        current.remove(item)
        _uiState.update { it.copy(incidentPhotos = current.toList()) }
    }

    fun submitReport() {
        // Only photos with an upload id count, so photos still loading are left out: with one
        // uploaded photo and one loading, photoIds has one id.
        val photoIds = uiState.value.incidentPhotos.mapNotNull { it.uploadId }
        val plateNumber = uiState.value.plateNumber
        val description = uiState.value.damageDescription
        // Nothing is sent without at least one uploaded photo and a non-blank plate number and
        // description.
        if (photoIds.isEmpty() || plateNumber.isBlank() || description.isBlank()) return

        // A request that is still in progress blocks another submit until its result clears
        // isLoading.
        if (uiState.value.isLoading) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = reportCarDamageUseCase.execute(
                ReportCarDamageUseCaseParams(
                    photoIds = photoIds,
                    plateNumber = plateNumber,
                    description = description
                )
            )
            // Both branches clear isLoading, so the form can be submitted again after an error.
            when (result) {
                is UseCaseResult.Success -> {
                    _uiState.update { it.copy(isLoading = false, dialog = SuccessDialog) }
                }
                is UseCaseResult.Error -> {
                    _uiState.update { it.copy(isLoading = false, dialog = MessageDialog(result.error.errorMessage)) }
                }
            }
        }
    }

    /**
     * Clears the dialog and sets the navigate-to-main action in one update, so observers see both
     * changes together.
     */
    fun dismissDialogAndNavigateToMain() {
        _uiState.update { it.copy(dialog = null, action = ReportDamageAction.NavigateToMain) }
    }

    /**
     * Called after the UI handles an action, so the same event is not handled a second time.
     */
    fun clearAction() {
        _uiState.update { it.copy(action = null) }
    }
}
