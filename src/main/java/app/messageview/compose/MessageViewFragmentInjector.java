/*
 * Declares one injection method that receives a MessageViewFragment instance to fill.
 */
package app.messageview.compose;

import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragment;

public interface MessageViewFragmentInjector {

    void injectMessageViewFragment(MessageViewFragment instance);
}
