package lt.selnenex.spark.features.p2p.cardetails.addphotos

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pribenex.CarPhotoItem
import app.pribenex.CarPhotoItemsProvider
import app.feature.AddPhotosViewState
import app.feature.DefaultHandler
import feature.ErrorDialog
import app.feature.FallbackHandler
import feature.RequestDeletePhoto
import app.torrono.CarDocument
import app.photo.UriFileResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType
import p2p.host.DeleteDocumentUseCase
import p2p.host.SetHostVisibilityUseCase
import p2p.host.UploadCarDocumentUseCase
import p2p.host.UploadDocumentRequest
import usecase2.UseCaseResult
import app.util.ResourceProvider

class AddPhotosViewModel(
    savedStateHandle: SavedStateHandle,
    photoItemsProvider: CarPhotoItemsProvider,
    private val resourceProvider: ResourceProvider,
    private val uploadCarDocumentUseCase: UploadCarDocumentUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val submitCarForReviewUseCase: SetHostVisibilityUseCase,
    private val fileUtil: UriFileResolver,
    private val dispatcherIo: CoroutineDispatcher
) : ViewModel() {

    /**
     * carId comes from the fragment's navigation arguments, and photos start from the provider's
     * default slots.
     */
    private val _state = MutableStateFlow(
        AddPhotosViewState(
            carId = AddPhotosFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
            photos = photoItemsProvider.defaultItems()
        )
    )

    val state: StateFlow<AddPhotosViewState> = _state.asStateFlow()

    fun onPhotoSelected(uri: Uri?, key: String?) {
        // A cancelled picker gives a null uri; both values are required to pick a slot.
        if (uri == null || key == null) return

        // Convert value to type
        val type = CarPhotoType.fromValue(key.lowercase()) ?: return

        val uiState = _state.value
        // indexOfFirst returns -1 when no slot has this type, which the check below skips.
        val index = uiState.photos.indexOfFirst { it.type == type }

        // Upload if a matching photo slot was found
        if (index > -1) uploadPhotoAt(index, uri)
    }

    /** Uploads a selected photo to the designated index */
    private fun uploadPhotoAt(index: Int, uri: Uri) {
        // Prepare mutable list and store original item
        val newPhotos = _state.value.photos.toMutableList()
        // original is the slot before this selection; every later write rebuilds from it, so a
        // failed upload falls back to what the slot held before.
        val original = newPhotos[index]

        // Update photo with loading state
        newPhotos[index] = original.copy(uri = uri, isLoading = true)

        // Modify property in the ui state object while respecting concurrent modifications on it
        _state.update { uiState -> uiState.copy(photos = uiState.photos.toMutableList().also { it[index] = newPhotos[index] }) }

        // Perform photo upload in the background
        viewModelScope.launch(dispatcherIo) {
            try {
                // Resolve file from Uri
                val file = fileUtil.resolveFile(uri)
                    ?: throw IllegalStateException("Failed to retrieve file from Uri")

                // Get car ID from page state
                val carId = _state.value.carId

                // Upload file to network
                val request = UploadDocumentRequest(
                    document = CarDocument(file, CarDocumentType.CarPhoto),
                    carId = carId
                )

                // Update photo with upload id
                when (val result = uploadCarDocumentUseCase.execute(request)) {
                    is UseCaseResult.Success -> {
                        // Update ui element with loading state and upload id
                        newPhotos[index] = original.copy(uri = uri, isLoading = false, uploadId = result.data)
                        // Only this slot is written into the current list, so a slot changed by
                        // another upload or delete meanwhile is kept.
                        _state.update { uiState -> uiState.copy(photos = uiState.photos.toMutableList().also { it[index] = newPhotos[index] }) }
                    }
                    is UseCaseResult.Error -> {
                        // Error keeps the original uri and uploadId but clears loading, so a
                        // previously uploaded photo stays shown.
                        newPhotos[index] = original.copy(isLoading = false)

                        // Update ui state with dialog message and photos
                        _state.update { it.copy(dialog = ErrorDialog(result.error.errorMessage), photos = it.photos.toMutableList().also { p -> p[index] = newPhotos[index] }) }
                    }
                }

            } catch (e: Exception) {
                // On any throw, including a failed Uri resolution, the slot drops the selected uri
                // as well, unlike the error branch, which restores the original uri.
                newPhotos[index] = original.copy(uri = null, isLoading = false)

                // Update ui state with message and photos
                _state.update { it.copy(dialog = ErrorDialog(resourceProvider.getString(R.string.error_generic)), photos = it.photos.toMutableList().also { p -> p[index] = newPhotos[index] }) }
            }
        }
    }

    /** Submits the car for review */
    fun submitForReview() {
        // The check runs before the coroutine sets loading, so two calls in the same frame can
        // both pass it.
        if (_state.value.isLoading) return // Ignore while a submission is in progress

        viewModelScope.launch {
            // Update ui state to reflect loading change
            _state.update { uiState -> uiState.copy(isLoading = true) }

            // carId is read after loading is set; it comes from navigation args and is not changed
            // elsewhere here.
            when (val result = submitCarForReviewUseCase.execute(_state.value.carId)) {
                is UseCaseResult.Success -> {
                    // Success clears loading and emits FallbackHandler as the next action for the
                    // screen to handle.
                    _state.update { it.copy(isLoading = false, action = FallbackHandler.INSTANCE) }
                }
                is UseCaseResult.Error -> {
                    _state.update { it.copy(isLoading = false, dialog = ErrorDialog(result.error.errorMessage)) }
                }
            }
        }
    }

    /** Called when a photo slot is tapped, to pick a photo for it */
    fun pickPhoto(item: CarPhotoItem) {
        // Emit an action that opens the picture picker for this slot
        _state.update { uiState -> uiState.copy(action = RequestDeletePhoto(item.type.name)) }
    }

    /** Deletes an uploaded photo */
    fun deletePhoto(item: CarPhotoItem) {
        val photoToDelete = _state.value.photos.toMutableList()

        // indexOf uses equality on the whole item, so an item whose loading or uploadId changed
        // since it was rendered is not found and nothing happens.
        val index = _state.value.photos
            .indexOf(item)

        // Abort if photo not found, not uploaded or busy
        val uploadId = item.uploadId ?: return
        // The uploadId check runs first, so a never-uploaded item returns before the index or
        // loading checks; a slot already loading is ignored so one delete is in flight at most.
        if (index == -1 || item.isLoading) return

        // Update to reflect that we are busy loading
        val original = photoToDelete[index]
        photoToDelete[index] = original.copy(isLoading = true)
        _state.update { uiState -> uiState.copy(photos = uiState.photos.toMutableList().also { it[index] = photoToDelete[index] }) }

        // Issue delete
        viewModelScope.launch {
            // Runs on the default viewModelScope dispatcher, unlike uploads, which run on
            // dispatcherIo.
            when (val result = deleteDocumentUseCase.execute(uploadId)) {
                is UseCaseResult.Success -> {
                    // Update ui state to delete item
                    photoToDelete[index] = original.copy(uri = null, isLoading = false, uploadId = null)
                    // Like uploads, only this slot is written into the current list.
                    _state.update { uiState -> uiState.copy(photos = uiState.photos.toMutableList().also { it[index] = photoToDelete[index] }) }
                }
                is UseCaseResult.Error -> {
                    photoToDelete[index] = original.copy(isLoading = false)

                    // Update ui state with error message
                    _state.update { it.copy(dialog = ErrorDialog(result.error.errorMessage), photos = it.photos.toMutableList().also { p -> p[index] = photoToDelete[index] }) }
                }
            }
        }
    }

    /** Clears the pending action from the ui state */
    fun clearAction() {
        // Remove action from ui state
        _state.update { uiState -> uiState.copy(action = null) }
    }

    /** Clears an error from the current fragment */
    fun clearError() {
        // Remove dialog from ui state
        _state.update { uiState -> uiState.copy(dialog = null) }
    }

    /** Emits the navigation action */
    fun showNavigationEvent() {
        // Set action in ui state
        _state.update { uiState -> uiState.copy(action = DefaultHandler.INSTANCE) }
    }
}
