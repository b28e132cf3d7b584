/*
 * Wraps a DelegateCameraData as a one-argument Kotlin function reference, so calling it with a
 * DaClient2 event forwards that event to the record's handleEvent.
 */
package ixrerex.liveness

import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.DelegateCameraData

import kotlin.jvm.internal.FunctionReferenceImpl

class DelegateEventHandlerRef(data: DelegateCameraData) :
    FunctionReferenceImpl(
        1,
        data,
        DelegateCameraData::class.java,
        "handleEvent",
        "handleEvent(Lcom/ixrerex/liveness/DaClient2\$Event;)V",
        0
    ),
    Function1<DaClient2.Event, Unit> {
    override fun invoke(event: DaClient2.Event) {
        (receiver as DelegateCameraData).handleEvent(event)
    }
}
