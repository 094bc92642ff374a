/*
 * Callback that PubSubMeta calls, each time on a new thread, with a message's text.
 */
package com.valvabex.dfish.cache.message;

public interface MessageReceiver {

    void receive(String message);

}
