package app.documents

/** Where the necessary-documents screen goes next (OpenCarDetailsIntro, NavigateBack). */
interface NecessaryDocumentsRoute
