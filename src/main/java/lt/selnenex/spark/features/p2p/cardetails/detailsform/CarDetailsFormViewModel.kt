/*
 * Keeps the whole car details form in one state flow and turns user input, use case results and
 * file uploads into copies of that state. Init reads the profile and caches the agreement in a
 * coroutine, and fills the odometer options at once. Document uploads run on the IO dispatcher and
 * write only their own item, moving it from Uploading to UploadFinished to ReadyToRemove.
 * saveCarDetails sends the chosen model, odometer range and plate, and applyFailure spreads server
 * validation errors onto the matching fields. A screen that sets `action` or `dialogError` must be
 * cleared before the same value can be seen as new again.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.detailsform.AgreementDialog
import app.cardetails.detailsform.CarDetailsErrorState
import app.cardetails.detailsform.CarDetailsFormViewState
import app.cardetails.detailsform.CarDetailsSaved
import app.cardetails.detailsform.CarModelSelection
import app.cardetails.detailsform.CloseScreen
import app.cardetails.detailsform.DiscardChangesDialog
import app.cardetails.detailsform.FileSizeErrorState
import app.cardetails.detailsform.HostTripAction
import app.cardetails.detailsform.OdometerItem
import app.pribenex.DocumentItem
import app.pribenex.DocumentSection
import app.pribenex.withDocuments
import app.torrono.CarDocument
import app.usecases.ProfileFetchUseCase
import app.photo.UriFileResolver
import app.util.ResourceProvider
import app.util.fileSizeMb
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error.UpdateTorroNoValidationError
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo
import lt.selnenex.spark.features.p2p.presentation.UploadState
import p2p.torrono.AgreementInfo
import p2p.torrono.GetTorroNoUseCase
import p2p.torrono.GetHostInfoUseCase
import p2p.torrono.UpdateTorroNoUseCaseParams
import p2p.torrono.UpdateTorroNoUseCase
import p2p.host.DeleteDocumentUseCase
import p2p.host.UploadCarDocumentUseCase
import p2p.host.UploadDocumentRequest
import usecase2.UseCaseResult
import usecase2.dataOrNull

/**
 * Holds the state of the car details form: model, plate number, odometer range and document
 * uploads. One-shot navigation and dialogs go out through `action` and `dialogError`, which the
 * screen resets with clearAction and clearErrors.
 */
class CarDetailsFormViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val getCarModelUseCase: GetTorroNoUseCase,
    private val uploadCarDocumentUseCase: UploadCarDocumentUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val updateCarUseCase: UpdateTorroNoUseCase,
    private val getUserProfileUseCase: ProfileFetchUseCase,
    private val getP2PAgreementUseCase: GetHostInfoUseCase,
    private val fileUtil: UriFileResolver,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Cached agreement, filled in init or by loadAgreement, so showAgreement can show the
     * dialog again without another request.
     */
    private var cachedAgreement: AgreementInfo? = null

    /**
     * The initial state takes carId from the navigation arguments and adds two document sections,
     * registration first and technical inspection second. uploadDocument and removeDocument find a
     * section by its documentType with indexOfFirst, so only the first section of a given type is
     * ever used.
     */
    private val mutableUiState = MutableStateFlow(
        CarDetailsFormViewState(
            carId = CarDetailsFormFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
            documentSections = listOf(
                DocumentSection(
                    heading = resourceProvider.getString(R.string.car_host_owner_documents),
                    uploadTitle = resourceProvider.getString(R.string.car_host_upload_file),
                    documentType = CarDocumentType.CarRegistration,
                ),
                DocumentSection(
                    heading = resourceProvider.getString(R.string.car_host_techinical_documents),
                    uploadTitle = resourceProvider.getString(R.string.car_host_upload_technical_file),
                    documentType = CarDocumentType.CarTechnicalInspection,
                ),
            ),
        ),
    )
    val uiState: StateFlow<CarDetailsFormViewState> = mutableUiState.asStateFlow()

    init {
        // Both requests run one after another in a single coroutine, so the agreement is fetched
        // only after the profile result has been applied.
        viewModelScope.launch {
            val userProfileInfoResult = getUserProfileUseCase.execute().dataOrNull()
            mutableUiState.update {
                // A failed profile fetch gives null here, so isHost is false and
                // confirmedAgreement starts as true. Only a registered host starts unconfirmed and
                // must tick the box through onConfirmCarSafeChanged.
                val isHost = userProfileInfoResult?.hostStatus == Profile.HostStatus.Registered
                it.copy(
                    confirmedAgreement = !isHost,
                )
            }

            // A failed fetch leaves the cache null, and the next showAgreement then falls back to
            // loadAgreement.
            cachedAgreement = getP2PAgreementUseCase.execute().dataOrNull()
        }
        // Runs synchronously before the coroutine above resumes. The coroutine's update copies
        // whatever state is current, so the odometer items set here are kept.
        loadOdometerOptions()
    }

    /**
     * True as soon as any one of the four checks finds input. toggleDiscardPrompt uses it to
     * choose between the discard dialog and closing at once.
     */
    private fun hasEnteredData(): Boolean {
        return with(mutableUiState.value) {
            carModel != null ||
                plateNumber.value.isNotEmpty() ||
                odometerInfo != null ||
                registrationDocuments.isNotEmpty()
        }
    }

    private fun loadAgreement() {
        viewModelScope.launch {
            // On success the result is cached and shown as a dialog. On error only dialogError is
            // set and the cache stays null, so the next showAgreement asks the server again.
            when (val result = getP2PAgreementUseCase.execute()) {
                is UseCaseResult.Error -> {
                    mutableUiState.update {
                        it.copy(
                            dialogError = CarDetailsErrorState(result.error.errorMessage),
                        )
                    }
                }

                is UseCaseResult.Success<AgreementInfo> -> {
                    cachedAgreement = result.data
                    mutableUiState.update {
                        it.copy(
                            action = AgreementDialog(
                                title = result.data.title,
                                content = result.data.content,
                            ),
                        )
                    }
                }
            }
        }
    }

    fun showAgreement() {
        // The property is copied to a local val so the null check and the title and content reads
        // see the same value.
        val savedAgreement = cachedAgreement
        if (savedAgreement == null) {
            loadAgreement()
        } else {
            mutableUiState.update {
                it.copy(
                    action = AgreementDialog(
                        title = savedAgreement.title,
                        content = savedAgreement.content,
                    ),
                )
            }
        }
    }

    fun uploadDocumentFile(uri: Uri?, type: String?) {
        // A null uri or type, for example when the picker was cancelled, ends the call without any
        // change.
        if (uri == null || type == null) return
        // type must be the exact name of a CarDocumentType constant, as selectDocumentType sends
        // out in HostTripAction. Any other string makes enumValueOf throw here, before any
        // coroutine starts.
        uploadDocument(uri, enumValueOf<CarDocumentType>(type))
    }

    private fun uploadDocument(uri: Uri, documentType: CarDocumentType) {
        viewModelScope.launch(dispatcherIo) {
            try {
                // A null file is turned into an exception so the catch block below reports it as
                // the generic unknown error.
                val file = fileUtil.resolveFile(uri)
                    ?: throw IllegalStateException("Failed to retrieve file from Uri")
                // The limit is strictly greater than 5, so a file of exactly 5 passes and 5.1 is
                // rejected. Rejected files never reach the document list.
                if (file.fileSizeMb() > 5) {
                    mutableUiState.update { it.copy(dialogError = FileSizeErrorState) }
                    return@launch
                }

                val sections = mutableUiState.value.documentSections.toMutableList()
                val sectionIndex = sections.indexOfFirst { it.documentType == documentType }
                // If no section has this type, the upload stops silently with no item and no
                // error.
                if (sectionIndex <= -1) {
                    return@launch
                }

                val currentSection = sections[sectionIndex]
                val documents = currentSection.documents.toMutableList()
                // The random id, not the file name, identifies this item, so two uploads of files
                // with the same name stay apart in every later match.
                val pendingDocument = DocumentItem(
                    fileName = file.name,
                    uploadState = UploadState.Uploading,
                    id = UUID.randomUUID().toString(),
                    uploadId = null,
                )
                documents += pendingDocument
                sections[sectionIndex] = currentSection.copy(documents = documents.toList())
                // The item appears with Uploading status before the network call starts. Each write
                // changes only this item in the current state, so other uploads and removals stay.
                mutableUiState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs + pendingDocument }) }

                // carId is read from the state at the moment of the call.
                val result = uploadCarDocumentUseCase.execute(
                    UploadDocumentRequest(
                        document = CarDocument(file, documentType),
                        carId = mutableUiState.value.carId,
                    ),
                )
                when (result) {
                    is UseCaseResult.Error -> {
                        // The pending item is dropped and the error is shown in the same update,
                        // so the list and the dialog change together.
                        documents.remove(pendingDocument)
                        sections[sectionIndex] = currentSection.copy(documents = documents.toList())
                        mutableUiState.update {
                            it.copy(
                                documentSections = it.documentSections.withDocuments(documentType) { docs -> docs - pendingDocument },
                                dialogError = CarDetailsErrorState(result.error.errorMessage),
                            )
                        }
                    }

                    is UseCaseResult.Success -> {
                        // The returned upload id is stored on the item so that removeDocument can
                        // later delete the server copy.
                        val uploadId = result.data
                        // pendingDocument was appended to this local list above, so the lookup
                        // finds it.
                        val targetIndex = documents.indexOfFirst { it.id == pendingDocument.id }
                        if (targetIndex <= -1) return@launch
                        documents[targetIndex] = pendingDocument.copy(
                            uploadState = UploadState.UploadFinished,
                            uploadId = uploadId,
                        )
                        sections[sectionIndex] = currentSection.copy(documents = documents.toList())
                        // The map only replaces an item whose id matches. If the user removed the
                        // item meanwhile, nothing matches and the item is not added back.
                        mutableUiState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs.map { d -> if (d.id == pendingDocument.id) documents[targetIndex] else d } }) }
                        // The one-second pause keeps the finished state on screen. The write after
                        // it uses the same id match, so a removal during the pause also stays.
                        delay(1000L)
                        // After a short pause the finished upload becomes removable
                        documents[targetIndex] = pendingDocument.copy(
                            uploadState = UploadState.ReadyToRemove,
                            uploadId = uploadId,
                        )
                        sections[sectionIndex] = currentSection.copy(documents = documents.toList())
                        mutableUiState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs.map { d -> if (d.id == pendingDocument.id) documents[targetIndex] else d } }) }
                    }
                }
            } catch (exception: Exception) {
                // Catches any exception from resolving the file, reading its size or the upload
                // call, and shows the generic error text.
                mutableUiState.update {
                    it.copy(
                        dialogError = CarDetailsErrorState(
                            resourceProvider.getString(R.string.error_unknown),
                        ),
                    )
                }
            }
        }
    }

    private fun loadOdometerOptions() {
        // Five options in fixed order from 0–25 up to over 100. Each type keeps the resource title
        // that selectOdometer later copies into odometerValue.
        mutableUiState.update {
            it.copy(
                odometerItems = listOf(
                    OdometerItem(
                        type = OdometerInfo.Km0To25,
                        title =
                        resourceProvider.getString(R.string.odometer_km_0_25),
                    ),
                    OdometerItem(
                        type = OdometerInfo.Km25To50,
                        title =
                        resourceProvider.getString(R.string.odometer_km_25_50),
                    ),
                    OdometerItem(
                        type = OdometerInfo.Km50To75,
                        title =
                        resourceProvider.getString(R.string.odometer_km_50_75),
                    ),
                    OdometerItem(
                        type = OdometerInfo.Km75To100,
                        title =
                        resourceProvider.getString(R.string.odometer_km_75_100),
                    ),
                    OdometerItem(
                        type = OdometerInfo.KmOver100,
                        title =
                        resourceProvider.getString(R.string.odometer_km_over_100),
                    ),
                ),
            )
        }
    }

    fun updateCarModel(carModelId: Int) {
        viewModelScope.launch {
            // A failed lookup gives null. The field is then shown empty, with no error, and
            // saveCarDetails will not proceed because modelId is null.
            val carModel = getCarModelUseCase.execute(carModelId).dataOrNull()
            mutableUiState.update {
                it.copy(
                    carModel = carModel,
                    carModelValue = it.carModelValue.copy(
                        isValid = true,
                        errorMessage = null,
                        value = carModel?.name ?: "",
                    ),
                )
            }
        }
    }

    private fun deleteDocument(documentIdentifier: String) {
        viewModelScope.launch {
            // The result is not read, so the item leaves the list in removeDocument whatever the
            // server answers.
            deleteDocumentUseCase.execute(documentIdentifier)
        }
    }

    private fun applyFailure(error: UseCaseResult.Error) {
        // Loading ends before any field errors are applied, so the form becomes usable again on
        // every failure path.
        mutableUiState.update { it.copy(isLoading = false) }
        val updateCarError = error.error
        // For validation errors, each non-null message marks only its own field invalid, in a
        // separate update. For example, a plate message alone leaves the odometer and model fields
        // untouched.
        if (updateCarError is UpdateTorroNoValidationError) {
            updateCarError.plateNumber?.let { message ->
                mutableUiState.update {
                    it.copy(
                        plateNumber = it.plateNumber.copy(
                            isValid = false,
                            errorMessage = message,
                        ),
                    )
                }
            }
            updateCarError.odometer?.let { message ->
                mutableUiState.update {
                    it.copy(
                        odometerValue = it.odometerValue.copy(
                            isValid = false,
                            errorMessage = message,
                        ),
                    )
                }
            }
            updateCarError.modelId?.let { message ->
                mutableUiState.update {
                    it.copy(
                        carModelValue = it.carModelValue.copy(
                            isValid = false,
                            errorMessage = message,
                        ),
                    )
                }
            }
        } else {
            // Any other error becomes a dialog with the error's own message.
            mutableUiState.update {
                it.copy(
                    isLoading = false,
                    dialogError = CarDetailsErrorState(updateCarError.errorMessage),
                )
            }
        }
    }

    fun updatePlateNumber(plateNumber: String) {
        // Input longer than 10 characters is dropped whole and the previous value stays. For
        // example, typing an 11th character has no effect.
        if (plateNumber.length > 10) return
        mutableUiState.update {
            it.copy(
                plateNumber = it.plateNumber.copy(
                    value = plateNumber.uppercase(),
                    isValid = true,
                    errorMessage = null,
                ),
            )
        }
    }

    fun selectDocumentType(documentType: CarDocumentType) {
        // The constant's name travels through the action and comes back as the type argument of
        // uploadDocumentFile.
        mutableUiState.update { it.copy(action = HostTripAction(documentType.name)) }
    }

    fun selectOdometer(item: OdometerItem) {
        mutableUiState.update {
            it.copy(
                odometerInfo = item.type,
                odometerValue = it.odometerValue.copy(value = item.title, isValid = true, errorMessage = null),
            )
        }
    }

    fun saveCarDetails() {
        // These values are read once before the check. The plate number is read later, inside the
        // coroutine, after loading has been set.
        val modelId = mutableUiState.value.carModel?.id
        val odometerType = mutableUiState.value.odometerInfo
        val carId = mutableUiState.value.carId
        // If the state is invalid or the model or odometer range is missing, the call does nothing
        // and shows no message.
        if (mutableUiState.value.isValid &&
            modelId != null && odometerType != null
        ) {
            viewModelScope.launch {
                mutableUiState.update { it.copy(isLoading = true) }
                when (
                    val result = updateCarUseCase.execute(
                        UpdateTorroNoUseCaseParams(
                            carId = carId,
                            modelId = modelId,
                            odometerInfo = odometerType,
                            plateNumber = mutableUiState.value.plateNumber.value,
                        ),
                    )
                ) {
                    is UseCaseResult.Success -> {
                        mutableUiState.update {
                            // Loading ends and the screen is told the save succeeded for the same
                            // carId that was sent.
                            it.copy(isLoading = false, action = CarDetailsSaved(carId))
                        }
                    }
                    is UseCaseResult.Error -> {
                        applyFailure(result)
                    }
                }
            }
        }
    }

    fun openModelSelection() {
        mutableUiState.update {
            // -1 is sent when no model has been chosen yet.
            it.copy(
                action = CarModelSelection(
                    mutableUiState.value.carModel?.id ?: -1,
                ),
            )
        }
    }

    fun removeDocument(document: DocumentItem, documentType: CarDocumentType) {
        // A server delete happens only for items that received an uploadId, which means after a
        // successful upload. Pending items are only removed locally.
        document.uploadId?.let { deleteDocument(it) }
        val sections = mutableUiState.value.documentSections.toMutableList()
        val sectionIndex = sections.indexOfFirst { it.documentType == documentType }
        if (sectionIndex <= -1) return
        val currentSection = sections[sectionIndex]
        val documents = currentSection.documents.toMutableList()
        // Removal is by equality, so the document passed in must match the item now in the list. A
        // copy taken before its upload state changed matches nothing and is left in place.
        documents.remove(document)
        sections[sectionIndex] = currentSection.copy(documents = documents.toList())
        // The whole section list is replaced with the one built above from the state read at the
        // start of this method.
        mutableUiState.update { it.copy(documentSections = sections.toList()) }
    }

    fun onConfirmCarSafeChanged(confirmed: Boolean) {
        // Called by the agreement checkbox. It sets the same flag that init fills from the
        // profile.
        mutableUiState.update { it.copy(confirmedAgreement = confirmed) }
    }

    fun clearErrors() {
        // Must be called after a dialog is shown, or the same dialogError stays in the state.
        mutableUiState.update { it.copy(dialogError = null) }
    }

    fun clearAction() {
        // Must be called after the screen handles an action, or the same action stays in the
        // state.
        mutableUiState.update { it.copy(action = null) }
    }

    fun closeScreen() {
        // Clearing dialogError together with setting CloseScreen keeps a dialog from remaining in
        // the state while the screen closes.
        mutableUiState.update { it.copy(action = CloseScreen, dialogError = null) }
    }

    fun setSubmitting(value: Boolean) {
        // Sets the same loading flag that saveCarDetails and applyFailure change.
        mutableUiState.update { it.copy(isLoading = value) }
    }

    fun toggleDiscardPrompt() {
        // With input present only the discard dialog is set, and closing waits for closeScreen.
        // With an empty form the screen closes at once.
        if (hasEnteredData()) {
            mutableUiState.update { it.copy(dialogError = DiscardChangesDialog) }
        } else {
            mutableUiState.update { it.copy(action = CloseScreen, dialogError = null) }
        }
    }
}
