/*
 * Runs the picture picker dialog. On creation it loads the navigation config from the
 * SavedStateHandle into the view state, and in camera mode it checks camera permission at once. UI
 * callbacks turn picks, captures, permission results and button presses into one-shot events on
 * eventFlow, either routes or close results. Chosen images are resized on the IO dispatcher, and
 * the inProgress flag blocks overlapping work. State lives in one MutableStateFlow that is updated
 * by copy.
 */
package lt.selnenex.spark.utils.picturepicker

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import android.Manifest
import repository.PermissionsRepository
import photo.CardOnlyRoute
import photo.CardsRoute
import app.photo.CloseWithMultipleResult
import photo.CloseWithNoResult
import app.photo.CloseWithSingleResult
import photo.MultipleCardsRoute
import photo.OpenCameraRoute
import app.photo.PhotoFileManager

class PicturePickerViewModel  constructor(
    private val imageCompressor: PhotoFileManager,
    private val permissionsRepository: PermissionsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val mutableState = MutableStateFlow(PicturePickerDialogViewState())
    val state = mutableState.asStateFlow()
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails, but of two events emitted before a
     * collector takes them the earlier is lost, and events emitted with no subscriber are not
     * replayed.
     */
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow = events.asSharedFlow()

    init {
        // Throws if the config is missing or null, so the view model cannot be built without its
        // arguments.
        val args = PicturePickerDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)

        mutableState.value = state.value.copy(
            requestType = args.configs.requestType,
            pictureSelectionType = args.configs.pictureSelectionType,
            showPickFileButton = args.configs.isAllowToPickFile,
            maxPicturesCount = args.configs.maxPicturesCount,
            initializationMode = args.configs.initializationMode,
            imageQuality = args.configs.imageQuality
        )
        // Camera mode starts the camera flow right away, while picker mode waits for user input.
        when(args.configs.initializationMode){
            PicturePickerConfig.InitializationMode.Camera -> checkCameraPermission()
            PicturePickerConfig.InitializationMode.Picker -> {}
        }
    }

    private fun compressSingle(uri: Uri) {
        // inProgress is checked and set on the caller's thread before launching, so a second call
        // made before the coroutine runs is ignored.
        if (state.value.inProgress) return
        mutableState.value = state.value.copy(inProgress = true)

        viewModelScope.launch(Dispatchers.IO) {
            // A null resize result clears inProgress and ends with no event, which leaves the
            // dialog open.
            val file = imageCompressor.resizeImage(uri,state.value.imageQuality) ?: run {
                mutableState.value = state.value.copy(inProgress = false)
                return@launch
            }
            // Waits CLOSE_DELAY before emitting the close result.
            delay(CLOSE_DELAY)

            events.tryEmit(CloseWithSingleResult(Uri.fromFile(file), state.value.requestType))
            mutableState.value = state.value.copy(inProgress = false)
        }
    }

    private fun compressMultiple(list: List<Uri>) {
        if (state.value.inProgress) return
        mutableState.value = state.value.copy(inProgress = true)

        // Keeps at most maxPicturesCount URIs; for example, five URIs with a maximum of 3 keep the
        // first three.
        val modifiedList = list.let {
            if (list.size > state.value.maxPicturesCount) {
                list.take(state.value.maxPicturesCount)
            } else {
                list
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            val uriList = imageCompressor.resizeAll(modifiedList,state.value.imageQuality)
            delay(CLOSE_DELAY)

            events.tryEmit(CloseWithMultipleResult(uriList, state.value.requestType))
        }
    }

    private fun checkCameraPermission() {
        // Returns early while a compression runs; if the camera permission is not held, no event
        // is emitted and the state is unchanged.
        if (state.value.inProgress) return

        viewModelScope.launch(Dispatchers.Default) {
            if (permissionsRepository.hasPermission(Manifest.permission.CAMERA)) {
                val uri = imageCompressor.createCameraUri()
                // The URI is stored before the route is emitted so onPermissionResult can later
                // compress the picture at that URI.
                mutableState.value = state.value.copy(cameraPictureUri = uri)
                events.tryEmit(OpenCameraRoute(uri))
            }
        }
    }

    fun onPermissionResult(granted: Boolean) {
        // When granted, the stored camera URI is compressed according to the selection type; if no
        // URI was stored, nothing happens.
        if (granted) {
            state.value.cameraPictureUri?.let {
                when (state.value.pictureSelectionType) {
                    PictureSelectionType.Single -> compressSingle(it)
                    PictureSelectionType.Multiple -> compressMultiple(listOf(it))
                }
            }
        } else {
            events.tryEmit(CloseWithNoResult)
        }
    }

    fun onCancel() {
        // Cancel is ignored while compression is running.
        if (state.value.inProgress) return
        events.tryEmit(CloseWithNoResult)
    }

    fun onPictureCaptured(uri: Uri?) {
        // A captured URI is returned as it is, without resizing; a null URI emits nothing.
        uri?.let { events.tryEmit(CloseWithSingleResult(it, state.value.requestType)) }
    }

    fun onPictureChosen(uri: Uri?) {
        // Multiple mode wraps the one URI in a one-element list; a null URI closes with no result.
        uri?.let {
            when (state.value.pictureSelectionType) {
                PictureSelectionType.Single -> compressSingle(it)
                PictureSelectionType.Multiple -> compressMultiple(listOf(it))
            }
        } ?: events.tryEmit(CloseWithNoResult)
    }

    fun onPicturesChosen(uris: List<Uri>) {
        // An empty list closes with no result instead of starting compression.
        if (uris.isEmpty()) {
            events.tryEmit(CloseWithNoResult)
            return
        }

        compressMultiple(uris)
    }

    fun onPickFileClicked() {
        if (state.value.inProgress) return
        events.tryEmit(CardsRoute)
    }

    fun onConfirm() {
        if (state.value.inProgress) return
        events.tryEmit(
            when (state.value.pictureSelectionType) {
                PictureSelectionType.Single -> CardOnlyRoute
                // Multiple mode with maxPicturesCount of 1 falls back to the single-card route,
                // the same as Single mode.
                PictureSelectionType.Multiple -> if (state.value.maxPicturesCount > 1) MultipleCardsRoute else CardOnlyRoute
            }
        )
    }

    fun onCameraRequested() {
        checkCameraPermission()
    }

    companion object {
        /**
         * Milliseconds between a finished resize and the close event.
         */
        private const val CLOSE_DELAY = 200L
    }
}
