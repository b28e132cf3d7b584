package app.config;

import java.util.Map;

/**
 * Implementations hold native or other resources until close is called.
 */
public interface Interpreter2 
{

	/** Runs inference for a model with one input and one output. */
    void run(Object input, Object output);

    /** Runs inference for a model with several inputs or several outputs. */
  @SuppressWarnings("rawtypes")
    void runForMultipleInputsOutputs(Object[] inputs, Map outputs);

    /** Release resources associated with the {@code Interpreter}. */
    void close();

}
