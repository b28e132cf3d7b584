package app.photo

/**
 * What the picture picker's view model asks its dialog to do next: open a picker or the camera, or
 * close with or without a result.
 */
interface DialogState
