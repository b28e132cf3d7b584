package presentation.viewdocument

/** A one-shot step the document screen hands to its fragment (share, go back). */
interface ViewDocumentViewAction
