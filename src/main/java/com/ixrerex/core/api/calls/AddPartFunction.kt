package com.ixrerex.core.api.calls

class AddPartFunction(private val receiver: UploadCall) : Function3<Array<String>, Any, Int, Unit> {
    override fun invoke(p1: Array<String>, p2: Any, p3: Int) {
        receiver.addPart(p1, p2, p3)
    }
}
