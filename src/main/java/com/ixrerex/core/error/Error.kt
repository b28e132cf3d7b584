package com.ixrerex.core.error

import com.ixrerex.core.enums.ErrorCase

/** An error a scan part hands to its session: its case, with the backend's code and the HTTP status where there is one. */
class Error(val errorCase: ErrorCase, val code: Int, val status: Int)
