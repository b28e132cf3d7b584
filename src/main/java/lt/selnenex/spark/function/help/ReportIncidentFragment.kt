/*
 * Runs the incident report screen: it turns text edits, picked photos and submit clicks into
 * events for a ReportIncidentViewModel, and redraws the button, photo grid and field visibility
 * from each new state. The state can carry a command, and this fragment carries it out: it uploads
 * photos one by one, opens the picture picker, submits through one of two report use cases, or
 * shows a closing dialog. The outcome of each command goes back to the view model as another
 * event, so state changes happen there and not here. Picker results come back through a fragment
 * result listener that onCreate registers.
 */
package lt.selnenex.spark.function.help

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import viewbinding.viewBinding
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import app.binding2.SearchBinding
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PictureSelectionType
import app.photos2.IncidentPhoto
import app.photos2.PhotoItem
import picker.PickedPhotoMapper
import adapter.MapItemAdapter
import app.report.ReportCarDamageUseCase
import app.report.ReportCarDamageUseCaseParams
import app.report.ReportServiceNotificationUseCase
import app.report.ReportServiceNotificationUseCaseParams
import ui.theme.AppTheme
import app.upload.PhotoUploadUseCase
import usecase2.UseCaseResult
import app.util.showDialog
import app.util.showSingleButtonDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import viewmodel.ReportIncidentViewModel
import viewmodel.observe
import kotlinx.coroutines.launch
import designsystem.component.CenteredToolbarColors

class ReportIncidentFragment : BaseReportIncidentFragment(R.layout.fragment_report_incident) {

    private val binding by viewBinding(SearchBinding::bind)

    private val navArgs by navArgs<ReportIncidentFragmentArgs>()

    /**
     * Built lazily because navArgs reads the fragment arguments, which are only present after
     * construction. A null plate number becomes an empty string. The view model belongs to this
     * fragment instance, so a recreated fragment starts again from state built from its arguments.
     */
    private val viewModel by lazy {
        ReportIncidentViewModel(
            ReportIncidentState(
                navArgs.type,
                navArgs.plateNumber ?: "",
                incidentName = navArgs.incidentName
            )
        )
    }

    /**
     * Created once for each fragment instance and attached to the new RecyclerView in every
     * onViewCreated, so the submitted list outlives view recreation.
     */
    private val photoAdapter = MapItemAdapter()

    @Inject
    lateinit var reportCarDamageUseCase: ReportCarDamageUseCase

    @Inject
    lateinit var reportServiceNotificationUseCase: ReportServiceNotificationUseCase

    @Inject
    lateinit var uploadPhotoUseCase: PhotoUploadUseCase

    companion object {
        /**
         * Caps the grid. The add-photo placeholder tile is appended only while the photo count is
         * below this value.
         */
        private const val MAX_PHOTOS = 20
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Acts only on the "pictureSelected" key with requestType "reportIncidentPicture". Results
        // with another request type, or with no Uri list, are ignored.
        val resultListener: (String, Bundle) -> Unit = { requestKey, bundle ->
            if (requestKey == "pictureSelected") {
                // On API 33 and above the typed overload is used, and older releases fall back to
                // the deprecated untyped call. Both can return null, which the check below
                // handles.
                val picture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList("picturesUris", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<Uri>("picturesUris")
                }
                val type = bundle.getString("requestType")
                if (type == "reportIncidentPicture" && picture != null) {
                    // All picked Uris are mapped and sent as a single event, so the view model
                    // receives the whole batch at once.
                    val listOfPhotos = picture.map { PickedPhotoMapper.fromUri(it) }
                    viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.PickedMultiplePhotosEvent(listOfPhotos))
                }
            }
        }
        setFragmentResultListener("pictureSelected", resultListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disposing the composition with the view tree lifecycle keeps the toolbar composition
        // from outliving the fragment's view.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.apply {
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(R.string.describe),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { tryNavigateUp() }
                    )
                }
            }
        }
        binding.secondaryInput.text = navArgs.plateNumber ?: ""
        binding.searchInput.setOnTextChangedListener {
            viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.TypedMalfunctionEvent(it))
        }
        binding.secondaryInput.setOnTextChangedListener {
            viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.TypedPlateNumberEvent(it))
        }
        binding.actionButton.setOnClickListener {
            viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.SubmitEvent)
        }
        binding.recyclerList.adapter = photoAdapter
        // Lays the photo tiles out in three columns.
        binding.recyclerList.layoutManager = GridLayoutManager(requireContext(), 3)
        observeState()
    }

    private fun observeState() {
        // oldState is null on the first emission, so the photo list is submitted then if photos
        // mode is on.
        viewModel.observe(viewLifecycleOwner) { oldState, newState ->
            binding.actionButton.isLoading = newState.isLoading
            binding.actionButton.isEnabled = newState.canSubmit()
            binding.recyclerList.isVisible = newState.photosMode
            binding.titleText.isVisible = newState.photosMode
            binding.dividerView.isVisible = !newState.photosMode
            // The grid is rebuilt only when the photo list changes. For example, typing a
            // description emits a new state with the same photos, and the adapter is left
            // untouched.
            if (newState.photosMode && oldState?.photos != newState.photos) {
                // A photo with no uploadGuid yet is drawn as loading. Each tile's delete action
                // removes that photo by its id.
                val items = newState.photos.map { photo ->
                    PhotoItem(
                        photo = photo.photo,
                        loading = photo.uploadGuid == null,
                        id = photo.id,
                        onDeleteClick = {
                            viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.RemovePhotoEvent(photo.id))
                        }
                    )
                }
                // With 19 photos the grid shows 20 tiles, the last being the placeholder. With 20
                // photos it shows exactly 20 and no placeholder.
                if (items.size < MAX_PHOTOS) {
                    // Trailing placeholder tile that opens the picture picker
                    val emptyItem = PhotoItem(id = "empty") {
                        viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.AddPhotoEvent)
                    }
                    photoAdapter.submitList(items + emptyItem)
                } else {
                    photoAdapter.submitList(items)
                }
            }
            // The command is read from every new state. Each branch either performs a side effect
            // or does nothing when there is no command.
            when (val nc = newState.command) {
                is ReportIncidentState.ReportIncidentCommand.ReportServiceNotificationCommand ->
                    submitServiceNotification(nc.name, nc.plateNumber, nc.reason)
                is ReportIncidentState.ReportIncidentCommand.SubmitIncidentCommand ->
                    submitCarDamage(nc)
                // NoCommand ends the flow by showing the dialog, and closing it leaves the screen.
                ReportIncidentState.ReportIncidentCommand.NoCommand -> showDiscardDialog()
                null -> Unit
                is ReportIncidentState.ReportIncidentCommand.UploadMultiplePhotosCommand -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Uploads run only while the view is resumed; leaving that state cancels
                        // the block, and resuming again continues with the photos in the command
                        // that have not been handled yet.
                        var handled = 0
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            // handled only grows after a photo's event has been sent. If an upload
                            // is interrupted, that photo runs again on resume. Example: with 5
                            // photos and a pause during the third, handled is 2, so on resume the
                            // first two are dropped and the third is retried.
                            nc.photos.drop(handled).forEach { photo: IncidentPhoto ->
                                val result = uploadPhotoUseCase.execute(photo.photo)
                                // A failure, or a success with null data, removes the photo from
                                // state so it does not stay in the loading state.
                                if (result is UseCaseResult.Success && result.data != null) {
                                    viewModel.onEvent(
                                        ReportIncidentState.ReportIncidentEvent.UploadedPhotoEvent(
                                            photo.id, result.data
                                        )
                                    )
                                } else {
                                    viewModel.onEvent(
                                        ReportIncidentState.ReportIncidentEvent.RemovePhotoEvent(
                                            photo.id
                                        )
                                    )
                                }
                                // Counted for both outcomes, because a removed photo is as
                                // finished as an uploaded one.
                                handled++
                            }
                        }
                    }
                }
                is ReportIncidentState.ReportIncidentCommand.PickPhotoCommand -> {
                    // The request type must match the string the result listener checks, or the
                    // picked photos are ignored. The maximum count comes from the command, so the
                    // view model decides how many more photos fit.
                    val dialogArgs = PicturePickerDialogFragmentArgs(
                        PicturePickerConfig(
                            requestType = "reportIncidentPicture",
                            maxPicturesCount = nc.maxPicturesCount,
                            pictureSelectionType = PictureSelectionType.Multiple
                        )
                    )
                    tryNavigateFragment(
                        R.id.picture_picker_dialog_navigation_action,
                        dialogArgs.toBundle()
                    )
                }
            }
        }
    }

    /**
     * Sends the uploaded photo guids with the plate, the problem text as description and the name
     * as damage name. Success reports the command as consumed. An error first resets the state and
     * then shows the error message.
     */
    private fun submitCarDamage(nc: ReportIncidentState.ReportIncidentCommand.SubmitIncidentCommand) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = reportCarDamageUseCase.execute(
                ReportCarDamageUseCaseParams(
                    photoIds = nc.photoGuids,
                    plateNumber = nc.plateNumber,
                    description = nc.problem,
                    damageName = nc.name,
                )
            )
            when (result) {
                is UseCaseResult.Success -> {
                    viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.CommandConsumedEvent)
                }
                is UseCaseResult.Error -> {
                    viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.ResetEvent)
                    showDialog(result.error.errorMessage)
                }
            }
        }
    }

    /**
     * Follows the same order as submitCarDamage: consumed on success, and on error a reset
     * followed by the message dialog.
     */
    private fun submitServiceNotification(name: String, plateNumber: String, reason: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = reportServiceNotificationUseCase.execute(
                ReportServiceNotificationUseCaseParams(
                    name = name,
                    plateNumber = plateNumber,
                    reason = reason,
                )
            )
            when (result) {
                is UseCaseResult.Success -> {
                    viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.CommandConsumedEvent)
                }

                is UseCaseResult.Error -> {
                    viewModel.onEvent(ReportIncidentState.ReportIncidentEvent.ResetEvent)
                    showDialog(result.error.errorMessage)
                }
            }
        }
    }

    /**
     * Shows the "submitted" title and info with a single close button. Both callbacks passed here
     * call tryNavigateUp, so either way the user leaves the screen.
     */
    private fun showDiscardDialog() {
        requireActivity().showSingleButtonDialog(
            getString(R.string.string_report_incident_submitted_title),
            getString(R.string.string_report_incident_submitted_info),
            getString(R.string.close),
            { tryNavigateUp() },
            { tryNavigateUp() }
        )
    }
}
