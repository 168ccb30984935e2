/*
 * Shows an update offer for a VersionData and turns the user's choice into callbacks and stored
 * settings. newInstance puts the version, dialog type and optional BetCutMode into arguments,
 * onCreate reads them back, onCreateDialog builds and shows the dialog, then bindDialogViews picks
 * the visible views per type, and onClick acts on the pressed control. The listener lives only in
 * a field, not in the arguments, so it must be set with setListener and is lost on recreation.
 * mActivityContext is set on attach and cleared on detach, and the layout callback depends on it.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.country.CountryManager;
import app.gift.bizname.BetCutMode;
import app.notification2.WifiAutoUpdateSettings;
import app.ui.util.ViewUtils;
import app.util.ServiceLocator;

import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ImagePrefetch;

import ui.VersionCheckHelper;
import ui.dialog.SafeDialogFragment;

import java.util.Locale;

public class UpdateDialogFragment2 extends SafeDialogFragment implements View.OnClickListener {
    /**
     * Null unless newInstance received a mode; only SIM_ONE_CUT_BET changes behavior here.
     */
    private BetCutMode customType;
    /**
     * Selects one of four layouts in bindDialogViews, 1 to 4; the default 0 from onCreate matches
     * none, so views keep the layout's own visibility.
     */
    private int dialogType;
    private Context mActivityContext;
    private UpdateListener mDialogListener;
    /**
     * Read on every click, so it must be bound by bindDialogViews before any click arrives; its
     * state decides whether auto-update gets switched on.
     */
    private CheckBox mNoticeAgain;
    private ScrollView mScroller;
    private TextView mTitle;
    /**
     * Its description fills the message view and its version is stored when the user skips or
     * closes.
     */
    private VersionData mVerInfo;

    public interface UpdateListener {
        void onUpdateRequested(VersionData versionData);
    }

    /**
     * Expects the scroller's params to be ConstraintLayout params; a null scroller is ignored.
     */
    private void applyScrollHeight(ScrollView scrollView, int height) {
        if (scrollView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = height;
            scrollView.setLayoutParams(layoutParams);
        }
    }

    private void bindDialogViews(Dialog dialog) {
        this.mTitle = (TextView) dialog.findViewById(R.id.update_title);
        Button button = (Button) dialog.findViewById(R.id.update_now_btn);
        button.setOnClickListener(this);
        Button button2 = (Button) dialog.findViewById(R.id.auto_update_in_wifi_btn);
        button2.setOnClickListener(this);
        TextView textView = (TextView) dialog.findViewById(com.appsflyer.R.id.message);
        textView.setText(this.mVerInfo.getDesc());
        this.mNoticeAgain = (CheckBox) dialog.findViewById(R.id.auto_update_checkbox);
        TextView textView2 = (TextView) dialog.findViewById(R.id.update_tint);
        TextView textView3 = (TextView) dialog.findViewById(R.id.skip);
        textView3.setOnClickListener(this);
        TextView textView4 = (TextView) dialog.findViewById(R.id.bottom_tint);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.btn_close);
        imageView.setOnClickListener(this);
        this.mScroller = (ScrollView) dialog.findViewById(R.id.content_container);
        // Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
        int type = this.dialogType;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    // Type 4 shows the checkbox, labels the main button for updating over Wi-Fi
                    // now, and hides the second button, bottom tint and close icon.
                    if (type == 4) {
                        textView.setVisibility(0);
                        textView2.setVisibility(8);
                        this.mNoticeAgain.setVisibility(0);
                        button.setText(R.string.app_common__wifi_auto_update_dialog_wifi_updatennow);
                        button.setVisibility(0);
                        button2.setVisibility(8);
                        textView3.setVisibility(0);
                        textView4.setVisibility(8);
                        imageView.setVisibility(8);
                    }
                } else {
                    // Type 3 offers two buttons, update now on mobile data or update over Wi-Fi,
                    // plus skip, with the checkbox hidden.
                    textView.setVisibility(0);
                    textView2.setVisibility(8);
                    this.mNoticeAgain.setVisibility(8);
                    button.setText(R.string.app_common__wifi_auto_update_dialog_mobile_updatenow);
                    button.setVisibility(0);
                    button2.setText(R.string.app_common__wifi_auto_update_dialog_wifi_update);
                    button2.setVisibility(0);
                    textView3.setVisibility(0);
                    textView4.setVisibility(8);
                    imageView.setVisibility(8);
                }
            } else {
                // Type 2 fixes the scroller to a dimension-based height, full width between the
                // parent's edges and below the title; no buttons or skip appear, so the dialog
                // closes through the close icon or by cancelling.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, (int) dialog.getContext().getResources().getDimension(R.dimen.wifi_auto_update_new_des_height));
                layoutParams.leftToLeft = 0;
                layoutParams.rightToRight = 0;
                layoutParams.topToBottom = R.id.update_title;
                this.mScroller.setLayoutParams(layoutParams);
                textView.setVisibility(0);
                textView2.setVisibility(8);
                this.mNoticeAgain.setVisibility(8);
                button.setVisibility(8);
                button2.setVisibility(8);
                textView3.setVisibility(8);
                textView4.setVisibility(0);
                imageView.setVisibility(0);
            }
        } else {
            // Type 1 is like type 3 but shows the update tint and only a single update button.
            textView.setVisibility(0);
            textView2.setVisibility(0);
            this.mNoticeAgain.setVisibility(8);
            button.setText(R.string.app_common__wifi_auto_update_dialog_mobile_updatenow);
            button.setVisibility(0);
            button2.setVisibility(8);
            textView3.setVisibility(0);
            textView4.setVisibility(8);
            imageView.setVisibility(8);
        }
        // Applied after the type branch, so it overrides every type: the second button becomes a
        // maybe-later choice, the message is replaced, and skip turns into an open-in-browser link
        // with an arrow.
        if (this.customType == BetCutMode.SIM_ONE_CUT_BET) {
            this.mNoticeAgain.setVisibility(8);
            button2.setVisibility(0);
            button2.setText(R.string.page_deactivate__maybe_latter);
            textView.setText(R.string.page_instant_virtual__update_to_latest_enjoy_one_cut_bet);
            textView3.setText(R.string.page_instant_virtual__opnen_in_browser);
            textView3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_kyc_green_arrow, 0);
        }
        // Limit the scroller height so the description fits below the title on screen
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Does nothing while detached; the listener then stays registered and runs again
                // on a later layout pass.
                if (UpdateDialogFragment2.this.mActivityContext != null) {
                    // Removed on the first attached pass so the height is adjusted only once.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    UpdateDialogFragment2.this.mTitle.getLocationOnScreen(location);
                    // The attached context must be an Activity for the cast below.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity) UpdateDialogFragment2.this.mActivityContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenHeightDp = ViewUtils.pxToDp(UpdateDialogFragment2.this.mActivityContext, displayMetrics.heightPixels);
                    int titleTopDp = ViewUtils.pxToDp(UpdateDialogFragment2.this.mActivityContext, location[1]);
                    int textHeightDp = ViewUtils.pxToDp(UpdateDialogFragment2.this.mActivityContext, textView.getHeight());
                    // Space from the title's top to the screen bottom, less a fixed 150 dp margin.
                    int availableDp = (screenHeightDp - titleTopDp) - 150;
                    // Texts of 90 dp or less keep the layout's height. Example: screen 800 dp with
                    // the title at 200 dp gives 450 dp available; a 300 dp text sets the scroller
                    // to 300 dp, while a 500 dp text is capped at 450 dp.
                    if (textHeightDp > 90) {
                        if (availableDp > textHeightDp) {
                            UpdateDialogFragment2 updateDialogFragment2 = UpdateDialogFragment2.this;
                            updateDialogFragment2.applyScrollHeight(updateDialogFragment2.mScroller, ViewUtils.dpToPx(UpdateDialogFragment2.this.mActivityContext, textHeightDp));
                            return;
                        }
                        UpdateDialogFragment2 updateDialogFragment22 = UpdateDialogFragment2.this;
                        updateDialogFragment22.applyScrollHeight(updateDialogFragment22.mScroller, ViewUtils.dpToPx(UpdateDialogFragment2.this.mActivityContext, availableDp));
                    }
                }
            }
        });
        ImageView imageView2 = (ImageView) dialog.findViewById(R.id.auto_update_bg);
        ServiceLocator.getImageService().loadImageInto(ImagePrefetch.NEW_VERSION_DIALOG_BANNER, imageView2);
    }

    /**
     * The mode is stored by name so onCreate can restore it with valueOf; the listener is set on
     * the instance only and is not saved in the arguments.
     */
    public static UpdateDialogFragment2 newInstance(int dialogType, VersionData versionData, UpdateListener updateListener, BetCutMode betCutMode) {
        UpdateDialogFragment2 updateDialogFragment2 = new UpdateDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_version_data", versionData);
        bundle.putInt("arg_dialog_type", dialogType);
        if (betCutMode != null) {
            bundle.putString("arg_custom_type", betCutMode.name());
        }
        updateDialogFragment2.setArguments(bundle);
        updateDialogFragment2.setListener(updateListener);
        return updateDialogFragment2;
    }

    private void saveAutoUpdatePreference(Context context) {
        WifiAutoUpdateSettings.setWifiAutoUpdateOn(context, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivityContext = context;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked = this.mNoticeAgain.isChecked();
        int id = view.getId();
        // Update now: optional auto-update opt-in, then the listener receives the version, then
        // the dialog closes even when no listener is set.
        if (id == R.id.update_now_btn) {
            if (isChecked) {
                saveAutoUpdatePreference(view.getContext());
            }
            UpdateListener updateListener = this.mDialogListener;
            if (updateListener != null) {
                updateListener.onUpdateRequested(this.mVerInfo);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.auto_update_in_wifi_btn) {
            // In SIM_ONE_CUT_BET mode this button reads as maybe later, so it only closes the
            // dialog.
            if (this.customType != BetCutMode.SIM_ONE_CUT_BET) {
                saveAutoUpdatePreference(view.getContext());
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_close) {
            if (isChecked) {
                saveAutoUpdatePreference(view.getContext());
            }
            // Closing records the version as skipped, as skip does outside SIM_ONE_CUT_BET mode.
            VersionCheckHelper.saveSkippedVersion(view.getContext(), this.mVerInfo.getVersion());
            dismissAllowingStateLoss();
        } else if (id == R.id.skip) {
            if (this.customType != BetCutMode.SIM_ONE_CUT_BET) {
                if (isChecked) {
                    saveAutoUpdatePreference(view.getContext());
                }
                VersionCheckHelper.saveSkippedVersion(view.getContext(), this.mVerInfo.getVersion());
            } else {
                // Builds the mobile site address for the current country, lowercased with
                // Locale.US so locale rules such as the Turkish dotted and dotless i cannot alter
                // the code.
                String replace = "https://www.mobile-site.example/{country_code}/m/".replace("{country_code}", CountryManager.getCountryCode().toLowerCase(Locale.US));
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(replace));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                // The named browser package is tried first; if it is absent, the package is
                // cleared so any app that handles the address can open it.
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setPackage((String) null);
                    startActivity(intent);
                }
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle requireArguments = requireArguments();
        this.mVerInfo = (VersionData) requireArguments.getParcelable("arg_version_data");
        this.dialogType = requireArguments.getInt("arg_dialog_type", 0);
        // valueOf throws if the stored name is not a BetCutMode constant; names come from
        // newInstance through name().
        if (requireArguments.containsKey("arg_custom_type")) {
            this.customType = BetCutMode.valueOf(requireArguments.getString("arg_custom_type"));
        }
        // A dialog recreated from saved state has lost its listener, so it closes and the update
        // is offered again by the next version check.
        if (bundle != null && this.mDialogListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Uses the attached context, so this must run between onAttach and onDetach.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivityContext);
        builder.setView(R.layout.update_dialog_view);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Shown before setup: showing creates the AlertDialog's content view, which
        // bindDialogViews needs for its lookups.
        dialog.show();
        if (window != null) {
            // Transparent window background, width from a dimension, height wrapping content (-2),
            // centred by gravity 17.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout((int) this.mActivityContext.getResources().getDimension(R.dimen.wifi_auto_update_width), -2);
            window.setGravity(17);
        }
        bindDialogViews(dialog);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a pending layout callback stops touching the activity after detach.
        this.mActivityContext = null;
    }

    public void setListener(UpdateListener updateListener) {
        this.mDialogListener = updateListener;
    }
}
