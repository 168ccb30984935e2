package app.jalvedor;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireJalvedorBtn;
import com.elnetia.android.App;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorButton;
import com.elnetia.plugin.elmelio.jalvedor.widget.QuickBetView;

import app.util.ActivityNavigator;

import java.lang.ref.WeakReference;

/**
 * The bet slip's on-screen side: whether the slip is switched on for this app.
 */
public class JalvedorManager2 implements JalvedorSettings.JalvedorListener {
    private static final JalvedorManager2 INSTANCE = new JalvedorManager2();

    private boolean enabled = true;

    private JalvedorManager2() {
        JalvedorSettings.addListener(this);
    }

    public static JalvedorManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean simulating;
    private int simulateSource;

    /** True while a sim ticket is being played out. */
    public boolean isSimulating() {
        return simulating;
    }

    /** The screen a running simulation was started from (see ActivityTracker.id). */
    public void setSimulateSource(int source) {
        simulateSource = source;
    }

    // Quick bet: on a page that shows the slip button and allows quick place
    // (IRequireJalvedorBtn.disableQuickPlace false), the first pick opens the quick bet panel at
    // the foot of the page; a second pick turns it into the slip's summary.

    private WeakReference<Activity> hostRef = new WeakReference<>(null);
    private QuickBetView quickBetView;

    /** The panel sets itself up only when the manager has placed it on a page. */
    public boolean isReady() {
        return hostRef.get() != null;
    }

    @Override
    public void refreshOutcomeButtons() {
        int count = JalvedorSettings.getSelections().size();
        if (jalvedorButton != null) {
            jalvedorButton.refresh();
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (quickBetView != null && hostRef.get() != activity) {
            removeQuickBet();
        }
        if (count == 0) {
            removeQuickBet();
        } else if (quickBetView == null && count == 1 && activity instanceof IRequireJalvedorBtn
                && !((IRequireJalvedorBtn) activity).disableQuickPlace() && !activity.isFinishing()) {
            showQuickBet(activity, (IRequireJalvedorBtn) activity);
        } else if (quickBetView != null && count > 1) {
            quickBetView.showMultiBet();
        }
    }

    private void showQuickBet(Activity activity, IRequireJalvedorBtn page) {
        hostRef = new WeakReference<>(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        quickBetView = (QuickBetView) LayoutInflater.from(activity).inflate(R.layout.p12quick_quick_bet, decor, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        decor.addView(quickBetView, params);
        quickBetView.bindActivity(activity, new ViewConfig(false, false, page.isDarkTheme(), SimShareData.INSTANCE.isAutoBetEnabled() && JalvedorSettings.isSimMode()));
    }

    private void removeQuickBet() {
        if (quickBetView != null) {
            quickBetView.release();
            if (quickBetView.getParent() != null) {
                ((ViewGroup) quickBetView.getParent()).removeView(quickBetView);
            }
            quickBetView = null;
        }
        hostRef = new WeakReference<>(null);
    }

    private JalvedorButton jalvedorButton;

    /**
     * A page that shows the slip button: shown, the floating button with the picks' count sits at
     * the page's side (unless the page hides the mini button) and the panel comes up as a pick
     * brings it; hidden, both go.
     */
    public void showJalvedorButton(Activity activity, boolean show) {
        if (show) {
            if (!(activity instanceof IRequireJalvedorBtn) || !((IRequireJalvedorBtn) activity).hideMiniBtn()) {
                addJalvedorButton(activity);
            }
            refreshOutcomeButtons();
        } else {
            if (jalvedorButton != null && jalvedorButton.getContext() == activity) {
                removeJalvedorButton();
            }
            if (hostRef.get() == activity) {
                removeQuickBet();
            }
        }
    }

    private void addJalvedorButton(Activity activity) {
        if (jalvedorButton != null && jalvedorButton.getContext() == activity) {
            return;
        }
        removeJalvedorButton();
        jalvedorButton = new JalvedorButton(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(jalvedorButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private void removeJalvedorButton() {
        if (jalvedorButton != null && jalvedorButton.getParent() != null) {
            ((ViewGroup) jalvedorButton.getParent()).removeView(jalvedorButton);
        }
        jalvedorButton = null;
    }

    /** The count on the slip button's badge. */
    public int getSelectionCount() {
        return JalvedorSettings.getSelections().size();
    }

    /** The slip button opens the full slip; the quick bet panel gives way to it. */
    public void onJalvedorButtonClick() {
        hideJalvedor(false);
        ActivityNavigator.startActivity(App.getInstance(), JalvedorActivity.class);
    }

    /** Back or menu on the slip button's page closes the quick bet panel; the picks stay. */
    public void onBackOrMenuKey() {
        closeJalvedor();
    }

    /** The panel gives way to the full slip: with animate it slides down and the slip opens. */
    public void hideJalvedor(boolean animate) {
        if (quickBetView == null) {
            return;
        }
        final QuickBetView view = quickBetView;
        if (animate && view.getTranslate() != null) {
            view.startAnimation(view.getTranslate());
            view.postDelayed(() -> {
                if (quickBetView == view) {
                    removeQuickBet();
                }
            }, view.getTranslate().getDuration());
        } else {
            removeQuickBet();
        }
    }

    /** The panel closes; the pick stays on the slip. */
    public void closeJalvedor() {
        removeQuickBet();
    }

    /** The panel's pick was deleted. */
    public void clearJalvedor() {
        removeQuickBet();
    }

    /** Takes the panel away once the slip is empty (after a bet, a delete or a timeout). */
    public void refreshView() {
        if (JalvedorSettings.getSelections().isEmpty()) {
            removeQuickBet();
        }
    }

    public void refreshJalvedor(boolean changed) {
        refreshView();
    }

    public void setAutoBetTimes(int times) {
        SimShareData.INSTANCE.setAutoBetTimes(times);
    }

    /** The confirm dialog's yes: the panel places its bet (asking for a login first if needed). */
    public void confirmQuickBet() {
        if (quickBetView != null) {
            quickBetView.requestLogin(true);
        }
    }
}
