/*
 * Shows the app-update prompt as a dialog whose buttons, texts and visibility depend on a numeric
 * dialog type and an optional CustomType. newInstance stores the version data, type and custom
 * type in the arguments, and onCreate reads them back. onCreateDialog builds and shows the dialog
 * using the host context saved in onAttach, then bindDialogViews configures the views. After the
 * first layout pass, the scrollable message area is resized to fit the screen. onClick handles
 * each button by saving the auto-update preference, notifying the listener, opening the update
 * page or a web page, and then dismisses the dialog.
 */
package com.elnetia.android.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.data.VersionData;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.LoyalJoinStrings;

import di.DialogCallback;
import di.Injectable;

import java.util.Locale;

import javax.inject.Inject;

import appupdate.AppUpdater;

import dimension.DimensionUtils;

import updatetype.CustomType;

import navigation.Navigator;

import network.NetworkUtils;

import country.CountryManager;

import preferences.AutoUpdatePrefs;

/**
 * Expects to be attached to an Activity, because the layout listener casts hostContext to
 * Activity.
 */
public class VersionUpdateDialogFragment extends Hilt_VersionUpdateDialogFragment implements
        View.OnClickListener, Injectable, DialogCallback {

    private static final String ARG_DIALOG_TYPE = "arg_dialog_type";
    private static final String ARG_VERSION_DATA = "arg_version_data";
    private static final String ARG_CUSTOM_TYPE = "arg_custom_type";
    private VersionData versionData;
    private CheckBox autoUpdateCheckBox;
    private int dialogType;
    /**
     * Kept only in this field and not in the arguments bundle.
     */
    private UpdateConfirmListener updateListener;
    /**
     * The raw context passed to onAttach, cleared in onDetach; the dialog builder and the layout
     * measurement both depend on it.
     */
    private Context hostContext;
    private TextView titleView;
    private ScrollView contentContainer;
    @Inject
    public CountryManager userInfo;
    private CustomType customType;

    public interface UpdateConfirmListener {
        void onConfirm(VersionData versionData);
    }

    public static VersionUpdateDialogFragment newInstance(
            int dialogType,
            VersionData versionData,
            VersionUpdateDialogFragment.UpdateConfirmListener listener,
            @Nullable CustomType customType
    ) {
        VersionUpdateDialogFragment fragment = new VersionUpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_VERSION_DATA, versionData);
        bundle.putInt(ARG_DIALOG_TYPE, dialogType);
        if (customType != null) {
            // Stored by enum name and restored with valueOf in onCreate. A null customType leaves
            // the key out, so customType stays null.
            bundle.putString(ARG_CUSTOM_TYPE, customType.name());
        }
        fragment.setArguments(bundle);
        fragment.setUpdateListener(listener);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hostContext is set in onAttach, so this needs the fragment to be attached first.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        builder.setView(R.layout.update_dialog_view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Showing the dialog installs its content view. Without this, the findViewById lookups in
        // bindDialogViews would not find the layout's views.
        dialog.show();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Applied after show so this width and wrap-content height override the dialog's
            // default window size.
            window.setLayout((int) hostContext.getResources().getDimension(R.dimen.wifi_auto_update_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        bindDialogViews(dialog);
        return dialog;
    }

    private void bindDialogViews(Dialog dialog) {
        titleView = dialog.findViewById(R.id.update_title);
        final Button updateNowBtn = dialog.findViewById(R.id.update_now_btn);
        updateNowBtn.setOnClickListener(this);
        final Button autoUpdateInWifiBtn = dialog.findViewById(R.id.auto_update_in_wifi_btn);
        autoUpdateInWifiBtn.setOnClickListener(this);
        final TextView messageView = dialog.findViewById(com.appsflyer.R.id.message);
        messageView.setText(versionData.getDesc());
        autoUpdateCheckBox = dialog.findViewById(R.id.auto_update_checkbox);
        final TextView updateTint = dialog.findViewById(R.id.update_tint);
        final TextView skip = dialog.findViewById(R.id.skip);
        skip.setOnClickListener(this);
        final TextView bottomTint = dialog.findViewById(R.id.bottom_tint);
        final ImageView btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        contentContainer = dialog.findViewById(R.id.content_container);
        // Types 1, 3 and 4 show the message with update-now and skip. Type 3 adds the Wi-Fi update
        // button, type 4 adds the auto-update checkbox, and type 1 adds the update tint. Type 2
        // shows only the message, the bottom tint and the close button. Any other value, including
        // the default 0, leaves the inflated layout as it is.
        switch (dialogType) {
            case 1:
                messageView.setVisibility(View.VISIBLE);
                updateTint.setVisibility(View.VISIBLE);
                autoUpdateCheckBox.setVisibility(View.GONE);
                updateNowBtn.setText(R.string.app_common__wifi_auto_update_dialog_mobile_updatenow);
                updateNowBtn.setVisibility(View.VISIBLE);
                autoUpdateInWifiBtn.setVisibility(View.GONE);
                skip.setVisibility(View.VISIBLE);
                bottomTint.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                break;
            case 2:
                // Replaces the container's layout params with a fixed height, pinned to the
                // parent's sides and placed below the title. Any constraints the layout file set
                // on it are lost.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) dialog.getContext().getResources().getDimension(R.dimen.wifi_auto_update_new_des_height));
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToBottom = R.id.update_title;
                contentContainer.setLayoutParams(lp);
                messageView.setVisibility(View.VISIBLE);
                updateTint.setVisibility(View.GONE);
                autoUpdateCheckBox.setVisibility(View.GONE);
                updateNowBtn.setVisibility(View.GONE);
                autoUpdateInWifiBtn.setVisibility(View.GONE);
                skip.setVisibility(View.GONE);
                bottomTint.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
                break;
            case 3:
                messageView.setVisibility(View.VISIBLE);
                updateTint.setVisibility(View.GONE);
                autoUpdateCheckBox.setVisibility(View.GONE);
                updateNowBtn.setText(R.string.app_common__wifi_auto_update_dialog_mobile_updatenow);
                updateNowBtn.setVisibility(View.VISIBLE);
                autoUpdateInWifiBtn.setText(R.string.app_common__wifi_auto_update_dialog_wifi_update);
                autoUpdateInWifiBtn.setVisibility(View.VISIBLE);
                skip.setVisibility(View.VISIBLE);
                bottomTint.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                break;
            case 4:
                messageView.setVisibility(View.VISIBLE);
                updateTint.setVisibility(View.GONE);
                autoUpdateCheckBox.setVisibility(View.VISIBLE);
                updateNowBtn.setText(R.string.app_common__wifi_auto_update_dialog_wifi_updatennow);
                updateNowBtn.setVisibility(View.VISIBLE);
                autoUpdateInWifiBtn.setVisibility(View.GONE);
                skip.setVisibility(View.VISIBLE);
                bottomTint.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        // Runs after the switch so these texts and visibilities override whatever the type chose.
        // The second button becomes a "maybe later" action, and skip opens the site in a browser.
        if (customType == CustomType.SIM_ONE_CUT_BET) {
            autoUpdateCheckBox.setVisibility(View.GONE);
            autoUpdateInWifiBtn.setVisibility(View.VISIBLE);
            autoUpdateInWifiBtn.setText(R.string.page_deactivate__maybe_latter);
            messageView.setText(R.string.page_instant_virtual__update_to_latest_enjoy_one_cut_bet);
            skip.setText(R.string.page_instant_virtual__opnen_in_browser);
            skip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_kyc_green_arrow, 0);
        }

        messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips measuring while the fragment is detached, since the screen size is read
                // through the host Activity.
                if (null == hostContext) {
                    return;
                }
                // Removed before measuring so the resize runs once and the setLayoutParams call
                // below does not trigger it again.
                messageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                titleView.getLocationOnScreen(location);
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) hostContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                //screenHeight
                int height = DimensionUtils.pxToDp(hostContext, metrics.heightPixels);
                //textViewY
                int textViewY = DimensionUtils.pxToDp(hostContext, location[1]);
                int messageViewHeight = DimensionUtils.pxToDp(hostContext, messageView.getHeight());
                // All values are in dp. The space left below the title, minus a 150 dp margin,
                // caps the container. For example, an 800 dp screen with the title at 200 dp gives
                // 450.
                int maxHeight = height - textViewY - 150;
                // Messages of 90 dp or less keep the layout's height. Above that, the container
                // takes the message height up to the cap: 300 dp stays 300, and 500 dp is cut to
                // 450 with the rest scrollable.
                if (messageViewHeight > 90) {
                    if (maxHeight > messageViewHeight) {
                        setContainerHeight(contentContainer, DimensionUtils.dpToPx(hostContext, messageViewHeight));
                    } else {
                        setContainerHeight(contentContainer, DimensionUtils.dpToPx(hostContext, maxHeight));
                    }
                }
            }
        });

        final ImageView imageView = dialog.findViewById(R.id.auto_update_bg);
        String url;
        // The banner image depends on whether the device is on Wi-Fi right now.
        if (NetworkUtils.isWifiConnected(hostContext)) {
            url = "https://assets.example/cms/wifi_1_2_794bf02896.png";
        } else {
            url = LoyalJoinStrings.NEW_VERSION_DIALOG_BANNER;
        }
        Navigator.getImageLoader().loadImageInto(url, imageView);
    }

    private void setContainerHeight(ScrollView contentContainer, int height) {
        if (contentContainer != null) {
            // Casts to ConstraintLayout params, so the container must sit directly inside a
            // ConstraintLayout.
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
            lp.height = height;
            contentContainer.setLayoutParams(lp);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Read once up front. It only counts when the box was ticked, which in practice means type
        // 4, where the checkbox is shown.
        boolean checked = autoUpdateCheckBox.isChecked();
        switch (v.getId()) {
            case R.id.update_now_btn:
                if (checked) {
                    saveAutoUpdatePreference(v.getContext());
                }
                // The listener is optional. With none set, this button just saves the preference
                // when checked and then dismisses.
                if (updateListener != null) {
                    updateListener.onConfirm(versionData);
                }
                // Allows state loss so a click that lands after the host has saved its state does
                // not throw.
                dismissAllowingStateLoss();
                break;

            case R.id.auto_update_in_wifi_btn:
                // In the SIM_ONE_CUT_BET variant this button reads "maybe later", so it only
                // dismisses without turning on auto-update.
                if (customType != CustomType.SIM_ONE_CUT_BET) {
                    saveAutoUpdatePreference(v.getContext());
                }
                dismissAllowingStateLoss();
                break;

            case R.id.btn_close:
                if (checked) {
                    saveAutoUpdatePreference(v.getContext());
                }
                // Type 2's only action: closing the dialog still opens the update page for this
                // version.
                AppUpdater.openUpdatePage(v.getContext(), versionData.getVersion());
                dismissAllowingStateLoss();
                break;

            case R.id.skip:
                // open one cut bet web
                if (customType == CustomType.SIM_ONE_CUT_BET) {
                    // Locale.US keeps the lowercasing of the country code independent of the
                    // device language before it fills the placeholder.
                    String url = "https://www.site.example/{country_code}/m/"
                            .replace("{country_code}", userInfo.getCountryCode().toLowerCase(Locale.US));

                    // open chrome
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is set on the intent, and the package pins it to one browser app.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setPackage("com.android.chrome");
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // If that browser is not installed, clearing the package lets any app that
                        // handles the URL open it.
                        i.setPackage(null);
                        startActivity(i);
                    }
                } else {
                    // Outside SIM_ONE_CUT_BET, skip behaves like close: it saves the preference
                    // when checked and opens the update page.
                    if (checked) {
                        saveAutoUpdatePreference(v.getContext());
                    }
                    AppUpdater.openUpdatePage(v.getContext(), versionData.getVersion());
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    private void saveAutoUpdatePreference(Context context) {
        // Only ever turns auto-update on; nothing in this dialog turns it off.
        AutoUpdatePrefs.setAutoUpdateEnabled(context, true);
    }

    public void setUpdateListener(UpdateConfirmListener updateListener) {
        this.updateListener = updateListener;
    }

    @NonNull
    @Override
    public String getName() {
        return "VersionUpdateDialogFragment";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored after super.onAttach, which has already run injection through the parent's
        // onAttach.
        hostContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        versionData = args.getParcelable(ARG_VERSION_DATA);
        // A missing type reads as 0, which matches no case in bindDialogViews.
        dialogType = args.getInt(ARG_DIALOG_TYPE, 0);
        if (args.containsKey(ARG_CUSTOM_TYPE)) {
            // valueOf needs the name stored by newInstance, and throws if the string matches no
            // constant.
            customType = CustomType.valueOf(args.getString(ARG_CUSTOM_TYPE));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a pending layout callback does not use a stale Activity; that callback checks
        // for null.
        hostContext = null;
    }
}
