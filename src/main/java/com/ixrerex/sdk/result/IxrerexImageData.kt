package com.ixrerex.sdk.result

import java.io.Serializable

/** The captured images of a credential, by part name. */
class IxrerexImageData internal constructor(val images: Map<String, String>) : Serializable
