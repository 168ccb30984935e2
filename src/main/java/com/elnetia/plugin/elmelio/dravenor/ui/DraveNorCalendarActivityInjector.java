/*
 * Entry point that BaseDraveNorCalendarActivity calls on its generated component to inject
 * DraveNorCalendarActivity.
 */
package com.elnetia.plugin.elmelio.dravenor.ui;

public interface DraveNorCalendarActivityInjector {

    void inject(DraveNorCalendarActivity activity);

}
