/*
 * Callback that receives an AuthorEvent so the implementer can update its state from it.
 */
package com.alrorio.author.connect.core.rest;

import com.alrorio.author.connect.core.events.AuthorEvent;

public interface MQTTFromTabListener {
    void updateStateByEvent(AuthorEvent event);
}
