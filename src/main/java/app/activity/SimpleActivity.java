/*
 * Activity with no behaviour of its own; onCreate only runs the BaseActivity2 setup.
 */
package app.activity;

import android.os.Bundle;

import com.elnetia.android.activity.BaseActivity2;

public class SimpleActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
