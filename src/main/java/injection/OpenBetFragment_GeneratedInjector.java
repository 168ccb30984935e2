package injection;

import com.elnetia.plugin.mivorio.MivoRioFragment;

/** The fragment component's injection of the open-bets list. */
public interface OpenBetFragment_GeneratedInjector {
    void injectMivoRioFragment(MivoRioFragment fragment);
}
