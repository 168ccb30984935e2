package app.dravenor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnetia.android.gp.R;

/** The jackpot page's How to play tab: the rules of the game. */
public class JackpotHowToPlayFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p13_jackpot_how_to_play, container, false);
    }
}
