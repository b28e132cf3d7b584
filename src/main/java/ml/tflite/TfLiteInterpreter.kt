/*
 * Implements Interpreter2 by forwarding close, run and runForMultipleInputsOutputs to an
 * InterpreterApi built from the model buffer and converted Options. The output map is cast
 * unchecked to Map<Int, Any>, so its keys aren't verified here.
 */
package ml.tflite

import app.config.Interpreter2
import app.config.Options
import java.nio.ByteBuffer
import org.tensorflow.lite.InterpreterApi

class TfLiteInterpreter(
    byteBuffer: ByteBuffer,
    options: Options
): Interpreter2 {
    private val interpreter = InterpreterApi.create(byteBuffer, options.toInterpreterApiOptions())

    override fun close() = interpreter.close()
    override fun run(input: Any, output: Any) = interpreter.run(input, output)
    override fun runForMultipleInputsOutputs(
        inputs: Array<out Any>, outputs: Map<*, *>
    ) = interpreter.runForMultipleInputsOutputs(inputs, @Suppress("UNCHECKED_CAST") (outputs as Map<Int, Any>))
}
