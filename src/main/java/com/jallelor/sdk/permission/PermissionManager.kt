package com.jallelor.sdk.permission

import android.content.Context

/**
 * The camera permission holder handed to the streamer and its client; they call no member of it.
 */
internal class PermissionManager(context: Context)
