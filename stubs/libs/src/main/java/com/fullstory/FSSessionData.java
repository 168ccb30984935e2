// Stand-in for the FullStory SDK (com.fullstory): small replacement written for this project, not the library's code.
package com.fullstory;

/** What the ready callback is told about the recording session. */
public class FSSessionData {
    private final String currentSessionURL;

    public FSSessionData(String currentSessionURL) {
        this.currentSessionURL = currentSessionURL;
    }

    public String getCurrentSessionURL() {
        return currentSessionURL;
    }
}
