package di;

import android.view.View;

import app.fullstory.FullStoryManager;

/** Keeps a view's content out of session recordings: the view gets the recorder's privacy class. */
public class PrivacyMasker {
    public void mask(View view, String privacyClass) {
        FullStoryManager.addClass(view, privacyClass);
    }
}
