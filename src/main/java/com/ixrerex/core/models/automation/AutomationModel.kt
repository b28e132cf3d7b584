package com.ixrerex.core.models.automation

import java.io.Serializable

/** Automation data of a captured part; a face taken by the liveness SDK carries an empty one. */
class AutomationModel : Serializable
