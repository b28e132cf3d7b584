package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

/**
 * 帧信号流的收集器。
 *
 * 每收到一个信号，就在 [DispatcherProvider.dispatcher] 提供的上下文中运行 [EmitLambda] 处理它。
 *
 * @param scope 所在的协程作用域
 * @param owner [FlowHolder] 实例
 */
class FlowEmitter(
    private val scope: CoroutineScope,
    private val owner: FlowHolder,
) : FlowCollector<CaptureFrames.FrameSignals> {

    /**
     * 处理一个信号，挂起直到 [EmitLambda] 运行完毕。
     */
    override suspend fun emit(value: CaptureFrames.FrameSignals) {
        // 返回的字符串在这里不使用
        ComponentRegistry.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // A new EmitLambda is built for each signal, so every emission carries its own value and
        // owner. The cast before it throws if the registry call returns anything but a String, and
        // then nothing is launched.
        withContext(Dispatchers.Main) { EmitLambda(value, owner)(this) }
    }
}
