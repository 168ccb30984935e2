package app.dravenor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A list page of the bet history: once its view stands, it reads its arguments (and starts its
 * first load from them).
 */
public abstract class ListFragmentBase extends Fragment {

    public abstract void readArguments();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
    }
}
