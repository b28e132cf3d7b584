// Stand-in for Urban Airship's MessageWebView (com.urbanairship:urbanairship-message-center),
// which the Maven registry does not serve: a WebView that shows a message's body page.
package com.urbanairship.messagecenter.webkit;

import android.content.Context;
import android.webkit.WebView;

import com.urbanairship.messagecenter.Message;

public class MessageWebView extends WebView {

    public MessageWebView(Context context) {
        super(context);
    }

    public void loadMessage(Message message) {
        loadUrl(message.getBodyUrl());
    }
}
