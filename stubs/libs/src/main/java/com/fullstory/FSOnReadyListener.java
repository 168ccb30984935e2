// Stand-in for the FullStory SDK (com.fullstory): small replacement written for this project, not the library's code.
package com.fullstory;

/** Called once a recording session has started. */
public interface FSOnReadyListener {
    void onReady(FSSessionData sessionData);
}
