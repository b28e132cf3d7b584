package com.ixrerex.core.preload

/** Path of the SDK's files on the CDN. */
internal object CDNPaths {
    const val basePath: String = "android/"
}

/** The version number in a version string such as "4.12.1 (6)". */
internal val versionRegex = Regex("""\d+(\.\d+)*""")
