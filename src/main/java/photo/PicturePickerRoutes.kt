package photo

import android.net.Uri
import app.photo.DialogState

/** Pick one picture from the gallery. */
object CardOnlyRoute : DialogState

/** Pick several pictures from the gallery. */
object MultipleCardsRoute : DialogState

/** Pick any file (a document) instead of a picture. */
object CardsRoute : DialogState

/** Close the dialog and answer nothing. */
object CloseWithNoResult : DialogState

/** Open the camera, which writes the picture to uri. */
data class OpenCameraRoute(val uri: Uri) : DialogState
