package lt.selnenex.spark.utils.picturepicker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding2.PicturePickerBinding
import app.photo.CloseWithMultipleResult
import app.photo.CloseWithSingleResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import photo.CardOnlyRoute
import photo.CardsRoute
import photo.CloseWithNoResult
import photo.MultipleCardsRoute

/**
 * Picks pictures from the gallery, a file, or the camera, as its PicturePickerConfig asks, and
 * answers the asking screen under "pictureSelected": "fileUri" (one picture) or "picturesUris"
 * (several), with the asker's "requestType". Closing without a choice answers nothing.
 */
class PicturePickerDialogFragment : PicturePickerFragmentBase() {

    private val viewModel: PicturePickerViewModel by viewModels()

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.onCameraRequested() else viewModel.onPermissionResult(false)
    }

    // The camera writes into the Uri the view model made; true means a picture was taken.
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        viewModel.onPermissionResult(taken)
    }

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onPictureChosen(uri)
    }

    private val pickPictures = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        viewModel.onPicturesChosen(uris)
    }

    // A file is handed back as it is, not compressed as a picture.
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onPictureCaptured(uri) else viewModel.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected from creation on (not per view): the view model's events are not replayed.
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.eventFlow.collect { onEvent(it) }
        }
        // The camera opens for each new Uri the view model makes for it, read from its state (which
        // keeps it), not from OpenCameraRoute: in camera mode the view model makes the first on another
        // thread as soon as it is made, and that event can come before the collector above subscribes.
        // A Uri already there when the dialog is made again had its camera opened before.
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.state.map { it.cameraPictureUri }.distinctUntilChanged()
                .drop(if (savedInstanceState == null) 0 else 1).filterNotNull().collect { takePicture.launch(it) }
        }
        if (savedInstanceState == null && !viewModel.state.value.pickerMode &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PicturePickerBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    private fun onEvent(event: Any) {
        when (event) {
            CardOnlyRoute -> pickPicture.launch("image/*")
            MultipleCardsRoute -> pickPictures.launch("image/*")
            CardsRoute -> pickFile.launch("*/*")
            is CloseWithSingleResult -> {
                setFragmentResult(RESULT_KEY, bundleOf("fileUri" to event.fileUri, "requestType" to event.requestType))
                dismiss()
            }
            is CloseWithMultipleResult -> {
                setFragmentResult(RESULT_KEY, bundleOf("picturesUris" to ArrayList(event.imageUris), "requestType" to event.requestType))
                dismiss()
            }
            CloseWithNoResult -> dismiss()
        }
    }

    companion object {
        private const val RESULT_KEY = "pictureSelected"
    }
}
