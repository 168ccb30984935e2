/*
 * Interface the generated component must implement to inject an OutrightsActivity.
 */
package com.elnetia.plugin.elmelio.outrights.detail;

public interface OutrightsInjector {

    void inject(OutrightsActivity outrightsActivity);

}
