/*
 * Declares one injection method that receives a MessageViewDialogFragment instance to fill.
 */
package app.messageview.compose;

import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewDialogFragment;

public interface MessageViewDialogFragmentInjector {

    void injectMessageViewDialogFragment(MessageViewDialogFragment instance);
}
