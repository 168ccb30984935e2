/*
 * Interface the generated component is cast to for injecting PreMatchSportActivity.
 */
package com.elnetia.plugin.elmelio.prematch;

public interface PreMatchSportInjector {

    void inject(PreMatchSportActivity preMatchSportActivity);

}
