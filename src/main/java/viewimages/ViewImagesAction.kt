package viewimages

/**
 * One-shot actions the image viewer hands to its fragment.
 */
interface ViewImagesAction
