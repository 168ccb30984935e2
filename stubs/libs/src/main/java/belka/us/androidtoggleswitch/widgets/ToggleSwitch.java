// Stand-in for Android-Toggle-Switch (belka.us.androidtoggleswitch): small replacement written for this project, not the library's code.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** Toggle switch with one checked label at a time. */
public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
