/*
 * Shows a non-cancelable alert dialog with a title, an optional description and an optional icon,
 * taken from a DialogConfig. newInstance copies the text and image into the fragment arguments and
 * keeps the listener only on the instance. onCreate reads the arguments back, and onCreateDialog
 * builds, shows and then fills the dialog's views. Pressing ok runs the listener, if one is set,
 * and dismisses the dialog.
 */
package com.elnetia.android.paystack.p2p;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appsflyer.R;

import ui.dialog.SafeDialogFragment;

public class VerifyTransferDialogFragment extends SafeDialogFragment implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm();
    }

    private Context context;

    private String title;
    private String description;
    private int imageRes;
    private ConfirmListener listener;

    /**
     * The listener is not stored in the bundle, so a fragment recreated from its arguments has no
     * listener and ok only dismisses.
     */
    public static VerifyTransferDialogFragment newInstance(DialogConfig dialogConfig) {
        VerifyTransferDialogFragment fragment = new VerifyTransferDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_title_res_id", dialogConfig.getTitle());
        bundle.putString("arg_description", dialogConfig.getDescription());
        bundle.putInt("arg_image", dialogConfig.getImageRes());
        fragment.setArguments(bundle);
        fragment.setListener(dialogConfig.getListener());
        return fragment;
    }

    /**
     * Needs the dialog's content views to exist, so it runs after dialog.show(). An empty title
     * leaves the layout's own title text in place.
     */
    protected void initViews(Dialog dialog) {

        TextView title = dialog.findViewById(R.id.title);
        TextView description = dialog.findViewById(R.id.content);
        TextView ok = dialog.findViewById(com.elnetia.android.gp.R.id.ok);
        ImageView image = dialog.findViewById(com.elnetia.android.gp.R.id.title_icon);

        if(!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }

        if(this.description != null) {
            description.setText(this.description);
        }

        // An image value of 0, the DialogConfig default, hides the icon.
        if(this.imageRes == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setImageResource(this.imageRes);
            image.setVisibility(View.VISIBLE);
        }

        ok.setOnClickListener(this);

    }

    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == com.elnetia.android.gp.R.id.ok){
            if(listener != null){
                listener.onConfirm();
            }

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // A missing title becomes an empty string, which initViews treats as no title.
            title = getArguments().getString("arg_title_res_id", "");
            description = getArguments().getString("arg_description");
            imageRes = getArguments().getInt("arg_image");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(com.elnetia.android.gp.R.layout.dialog_verify_transfer);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // Showing the dialog here creates its content view, so the findViewById calls in initViews
        // can find the layout's children.
        dialog.show();
        initViews(dialog);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
