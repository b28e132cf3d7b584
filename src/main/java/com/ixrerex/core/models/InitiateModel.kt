package com.ixrerex.core.models

import java.io.Serializable

/** What the backend's initiate answered that later steps read: the workflow run's id. */
class InitiateModel : Serializable {
    var workflowExecutionId: String? = null
}
