/*
 * Shows a bottom sheet with WhatsApp, Twitter and Facebook share targets plus a close icon. Each
 * target sends plain text through an ACTION_SEND intent limited to that app's package. If
 * startActivity throws, the sheet stays open and an alert asks the user to install the app.
 */
package com.velravio.commons.tw_commons.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velravio.sglibrary.R;

public class ShareDialog {
    public void showBottomSheetDialog(Context context, String shareText) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.SGShareDialogTheme);
        // The layout must be set before the lookups below, because each view is found inside it.
        bottomSheetDialog.setContentView(R.layout.sg_rut_share_sheet);

        View whatsAppLayout = bottomSheetDialog.findViewById(R.id.whatsAppLayout);
        View twitterLayout = bottomSheetDialog.findViewById(R.id.twitterLayout);
        View facebookLayout = bottomSheetDialog.findViewById(R.id.facebookLayout);
        View crossIcon = bottomSheetDialog.findViewById(R.id.crossIcon);

        whatsAppLayout.setOnClickListener(v -> shareToWhatsApp(shareText, context, bottomSheetDialog, v));

        twitterLayout.setOnClickListener(v -> shareToTwitter(shareText, context, bottomSheetDialog, v));

        facebookLayout.setOnClickListener(v -> shareToFacebook(shareText, context, bottomSheetDialog, v));

        crossIcon.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    private void shareToWhatsApp(String shareText, Context context, BottomSheetDialog bottomSheetDialog, View v) {
        try {
            shareTextToPackage("com.whatsapp", shareText, context);
            // The sheet is dismissed only after startActivity returns; a throw skips this line and
            // leaves the sheet showing under the alert.
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            showAlertDialog(context, context.getString(R.string.sg_please_install_whatsapp));
        }
    }

    private void shareToTwitter(String shareText, Context context, BottomSheetDialog bottomSheetDialog, View v) {
        try {
            shareTextToPackage("com.twitter.android", shareText, context);
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            showAlertDialog(context, context.getString(R.string.sg_please_install_twitter));
        }
    }

    private void shareToFacebook(String shareText, Context context, BottomSheetDialog bottomSheetDialog, View v) {
        try {
            shareTextToPackage("com.facebook.katana", shareText, context);
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            showAlertDialog(context, context.getString(R.string.sg_please_install_facebook));
        }
    }

    public void shareTextToPackage(String packagePath, String textToShare, Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        shareIntent.setType("text/plain");
        // Limiting the intent to one package means that, with the app absent, startActivity throws
        // ActivityNotFoundException instead of offering a chooser.
        shareIntent.setPackage(packagePath);
        context.startActivity(shareIntent);
    }

    public void showAlertDialog(Context context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.sg_common_functions__ok, (dialog, which) -> dialog.dismiss())
                .create();
        alertDialog.show();
        // The button is looked up after show(), because AlertDialog creates its buttons only when
        // shown.
        Button buttonOk = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonOk.setTextColor(context.getResources().getColor(R.color.sg_green));
    }
}
