package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import java.io.Serializable

/** Whether documents are found automatically (the document finder) for the rest of the session. */
class ExtractionModeModel(val docFinderEnabled: Boolean = true) : StaticModel, Serializable
