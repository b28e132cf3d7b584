package pelrenex;

import node.ConfirmDialogState;

/**
 * Pre returns true to consume the event before the main handler sees it.
 */
public interface PelreNexHandler extends ConfirmDialogState {
    boolean onPrePelreNexEvent(PelreNexEvent pelreNexEvent);

    boolean onPelreNexEvent(PelreNexEvent pelreNexEvent);
}
