/*
 * Declares a single injection method taking the swipe tutorial dialog.
 */
package injection;

import com.elnetia.plugin.elmelio.callback.dravenor.tutorial.SwipeTutorialDialog;

public interface SwipeTutorialDialog_GeneratedInjector {
    void injectSwipeTutorialDialog(SwipeTutorialDialog dialog);
}
