package com.ixrerex.core.network

import java.io.InputStream

/** Status, length and body stream of one download. */
class DownloadResponse(val responseCode: Int, val contentLength: Int, val inputStream: InputStream?)
