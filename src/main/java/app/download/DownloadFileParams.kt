package app.download

/** The file at [url], saved in the app's files directory as [fileName]. */
data class DownloadFileParams(
    val url: String,
    val fileName: String,
)
