/*
 * Backs a screen where a host uploads the car documents that need action. A single
 * MutableStateFlow holds the screen state and is exposed read-only. At construction the mode from
 * the navigation arguments picks the texts, and then the car details decide which document
 * sections appear. Each picked file is checked for size and added as an uploading item. After a
 * successful upload the item is marked finished and, one second later, ready to remove. One-off
 * dialogs and actions stay in the state until the UI clears them through clearErrorMessage or
 * clearAction.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import app.pribenex.DocumentItem
import app.pribenex.DocumentSection
import app.pribenex.withDocuments
import app.torrono.CarDocument
import app.photo.UriFileResolver
import app.util.ResourceProvider
import app.util.fileSizeMb
import documentsupload.DocumentsUploadAction.DocumentSelectionAction as SelectDocumentTypeAction
import documentsupload.DocumentsUploadAction.ExpiredDocumentsMode
import documentsupload.DocumentsUploadAction.FirstTimeDocumentsMode
import documentsupload.DocumentsUploadAction.NavigateBack
import documentsupload.DocumentsUploadDialog.ErrorMessage
import documentsupload.DocumentsUploadDialog.FileTooLargeError
import documentsupload.DocumentsUploadDialog.SuccessDialog as SubmitSuccessDialog
import documentsupload.DocumentsUploadViewState
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import p2p.host.DeleteDocumentUseCase
import p2p.host.GetTorroNoDetailsUseCase
import p2p.host.SubmitCarForRevisionUseCase
import p2p.host.UploadCarDocumentUseCase
import p2p.host.UploadDocumentRequest
import lt.selnenex.spark.features.p2p.presentation.UploadState
import usecase2.UseCaseResult

class DocumentsUploadViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val uploadCarDocumentUseCase: UploadCarDocumentUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val submitCarForRevisionUseCase: SubmitCarForRevisionUseCase,
    private val getTorroNoDetailsUseCase: GetTorroNoDetailsUseCase,
    private val fileUtil: UriFileResolver,
    private val dispatcherIo: CoroutineDispatcher
) : ViewModel() {

    /**
     * The mode is read once from the saved navigation arguments, and every later mode check and
     * carId lookup goes through this state.
     */
    private val mutableState = MutableStateFlow(
        DocumentsUploadViewState(
            mode = DocumentsUploadFragmentArgs.fromSavedStateHandle(savedStateHandle).mode
        )
    )

    /**
     * Read-only view for the UI, so the screen can only change the state through the public event
     * methods below.
     */
    val uiState = mutableState.asStateFlow()

    init {
        // Chooses the screen texts by mode. In ExpiredDocuments mode the plate number is formatted
        // into the title; RejectedDocuments and FirstTimeDocumentsUpload share the same texts.
        when (val mode = uiState.value.mode) {
            is ExpiredDocuments -> {
                mutableState.update {
                    it.copy(
                        title = resourceProvider.getFormattedString(R.string.expired_documents_review_title, mode.plateNumber),
                        description = resourceProvider.getString(R.string.expired_documents_review_description),
                        buttonTitle = resourceProvider.getString(R.string.expired_documents_review_button_text),
                        toolbarTitle = resourceProvider.getString(R.string.expired_documents_review_toolbar_title)
                    )
                }
            }
            is RejectedDocuments, is FirstTimeDocumentsUpload -> {
                mutableState.update {
                    it.copy(
                        title = resourceProvider.getString(R.string.documents_upload_title),
                        description = resourceProvider.getString(R.string.documents_upload_description),
                        buttonTitle = resourceProvider.getString(R.string.documents_upload_button_text),
                        toolbarTitle = resourceProvider.getString(R.string.documents_upload_toolbar_title)
                    )
                }
            }
        }
        // Runs after the texts are set, for the car whose id is carried by the mode.
        loadRequiredDocuments(uiState.value.mode.carId)
    }

    private fun loadRequiredDocuments(carId: Int) {
        viewModelScope.launch {
            when (val details = getTorroNoDetailsUseCase.execute(carId)) {
                is UseCaseResult.Success -> {
                    // Sections are added in a fixed order: insurance, technical inspection,
                    // registration. Only documents whose isActionRequired() is true get a section.
                    // With `== true`, a null documents object or a null entry counts as false, so
                    // that document is skipped. For example, if only the registration needs
                    // action, the list holds one section.
                    val list = mutableListOf<DocumentSection>()

                    if (details.data.documents?.carInsurance?.isActionRequired() == true)
                        list.add(
                            DocumentSection(
                                heading = resourceProvider.getString(R.string.upload_documents_insurance_title),
                                uploadTitle = resourceProvider.getString(R.string.upload_documents_standard_text),
                                documentType = CarDocumentType.CarInsurance
                            )
                        )
                    if (details.data.documents?.carTechnicalInspection?.isActionRequired() == true)
                        list.add(
                            DocumentSection(
                                heading = resourceProvider.getString(R.string.upload_documents_technical_inspection_title),
                                uploadTitle = resourceProvider.getString(R.string.upload_documents_technical_inspection_text),
                                documentType = CarDocumentType.CarTechnicalInspection
                            )
                        )
                    if (details.data.documents?.carRegistration?.isActionRequired() == true)
                        list.add(
                            DocumentSection(
                                heading = resourceProvider.getString(R.string.upload_documents_registration_title),
                                uploadTitle = resourceProvider.getString(R.string.upload_documents_registration_text),
                                documentType = CarDocumentType.CarRegistration
                            )
                        )

                    // Replaces the whole section list and clears the loading flag, so the sections
                    // are built only from this response.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            documentSections = list.toList()
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    // On failure the section list is left unchanged and the use case's message is
                    // shown as a dialog.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            dialog = ErrorMessage(details.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    private fun uploadDocument(
        documentType: CarDocumentType,
        uri: Uri
    ) {
        // Runs on the injected IO dispatcher because the code resolves a file from a Uri and
        // performs a network upload. The whole body is inside the try, so any Exception below ends
        // in the generic file-retrieve message.
        viewModelScope.launch(dispatcherIo) {
            try {
                // A null result is turned into an exception so it reaches the catch block and
                // shows the file-retrieve error.
                val file = fileUtil.resolveFile(uri)
                    ?: throw IllegalStateException("Failed to retrieve file from Uri")

                val selectedFileSize = file.fileSizeMb()
                // The limit is strictly greater than 5.0, so a file of exactly 5.0 passes. A file
                // of 5.2 shows FileTooLargeError and adds no item and no upload.
                if (selectedFileSize > 5.0) {
                    mutableState.update {
                        it.copy(
                            dialog = FileTooLargeError
                        )
                    }
                    return@launch
                }

                // Step 1: Find the section for the given document type
                val updatedDocumentSections = mutableState.value.documentSections.toMutableList()
                // If the picked type has no section on screen, the file is silently ignored and
                // nothing is uploaded.
                val sectionIndex = updatedDocumentSections.indexOfFirst { it.documentType == documentType }
                if (sectionIndex == -1) return@launch // No matching section found

                // Retrieve the section
                val section = updatedDocumentSections[sectionIndex]
                // A local working copy of this section's documents, used to track the
                // placeholder's index.
                val updatedDocuments = section.documents.toMutableList()

                // Add a new document item to uploading state
                val ongoingUploadDocument = DocumentItem(
                    fileName = file.name,
                    uploadState = UploadState.Uploading,
                    id = UUID.randomUUID().toString(),
                    uploadId = null
                )
                // The random UUID id lets this item be found again later, even when two picked
                // files have the same name.
                updatedDocuments.add(ongoingUploadDocument)
                updatedDocumentSections[sectionIndex] = section.copy(documents = updatedDocuments.toList())
                // The placeholder is appended to the type's section inside update, so it uses the
                // state as it is at that moment rather than the snapshot read above.
                mutableState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs + ongoingUploadDocument }) }

                // Step 2: Perform the upload
                val uploadRequest = UploadDocumentRequest(
                    CarDocument(file, documentType),
                    carId = mutableState.value.mode.carId
                )
                // The outcome is written into the state as it is then, so only this upload's item in
                // its own section is changed and other uploads and removals made meanwhile stay.
                when (val result = uploadCarDocumentUseCase.execute(uploadRequest)) {
                    is UseCaseResult.Error -> {
                        // On upload failure the placeholder is removed again and the error message
                        // is shown, so no item stays stuck in the Uploading state.
                        updatedDocuments.remove(ongoingUploadDocument)
                        updatedDocumentSections[sectionIndex] = section.copy(documents = updatedDocuments.toList())
                        mutableState.update {
                            it.copy(
                                documentSections = it.documentSections.withDocuments(documentType) { docs -> docs - ongoingUploadDocument },
                                dialog = ErrorMessage(result.error.errorMessage)
                            )
                        }
                        return@launch
                    }
                    is UseCaseResult.Success -> {
                        // The returned value is kept as the item's uploadId. removeDocument later
                        // needs it to delete the file on the server.
                        val uploadId = result.data
                        // The placeholder was just appended to the local list, so it is normally
                        // found at its last index. The `> -1` check guards the updates below.
                        val uploadingDocumentIndex = updatedDocuments.indexOfFirst { it.id == ongoingUploadDocument.id }
                        // Step 4: Update the state to "Finished"
                        if (uploadingDocumentIndex > -1) {
                            updatedDocuments[uploadingDocumentIndex] =
                                ongoingUploadDocument.copy(
                                    uploadId = uploadId,
                                    uploadState = UploadState.UploadFinished
                                )

                            updatedDocumentSections[sectionIndex] =
                                section.copy(documents = updatedDocuments.toList())
                            // Replaces only the item with this id in the current state. If the
                            // user removed the item while it was uploading, nothing matches and it
                            // stays removed.
                            mutableState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs.map { d -> if (d.id == ongoingUploadDocument.id) updatedDocuments[uploadingDocumentIndex] else d } }) }

                            // Step 5: Wait for 1 second, then update the state to "ReadyToRemove"
                            delay(1000)

                            // After UploadFinished has been shown for one second, the same item
                            // moves to ReadyToRemove with the same uploadId.
                            updatedDocuments[uploadingDocumentIndex] =
                                ongoingUploadDocument.copy(
                                    uploadId = uploadId,
                                    uploadState = UploadState.ReadyToRemove
                                )

                            updatedDocumentSections[sectionIndex] =
                                section.copy(documents = updatedDocuments.toList())
                            // Matches by id again, because other uploads or removals may have
                            // changed the section during the delay.
                            mutableState.update { it.copy(documentSections = it.documentSections.withDocuments(documentType) { docs -> docs.map { d -> if (d.id == ongoingUploadDocument.id) updatedDocuments[uploadingDocumentIndex] else d } }) }
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers a failed Uri resolution as well as any other exception thrown inside the
                // try, all with the same file-retrieve message.
                mutableState.update {
                    it.copy(dialog = ErrorMessage(resourceProvider.getString(R.string.upload_documents_error_file_retrieve)))
                }
            }
        }
    }

    /**
     * The server delete is launched without waiting, and its result is not used. The item has
     * already been taken out of the state by removeDocument.
     */
    private fun deleteDocument(documentId: String) {
        viewModelScope.launch {
            deleteDocumentUseCase.execute(documentId)
        }
    }

    private fun submitCarForRevision() {
        // Ignores the call while a load or submit is marked as running, so repeated taps do not
        // send several submissions.
        if (uiState.value.isLoading) return
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            // The car id comes from the mode fixed at construction.
            when (val result =
                submitCarForRevisionUseCase.execute(uiState.value.mode.carId)) {
                is UseCaseResult.Success -> {
                    // Success only clears loading and shows the success dialog. Any navigation
                    // after that is left to the UI.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            dialog = SubmitSuccessDialog
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            dialog = ErrorMessage(result.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    // Events
    fun clearErrorMessage() {
        // Setting the dialog to null lets the same dialog be shown again later, since a StateFlow
        // does not emit a value equal to its current one.
        mutableState.update {
            it.copy(
                dialog = null
            )
        }
    }

    /**
     * The enum name is sent as a string. It comes back through onDocumentPicked, where valueOf
     * turns it into the type again.
     */
    fun setSelectedDocumentType(documentType: CarDocumentType) {
        mutableState.update {
            it.copy(
                action = SelectDocumentTypeAction(documentType.name)
            )
        }
    }

    /**
     * Emitted as a pending action. The UI must call clearAction after handling it.
     */
    fun navigateBack() {
        mutableState.update {
            it.copy(
                action = NavigateBack
            )
        }
    }

    /**
     * A null uri (for example, the picker was closed) or a null type does nothing. A non-null type
     * must match a CarDocumentType constant name, or valueOf throws here on the caller's thread.
     */
    fun onDocumentPicked(uri: Uri?, documentType: String?) {
        if (uri == null || documentType == null) return
        uploadDocument(CarDocumentType.valueOf(documentType), uri)
    }

    /**
     * Only items that finished uploading have an uploadId, so only those are deleted on the
     * server. Items still uploading are just removed from the screen.
     */
    fun removeDocument(documentItem: DocumentItem, documentType: CarDocumentType) {
        documentItem.uploadId?.let {
            deleteDocument(it)
        }

        // Works on a snapshot of the sections. If no section has this type, the state is left
        // unchanged.
        val updatedDocumentSections = mutableState.value.documentSections.toMutableList()
        val sectionIndex = updatedDocumentSections.indexOfFirst { it.documentType == documentType }

        if (sectionIndex != -1) {
            val section = updatedDocumentSections[sectionIndex]
            val updatedFiles = section.documents.toMutableList()

            // Removes the first item equal to the given one. If nothing matches, the section is
            // rewritten with the same items.
            updatedFiles.remove(documentItem)
            updatedDocumentSections[sectionIndex] =
                section.copy(documents = updatedFiles.toList()) // Create a new copy
            mutableState.update { it.copy(documentSections = updatedDocumentSections.toList()) }
        }
    }

    /**
     * Public entry point for the UI; the isLoading guard inside submitCarForRevision still
     * applies.
     */
    fun submitCarForRevisionAction() {
        submitCarForRevision()
    }

    /**
     * Any open dialog is closed along with the action. ExpiredDocumentsMode carries the car id,
     * while the other two modes share one action without data.
     */
    fun showDocumentsHint() {
        when (val mode = uiState.value.mode) {
            is ExpiredDocuments -> mutableState.update {
                it.copy(
                    action = ExpiredDocumentsMode(mode.carId),
                    dialog = null
                )
            }
            is RejectedDocuments,
            is FirstTimeDocumentsUpload -> mutableState.update {
                it.copy(
                    action = FirstTimeDocumentsMode,
                    dialog = null
                )
            }
        }
    }

    /**
     * Clears whichever one-off action is pending.
     */
    fun clearAction() {
        // Setting the action to null lets an equal action be emitted again later, because the
        // StateFlow would otherwise not emit a repeated value.
        mutableState.update {
            it.copy(
                action = null
            )
        }
    }
}
