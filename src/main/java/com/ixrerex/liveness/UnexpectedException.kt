/*
 * An Exception whose message is optional and defaults to null, with no behavior of its own.
 */
package com.ixrerex.liveness

class UnexpectedException : Exception {
    constructor(message: String? = null) : super(message)
}
