/*
 * Base activity that, on every start, tags its content root with the fs-unmask class through
 * FullStoryManager, but only for subclasses that implement AccountChangeListener2.
 */
package com.elnetia.android.widget;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.fullstory.AccountChangeListener2;
import app.fullstory.FullStoryManager;

public class FsMaskActivity extends AppCompatActivity {
    protected ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (this instanceof AccountChangeListener2)
            FullStoryManager.addClass(getContentView(), "fs-unmask");
    }
}
