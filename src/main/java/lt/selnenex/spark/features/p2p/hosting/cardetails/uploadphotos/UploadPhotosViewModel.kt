/*
 * Holds the state of a screen where photos are attached to a car slot by slot: each picked photo
 * is uploaded, uploaded photos can be deleted, and the car is then enabled. The state starts from
 * the car id in the saved navigation arguments and the provider's default items, and is published
 * through uiState. onPhotoPicked maps a returned type string to a slot and hands it to
 * replacePhoto, which uploads on the IO dispatcher; deletePhoto removes an uploaded document by
 * its upload id. One-shot actions and error dialogs stay in the state until clearAction or
 * dismissDialog resets them.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import p2p.hosting.usecase.EnableCarUseCase
import app.pribenex.CarPhotoItem
import app.pribenex.CarPhotoItemsProvider
import p2p.host.DeleteDocumentUseCase
import p2p.host.UploadDocumentRequest
import p2p.host.UploadCarDocumentUseCase
import app.photo.UriFileResolver
import app.torrono.CarDocument
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType
import app.photos.ErrorEvent
import app.photos.ErrorMessageState
import app.photos.PhotosUploadedEvent
import app.photos.UploadPhotosViewState as UploadPhotosState
import usecase2.UseCaseResult
import app.util.ResourceProvider

class UploadPhotosViewModel(
    savedStateHandle: SavedStateHandle,
    photoItemsProvider: CarPhotoItemsProvider,
    private val resourceProvider: ResourceProvider,
    private val enableCarUseCase: EnableCarUseCase,
    private val uploadCarDocumentUseCase: UploadCarDocumentUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val fileUtil: UriFileResolver,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Every change to this flow goes through update, so writes from coroutines on different
     * dispatchers are applied atomically rather than overwriting each other.
     */
    private val _uiState = MutableStateFlow(
        UploadPhotosState(
            carId = UploadPhotosFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
            photos = photoItemsProvider.defaultItems(),
        )
    )
    val uiState: StateFlow<UploadPhotosState> = _uiState.asStateFlow()

    /**
     * Shows the picked uri in a slot, uploads the file as a car photo and stores the returned
     * upload id. On an upload error the slot goes back to its previous uri and id. On any thrown
     * exception, including a uri that resolves to no file, its uri is cleared and a generic
     * message is shown.
     */
    private fun replacePhoto(index: Int, uri: Uri) {
        val photos = _uiState.value.photos.toMutableList()
        val photoItem = photos[index]
        // The picked uri is shown at once with a spinner, before the upload finishes; each write
        // puts only this slot into the current list, so uploads running together keep each other's.
        photos[index] = photoItem.copy(isLoading = true, uri = uri)
        _uiState.update { it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }) }

        // File resolution and the upload run on the injected IO dispatcher, and the car id is read
        // from the state at that moment.
        viewModelScope.launch(dispatcherIo) {
            try {
                val file = fileUtil.resolveFile(uri)
                    ?: throw IllegalStateException("Failed to retrieve file from Uri")
                val result = uploadCarDocumentUseCase.execute(
                    UploadDocumentRequest(
                        CarDocument(file, CarDocumentType.CarPhoto),
                        uiState.value.carId
                    )
                )
                when (result) {
                    is UseCaseResult.Success -> {
                        photos[index] =
                            photoItem.copy(isLoading = false, uri = uri, uploadId = result.data)
                        _uiState.update { it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }) }
                    }

                    is UseCaseResult.Error -> {
                        // photoItem is the slot as it was before the pick, so a failed upload
                        // restores the earlier uri and upload id; a photo that was being replaced
                        // keeps showing the old one.
                        photos[index] = photoItem.copy(isLoading = false)
                        _uiState.update {
                            it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }, dialog = ErrorMessageState(result.error.errorMessage))
                        }
                    }
                }
            } catch (e: Exception) {
                // Only the uri is cleared here, so an upload id from an earlier successful upload
                // is kept.
                photos[index] = photoItem.copy(isLoading = false, uri = null)
                _uiState.update {
                    it.copy(
                        photos = it.photos.toMutableList().also { p -> p[index] = photos[index] },
                        dialog = ErrorMessageState(
                            resourceProvider.getString(R.string.something_went_wrong)
                        )
                    )
                }
            }
        }
    }

    fun dismissDialog() {
        _uiState.update { it.copy(dialog = null) }
    }

    /**
     * Emits a negative uploaded event and also turns off the screen-wide spinner.
     */
    fun notifyPhotosNotUploaded() {
        _uiState.update { it.copy(action = PhotosUploadedEvent(false), isLoading = false) }
    }

    fun submitPhotos() {
        // A repeated tap while enabling is in progress is ignored.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Success emits a positive uploaded event; failure keeps the screen open and shows the
            // returned message.
            when (val result = enableCarUseCase.execute(_uiState.value.carId)) {
                is UseCaseResult.Success -> _uiState.update {
                    it.copy(
                        isLoading = false,
                        action = PhotosUploadedEvent(true),
                    )
                }

                is UseCaseResult.Error -> _uiState.update {
                    it.copy(
                        isLoading = false,
                        dialog = ErrorMessageState(result.error.errorMessage),
                    )
                }
            }
        }
    }

    fun pickPhoto(item: CarPhotoItem) {
        // The event carries the type's enum name, so the screen can tell which slot was tapped.
        _uiState.update { it.copy(action = ErrorEvent(item.type.name)) }
    }

    fun onPhotoPicked(uri: Uri?, type: String?) {
        // A missing uri or type, or a type the lookup does not know, ends the call without any
        // change.
        if (uri == null || type == null) return

        val carPhotoType =
            CarPhotoType.fromValue(type.lowercase()) ?: return

        // Only the first slot of that type is replaced; if no slot matches, nothing happens.
        val index = _uiState.value.photos.indexOfFirst { it.type == carPhotoType }
        if (index > -1) {
            replacePhoto(index, uri)
        }
    }

    // Deletes the already uploaded document of the item and clears its photo.
    fun deletePhoto(item: CarPhotoItem) {
        val photos = _uiState.value.photos.toMutableList()
        // indexOf compares by equals against the current list, so an item that no longer matches
        // the current state gives -1 and the call does nothing.
        val index = _uiState.value.photos.indexOf(item)
        val itemId = item.uploadId
        // Only a slot that has an upload id and is not already loading can be deleted.
        if (index != -1 && itemId != null && !item.isLoading) {
            val photoItem = photos[index]
            photos[index] = photoItem.copy(isLoading = true)
            _uiState.update { it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }) }

            viewModelScope.launch {
                // Unlike uploads, the delete runs on viewModelScope's default main dispatcher.
                when (val result = deleteDocumentUseCase.execute(itemId)) {
                    is UseCaseResult.Success -> {
                        photos[index] =
                            photoItem.copy(isLoading = false, uri = null, uploadId = null)
                        _uiState.update { it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }) }
                    }

                    is UseCaseResult.Error -> {
                        // On failure the slot keeps its uri and upload id and only loses its
                        // spinner.
                        photos[index] = photoItem.copy(isLoading = false)
                        _uiState.update {
                            it.copy(photos = it.photos.toMutableList().also { p -> p[index] = photos[index] }, dialog = ErrorMessageState(result.error.errorMessage))
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the one-shot action after it is handled, so the same event is not acted on again when
     * the state is emitted again.
     */
    fun clearAction() {
        _uiState.update { it.copy(action = null) }
    }
}
