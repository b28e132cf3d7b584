package com.ixrerex.core.models

/** Takes the response body of a call, read by parser into [data]. */
class ApiCallDataModel<T>(private val parser: (String) -> T) {
    var data: T? = null
        private set

    fun parse(body: String) {
        data = parser(body)
    }
}
