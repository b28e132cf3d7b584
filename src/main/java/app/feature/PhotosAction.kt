package app.feature

/** A one-shot request of the car photos screen (RequestDeletePhoto, FallbackHandler: check-up, DefaultHandler: back). */
interface PhotosAction
