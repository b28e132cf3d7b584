/*
 * Lets the user pick four photos: the front and back of a passport, and the front and back of a
 * driving licence. It then acts on commands from a StateStore to upload photos, attach the
 * uploaded documents and finally return to the onboarding flow. Picker results arrive through a
 * fragment result listener and become PickedPhoto events on the store. renderState reacts to the
 * store's current command by starting an upload or an attach request, or by leaving the screen.
 * Network callbacks feed their outcomes back as further events, and the views mirror the store's
 * loading flags and readiness.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning

import network.ErrorResponse
import app.core.AppNavigator
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import files.UriUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import api.ApiService
import lt.selnenex.spark.R
import app.binding2.PhotoGalleryBinding as FragmentLegacyScanBinding
import viewbinding.viewBinding
import app.util.PullToRefreshHelper
import app.util.subscribeObservable
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import lt.selnenex.spark.shared.data.api.model.Guids
import lt.selnenex.spark.shared.data.api.model.UploadPhotoResponse
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import okhttp3.RequestBody
import state.StateStore
import state.observe
import io.reactivex.rxjava3.kotlin.addTo
import settings2.ProfileRepository
import javax.inject.Inject

class LegacyScanFragment : ManualScanningBaseFragment(R.layout.fragment_legacy_scan) {

    /**
     * Field injection is used here, so reading any of these lateinit fields before injection has
     * run throws.
     */
    @Inject lateinit var appService: ApiService
    @Inject lateinit var profileRepository: ProfileRepository
    @Inject lateinit var navigation: AppNavigator
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * Throughout this file the preview slots map to photos the same way: photo1 is the driving
     * licence back, photo2 the driving licence front, photo3 the passport back and photo4 the
     * passport front.
     */
    private val binding: FragmentLegacyScanBinding by viewBinding(FragmentLegacyScanBinding::bind)

    // Shared with the onboarding host two fragment levels up
    private val viewModel: OnboardingViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    /**
     * Both bags are created lazily and cleared rather than disposed, so each can take new
     * subscriptions afterwards. The attach request is cancelled in onStop, while uploads are kept
     * until onDestroyView.
     */
    private val attachDisposables by lazy { DisposableBag() }
    private val uploadDisposables by lazy { DisposableBag() }

    /**
     * The store is held by the fragment instance rather than the view, so its state outlives a
     * view being destroyed and recreated. It starts from a default LegacyScanState().
     */
    private val stateStore = StateStore(LegacyScanState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered on the parent fragment manager, the same manager openPicker
        // shows the dialog on, so the dialog's result reaches onPictureSelected.
        setFragmentResultListener("pictureSelected", ::onPictureSelected)
    }

    private fun onPictureSelected(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "pictureSelected" -> {
                when {
                    // From Android 13 the typed getParcelable overload is used. Older releases
                    // fall back to the untyped call with a safe cast, so a value that is not a Uri
                    // arrives as null and is ignored downstream.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        handlePickedImage(
                            bundle.getString("requestType"),
                            bundle.getParcelable("fileUri", Uri::class.java)
                        )
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        handlePickedImage(
                            bundle.getString("requestType"),
                            bundle.getParcelable<Parcelable>("fileUri") as? Uri
                        )
                    }
                }
            }
        }
    }

    private fun handlePickedImage(imageRequestType: String?, imageUri: Uri?) {
        // A missing request type returns at once, and an unknown one matches no branch. In either
        // case, or when the Uri is null or UriUtils.toFile yields null, no event is emitted and
        // the slot keeps its previous photo.
        when (imageRequestType ?: return) {
            "passportBackPicture" -> {
                imageUri?.let { uri ->
                    UriUtils.toFile(uri)?.let { selectedFile ->
                        stateStore.emit(
                            LegacyScanState.Event.PickedPhoto(
                                photo = LegacyScanPhoto.PassportBack,
                                file = selectedFile
                            )
                        )
                        // The preview sits inside the same let as the emit, so the stored photo
                        // and the preview change together.
                        binding.photo3.showPhoto(selectedFile)
                    }
                }
            }
            "drivingLicenceBackPicture" -> {
                imageUri?.let { uri ->
                    UriUtils.toFile(uri)?.let { selectedFile ->
                        stateStore.emit(
                            LegacyScanState.Event.PickedPhoto(
                                photo = LegacyScanPhoto.DrivingLicenceBack,
                                file = selectedFile
                            )
                        )
                        binding.photo1.showPhoto(selectedFile)
                    }
                }
            }
            "drivingLicenceFrontPicture" -> {
                imageUri?.let { uri ->
                    UriUtils.toFile(uri)?.let { selectedFile ->
                        stateStore.emit(
                            LegacyScanState.Event.PickedPhoto(
                                photo = LegacyScanPhoto.DrivingLicenceFront,
                                file = selectedFile
                            )
                        )
                        binding.photo2.showPhoto(selectedFile)
                    }
                }
            }
            "passportFrontPicture" -> {
                imageUri?.let { uri ->
                    UriUtils.toFile(uri)?.let { selectedFile ->
                        stateStore.emit(
                            LegacyScanState.Event.PickedPhoto(
                                photo = LegacyScanPhoto.PassportFront,
                                file = selectedFile
                            )
                        )
                        binding.photo4.showPhoto(selectedFile)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The detach is done before super.onDestroyView, while view is still available.
        view?.let { PullToRefreshHelper.detach(it) }
        super.onDestroyView()
        // Clearing here cancels pending uploads, so their callbacks do not reach binding after the
        // view is gone.
        uploadDisposables.clear()
    }

    override fun onStop() {
        super.onStop()
        // An attach request in flight is dropped whenever the fragment stops, so
        // onDocumentsAttached will not run for it.
        attachDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set through the shared onboarding view model rather than a toolbar owned by
        // this fragment.
        viewModel.setToolbarTitle(getString(R.string.manual_split_toolbar_title_scan_sides_together))
        binding.photo3.onPhotoClick = {
            openPicker("passportBackPicture")
        }
        // Deleting resets the preview first and then tells the store the slot is empty.
        binding.photo3.onDeleteClick = {
            binding.photo3.showPlaceholder()
            stateStore.emit(LegacyScanState.Event.ClearedPhoto(LegacyScanPhoto.PassportBack))
        }

        binding.photo4.onPhotoClick = {
            openPicker("passportFrontPicture")
        }
        binding.photo4.onDeleteClick = {
            binding.photo4.showPlaceholder()
            stateStore.emit(LegacyScanState.Event.ClearedPhoto(LegacyScanPhoto.PassportFront))
        }

        binding.photo1.onPhotoClick = {
            openPicker("drivingLicenceBackPicture")
        }
        binding.photo1.onDeleteClick = {
            binding.photo1.showPlaceholder()
            stateStore.emit(LegacyScanState.Event.ClearedPhoto(LegacyScanPhoto.DrivingLicenceBack))
        }

        binding.photo2.onPhotoClick = {
            openPicker("drivingLicenceFrontPicture")
        }
        binding.photo2.onDeleteClick = {
            binding.photo2.showPlaceholder()
            stateStore.emit(LegacyScanState.Event.ClearedPhoto(LegacyScanPhoto.DrivingLicenceFront))
        }

        binding.actionButton.setOnClickListener {
            // The button only emits Submit; any follow-up work comes back as a command through
            // renderState.
            stateStore.emit(LegacyScanState.Event.Submit)
        }
        // The store is observed with viewLifecycleOwner because renderState touches binding.
        stateStore.observe(viewLifecycleOwner, ::renderState)
    }

    private fun openPicker(imageType: String) {
        // The image type travels in PicturePickerConfig, and handlePickedImage accepts these same
        // four strings back as requestType.
        val args = PicturePickerDialogFragmentArgs(PicturePickerConfig(imageType)).toBundle()
        PicturePickerDialogFragment().apply {
            arguments = args
        }.show(parentFragmentManager, "select_picture_dialog")
    }

    private fun renderState(oldState: LegacyScanState, newState: LegacyScanState) {
        // Only one command is acted on per render, and a null command means nothing is pending.
        when (val command = newState.command) {
            is LegacyScanState.Command.UploadPhoto -> {
                uploadPhoto(command.photo, command.body)
            }
            is LegacyScanState.Command.AttachDocuments -> {
                attachDocuments(command.body)
            }
            LegacyScanState.Command.Reset -> {
                // Reset leaves this screen first, then asks the shared onboarding view model to
                // refresh the profile and move on.
                navigation.goBack()
                viewModel.refreshProfileAndContinue()
            }
            null -> {
                /* no-op */
            }
        }

        // A slot absent from the loading map counts as not loading.
        binding.photo3.setLoading(newState.loading[LegacyScanPhoto.PassportBack] ?: false)
        binding.photo4.setLoading(newState.loading[LegacyScanPhoto.PassportFront] ?: false)
        binding.photo1.setLoading(newState.loading[LegacyScanPhoto.DrivingLicenceBack] ?: false)
        binding.photo2.setLoading(newState.loading[LegacyScanPhoto.DrivingLicenceFront] ?: false)
        // The action button is enabled only when hasAllPhotos is true, and it shows progress from
        // buttonLoading.
        binding.actionButton.isEnabled = newState.hasAllPhotos()
        binding.actionButton.isLoading = newState.buttonLoading
    }

    private fun attachDocuments(body: Guids) {
        // Both outcomes end in an event: a successful response ends as Cancel, while an
        // unsuccessful response or an error ends as Dismiss.
        appService.attachDocuments(body).subscribeObservable(::onDocumentsAttached, ::onDocumentsAttachFailed)
            .addTo(attachDisposables)
    }

    private fun onDocumentsAttached(response: ErrorResponse) {
        if (response.isSuccessful) {
            // Registration is logged only for a successful attach, before Cancel is emitted.
            analytics.logEventForProvider(AnalyticsEvent.NewUserRegisteredEvent)
            stateStore.emit(LegacyScanState.Event.Cancel)
        } else {
            stateStore.emit(LegacyScanState.Event.Dismiss)
        }
    }

    private fun onDocumentsAttachFailed(error: Throwable) {
        // A thrown error is handled like an unsuccessful response: Dismiss is emitted and the
        // stack trace is printed.
        stateStore.emit(LegacyScanState.Event.Dismiss)
        error.printStackTrace()
    }

    private fun uploadPhoto(photo: LegacyScanPhoto, body: RequestBody) {
        // Both callbacks capture photo, so each result is reported against the slot that issued
        // the upload, even when several uploads are pending in the same bag.
        appService.uploadPhotoRx(body).subscribeObservable({ response ->
            onPhotoUploaded(photo, response)
        }, { error ->
            onPhotoUploadFailed(photo, error)
        }).addTo(uploadDisposables)
    }

    private fun onPhotoUploaded(photo: LegacyScanPhoto, response: UploadPhotoResponse) {
        // A response without a guid is reported with the same event a network error produces;
        // otherwise the guid is passed on with its slot.
        if (response.guid == null) {
            stateStore.emit(LegacyScanState.Event.FailedToUploadPhoto(photo))
        } else {
            stateStore.emit(LegacyScanState.Event.UploadedPhoto(photo, response.guid))
        }
    }

    private fun onPhotoUploadFailed(photo: LegacyScanPhoto, error: Throwable) {
        // The error itself is dropped; only the slot is reported.
        stateStore.emit(LegacyScanState.Event.FailedToUploadPhoto(photo))
    }
}
