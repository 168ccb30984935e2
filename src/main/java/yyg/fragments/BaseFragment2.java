package yyg.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A BingoWin tab page that can load its list again. It loads when it is shown to the user with its
 * view made: the pager tells a page when it becomes the current one.
 */
public abstract class BaseFragment2 extends Fragment {
    public abstract void reload();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            reload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (shown && getView() != null) {
            reload();
        }
    }
}
