/*
 * Component view that the Hilt base casts to, injecting LivePageActivity's members.
 */
package com.elnetia.plugin.elmelio.live.livepage;

public interface LivePageInjector {

    void inject(LivePageActivity livePageActivity);

}
