package com.velravio.sportysoccer.activities;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the soccer game's screens; gives them the content view that overlays are added to.
 */
public abstract class GenericBaseActivity extends AppCompatActivity {

    /**
     * The activity's content frame (android.R.id.content).
     */
    protected ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }
}
