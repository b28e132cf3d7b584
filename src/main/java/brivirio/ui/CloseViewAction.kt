package brivirio.ui

import viewimages.ViewImagesAction

/**
 * Closes the reported-damages screen or the image viewer.
 */
data object CloseViewAction : BriviRioAction, ViewImagesAction
