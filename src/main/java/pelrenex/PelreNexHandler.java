/*
 * Node contract with two boolean-returning callbacks, each taking a PelreNexEvent.
 */
package pelrenex;

import androidx.compose.ui.node.DelegatableNode;

public interface PelreNexHandler extends DelegatableNode {
    boolean onPrePelreNexEvent(PelreNexEvent pelreNexEvent);

    boolean onPelreNexEvent(PelreNexEvent pelreNexEvent);
}
