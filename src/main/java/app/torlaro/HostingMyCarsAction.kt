package app.torlaro

import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

/** A one-shot request of the my-cars screen (HostingMyCarsScreen handles each, then clears it). */
interface TorroNoEvent

object IdleAction : TorroNoEvent

/** Asks before the list turns into delete mode. */
object TortaZaDialog : TorroNoEvent

/** The car waits for the host's registration: the timeline. */
object TortaZaAction : TorroNoEvent

/** The car's check-up is in progress. */
object MyMembershipAction : TorroNoEvent

data class NavigateToDocumentsUpload(val mode: DocumentsUploadMode) : TorroNoEvent

/** A dialog of the my-cars screen. */
interface DeleteDialogState

data class ErrorMessageDialog(val message: String) : DeleteDialogState
