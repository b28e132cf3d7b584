package Fd;

import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.MessagesFragment;

/**
 * Members injector for MessagesFragment, implemented by the fragment component; MessagesFragmentBase calls it once on attach.
 */
public interface MessagesFragmentInjector {
    void injectMessagesFragment(MessagesFragment instance);
}
