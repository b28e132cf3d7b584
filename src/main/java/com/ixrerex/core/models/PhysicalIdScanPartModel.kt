package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.FileData
import com.ixrerex.core.util.FileDataInterface
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject
import java.io.Serializable

/**
 * A side of a physical document: the document the user chose, the data read from it (if any),
 * and the extra images taken for the classifier, by upload type.
 */
class PhysicalIdScanPartModel(val selectionModel: SelectionModel) : ScanPartModel(), StaticModel {
    var credentialPart = IxrerexCredentialPart.FRONT
    var supplementalImages: List<SupplementalImages> = emptyList()
    var usability = true
    var documentData: DocumentData? = null
    val classifierImages = HashMap<String, ClassifierImage>()

    fun imageForClassifier(fileType: String): ClassifierImage? = classifierImages[fileType]

    fun imageDataForClassifier(fileType: String): FileDataInterface? = imageForClassifier(fileType)?.fileData

    class SelectionModel(val country: Country, val physicalDocumentType: PhysicalDocumentType, val variant: Variant) : Serializable

    class PhysicalDocumentType(val idType: IxrerexDocumentType) : Serializable

    class Variant(val variant: DocumentVariant) : Serializable

    enum class DocumentVariant { PLASTIC, PAPER }

    class ClassifierImage(val fileData: FileData, val usabilityExpected: Boolean) : Serializable

    /** What was read from the document, written into the part's request. */
    interface DocumentData : Serializable {
        val issuingCountry: String?

        fun fillRequest(json: JSONObject, part: PhysicalIdScanPartModel)
    }
}
