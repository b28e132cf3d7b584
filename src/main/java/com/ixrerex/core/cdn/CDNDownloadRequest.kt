package com.ixrerex.core.cdn

/** One file of a feature on the CDN: the feature name, the file path and its SHA-256 (hex, may be empty). */
interface CDNDownloadRequest {
    val name: String
    val file: String
    val checksum: String
}
