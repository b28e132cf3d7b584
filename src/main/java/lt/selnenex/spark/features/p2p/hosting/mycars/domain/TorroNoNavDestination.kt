/*
 * Declares a fixed set of destination keys as enum constants, with no behavior attached.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.domain

enum class TorroNoNavDestination {
    CarDetails,
    CheckupInProgress,
    ContactYouSoon,
    UploadInsurance,
    ResumeRegistration,
    UpdateDocuments,
    RejectedCarInfo,
    RejectedDocumentInfo,
}
