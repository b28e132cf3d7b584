/*
 * Wraps UploadCall.addPart as a three-argument function, passing headers, data and length straight
 * through.
 */
package com.ixrerex.core.api.calls

class AddPartFunction(private val receiver: UploadCall) : Function3<Array<String>, Any, Int, Unit> {
    override fun invoke(headers: Array<String>, data: Any, length: Int) {
        receiver.addPart(headers, data, length)
    }
}
