package base;

import com.elnetia.android.activity.BaseActivity2;

/**
 * Base of the screens whose generated Hilt shell injects them: the shell overrides inject() to
 * hand the screen to its own injector of the activity component.
 */
public abstract class BaseInjectActivity extends BaseActivity2 {
}
