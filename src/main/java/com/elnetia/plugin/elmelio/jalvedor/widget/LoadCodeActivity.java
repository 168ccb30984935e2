/*
 * Screen where the user loads a booking code through a BookingCodePanel and then opens
 * JalvedorActivity or decides whether to keep the loaded selections. It records how many
 * selections existed before loading. When the panel reports a load, the new count is compared with
 * the configured maximum. If the count is over the limit, or the load failed, a dialog offers OK,
 * which opens the jalvedor, or Cancel, which removes the selections past the recorded count.
 * Static helpers route the panel and dialog callbacks to the private methods.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.LocalizedDrawables;

import app.jalvedor.AppConfig;
import app.jalvedor.BetSelection2;
import app.jalvedor.JalvedorSettings;
import app.gift.navigation.Destination;
import app.util.ServiceLocator;
import route.RouteFactory;

import com.elnetia.android.gp.R;

import java.util.List;

public class LoadCodeActivity extends AppCompatActivity {

    private BookingCodePanel bookingPanel;
    // Number of selections present before a booking code was loaded here
    private int initialCount;
    /**
     * Kept only so onResume can tell whether the limit dialog is still on screen.
     */
    private Dialog confirmDialog;
    /**
     * Static bridges that let the anonymous listeners reach the private methods of a given
     * instance.
     */
    static void rollbackAddedBets(LoadCodeActivity a){a.removeAddedBets();}
    static void showDialogFor(LoadCodeActivity a, Context ctx){a.showConfirmDialog(ctx);}
    static void openJalvedor(LoadCodeActivity a){a.navigateToJalvedor();}

    private void initViews() {
        // Snapshot taken in onCreate and refreshed in onResume. removeAddedBets treats every index at or above this
        // count as added on this screen.
        initialCount = (JalvedorSettings.getSelections()).size();
        findViewById(R.id.back_icon).setOnClickListener(view -> closeActivity(view));

        TextView bookingTitle = findViewById(R.id.booking_title);
        // Clears any drawables on all four sides of the title.
        bookingTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

        bookingPanel = findViewById(R.id.load_code);
        bookingPanel.setUp();
        bookingPanel.setOnTabClickListener(new BookingCodePanel.OnTabClickListener() {
            @Override
            public void onCodeLoaded() {
                // At or below the configured maximum, go straight to the jalvedor. Above it, the
                // dialog lets the user keep the selections or roll them back.
                if ((JalvedorSettings.getSelections()).size() <= AppConfig.getInstance().getMaxSelections()) {
                    openJalvedor(LoadCodeActivity.this);
                } else {
                    showDialogFor(LoadCodeActivity.this, LoadCodeActivity.this);
                }
            }
            @Override
            public void onCodeLoaded(boolean success) {
                if (!success) {
                    showDialogFor(LoadCodeActivity.this, LoadCodeActivity.this);
                } else {
                    openJalvedor(LoadCodeActivity.this);
                }
            }
        });

        findViewById(com.appsflyer.R.id.home).setOnClickListener(view -> goHome(view));

        ImageView instructIcon = this.findViewById(R.id.load_code_instruct);
        instructIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getInstructIcon(this));
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Leaves through the app router rather than an intent, and this activity is not finished here.
     */
    private static void goHome(View view) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    // Removes the selections added after this screen was opened
    private void removeAddedBets() {
        List<BetSelection2> betSelection2List = JalvedorSettings.getSelections();
        // Walks down from the last index to initialCount. With initialCount 2 and 5 selections it
        // removes the entries at 4, 3 and 2; with 2 or fewer selections it removes none.
        for (int i = betSelection2List.size() -1; i >= initialCount; i--) {
            JalvedorSettings.removeSelection(betSelection2List.get(i));
        }
    }

    private void showConfirmDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context)
            .setTitle(AppConfig.getInstance().getLimitTitle())
            .setMessage(AppConfig.getInstance().getLimitMessage()).setPositiveButton(
                R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OK keeps every loaded selection and opens the jalvedor.
                        openJalvedor(LoadCodeActivity.this);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.common_functions__cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel removes only the selections past the snapshot and leaves the
                        // earlier ones.
                        rollbackAddedBets(LoadCodeActivity.this);
                        dialogInterface.dismiss();
                    }
                }).create();

        // Touching outside does not dismiss it, so the user is expected to pick OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        confirmDialog = dialog;
    }

    private void navigateToJalvedor() {
        // Starts the jalvedor on top of this screen without finishing it.
        Intent intent = new Intent(this, JalvedorActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_load_code);
        // initViews looks views up by id, so the layout has to be set first.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept while the limit dialog is up, so its Cancel still removes what the code added.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            initialCount = (JalvedorSettings.getSelections()).size();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // bookingPanel is assigned in initViews, which onCreate runs before any pause can occur.
        bookingPanel.onHostPause();
    }
}
