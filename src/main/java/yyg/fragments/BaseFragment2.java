package yyg.fragments;

import androidx.fragment.app.Fragment;

/** A BingoWin tab page that can load its list again. */
public abstract class BaseFragment2 extends Fragment {
    public abstract void reload();
}
