/*
 * Feeds the roulette side menu: each LeftMenuButton becomes a row showing its name and a
 * Glide-loaded icon, optionally resized and optionally shown as an on/off switch. Tapping a plain
 * row passes its tag to the activity, while tapping the row of a switch button does nothing. The
 * switch background or its circle instead flips the button's stored state, tells the activity to
 * handle music or sound, and slides the circle. animateToggle recolours the switch and leaves the
 * end of the slide to ToggleAnimatorListener, which swaps the visible label and snaps the circle
 * back to rest.
 */
package com.velravio.roulette.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.velravio.roulette.activities.RouletteActivity;
import com.velravio.roulette.data.LeftMenuButton;
import com.velravio.roulette.viewholder.LeftMenuItemViewHolder;
import com.velravio.sglibrary.R;

import java.util.List;

public class LeftMenuButtonAdapter extends RecyclerView.Adapter<LeftMenuItemViewHolder> implements View.OnClickListener{
    public final RouletteActivity activity;
    public final LayoutInflater inflater;
    /**
     * Held by reference, and list positions index straight into it, so any change to the list must
     * be followed by a RecyclerView notify call.
     */
    public final List<LeftMenuButton> buttons;
    /**
     * These hold color resource ids, not resolved colors; animateToggle resolves them through
     * ContextCompat when it paints the switch background.
     */
    public final int toggleOnColor;
    public final int toggleOffColor;

    public LeftMenuButtonAdapter(RouletteActivity activity, List<LeftMenuButton> buttons) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.buttons = buttons;
        this.toggleOnColor = R.color.roulette_toggle_on_color;
        this.toggleOffColor = R.color.roulette_toggle_off_color;
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    @Override
    public void onClick(View v) {
        // Each row is a direct child of the RecyclerView, so the parent is the list and the
        // child's adapter position indexes buttons.
        RecyclerView recyclerView = (RecyclerView) v.getParent();
        int location = recyclerView.getChildAdapterPosition(v);
        LeftMenuButton btn = buttons.get(location);
        if (!btn.isToggle()) {  // do not trigger redirection when user hit toggle button.
            activity.onHamMenuItemClick(btn.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LeftMenuItemViewHolder holder, int position) {
        LeftMenuButton leftMenuButton = buttons.get(position);
        // The adapter itself is the one listener for every row. It finds the row from the clicked
        // view, so a recycled view needs no listener tied to a position.
        holder.itemView.setOnClickListener(this);
        bindButton(leftMenuButton, holder);
    }

    @Override
    public LeftMenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sg_left_menu_item, parent, false);
        return new LeftMenuItemViewHolder(view);
    }

    public final void bindButton(LeftMenuButton leftMenuButton, LeftMenuItemViewHolder holder) {
        holder.menuText.setText(leftMenuButton.getName());
        Glide.with(activity).load(leftMenuButton.getIcon()).into(holder.menuIcon);
        // The icon size values are dimension resource ids; when no size is given, the layout's own
        // size stands. requestLayout applies the changed params.
        if (leftMenuButton.getIconSize() != null) {
            holder.menuIcon.getLayoutParams().width = (int)(holder.menuIcon.getResources().getDimension(leftMenuButton.getIconSize().width));
            holder.menuIcon.getLayoutParams().height = (int)(holder.menuIcon.getResources().getDimension(leftMenuButton.getIconSize().height));
            holder.menuIcon.requestLayout();
        }
        if (leftMenuButton.isToggle()) { // display toggle button.
            holder.toggleView.setVisibility(View.VISIBLE);
            // These lambdas capture this holder and button and are attached again on each bind, so
            // a recycled holder drives the button it now shows.
            holder.toggleView.setOnClickListener(v->onToggleViewClick(holder, leftMenuButton, v));
            holder.toggleSwitchCircle.setOnClickListener(v->onSwitchCircleClick(holder, leftMenuButton, v));
            boolean toggleState = leftMenuButton.getToggleState();
            leftMenuButton.setToggleState(toggleState);
            // First paint of the stored state: direction 1 with the on color moves the circle
            // toward the on side, and -1 with the off color moves it toward the off side.
            if (toggleState) {
                animateToggle(holder, toggleOnColor, holder.toggleOnText, holder.toggleOffText, 1);
            } else {
                animateToggle(holder, toggleOffColor, holder.toggleOffText, holder.toggleOnText, -1);
            }
        } else { // hide toggle button.
            holder.toggleView.setVisibility(View.GONE);
        }
    }

    private void onToggleViewClick(LeftMenuItemViewHolder holder, LeftMenuButton leftMenuButton, View v) {
        // Only the MUSIC and SOUND tags are handled; a toggle button with any other tag ignores
        // the tap and keeps its state.
        switch (leftMenuButton.getTag()) {
            case MUSIC: {
                activity.handleMusicToggleClick();
                // The value read here is the old state, so !toggleState is the new one. For
                // example, old false becomes true and animates with the on color and direction 1.
                boolean toggleState = leftMenuButton.getToggleState();
                leftMenuButton.setToggleState(!toggleState);
                if (!toggleState) {
                    animateToggle(holder, toggleOnColor, holder.toggleOnText, holder.toggleOffText, 1);
                } else {
                    animateToggle(holder, toggleOffColor, holder.toggleOffText, holder.toggleOnText, -1);
                }
            } break;
            case SOUND: {
                activity.handleSoundToggleClick();
                boolean toggleState = leftMenuButton.getToggleState();
                leftMenuButton.setToggleState(!toggleState);
                if (!toggleState) {
                    animateToggle(holder, toggleOnColor, holder.toggleOnText, holder.toggleOffText, 1);
                } else {
                    animateToggle(holder, toggleOffColor, holder.toggleOffText, holder.toggleOnText, -1);
                }
            } break;
        }
    }

    /**
     * Same handling as a tap on the switch background, so a tap on the circle also flips the
     * state.
     */
    private void onSwitchCircleClick(LeftMenuItemViewHolder holder, LeftMenuButton leftMenuButton, View v) {
        switch (leftMenuButton.getTag()) {
            case MUSIC: {
                activity.handleMusicToggleClick();
                boolean toggleState = leftMenuButton.getToggleState();
                leftMenuButton.setToggleState(!toggleState);
                if (!toggleState) {
                    animateToggle(holder, toggleOnColor, holder.toggleOnText, holder.toggleOffText, 1);
                } else {
                    animateToggle(holder, toggleOffColor, holder.toggleOffText, holder.toggleOnText, -1);
                }
            } break;
            case SOUND: {
                activity.handleSoundToggleClick();
                boolean toggleState = leftMenuButton.getToggleState();
                leftMenuButton.setToggleState(!toggleState);
                if (!toggleState) {
                    animateToggle(holder, toggleOnColor, holder.toggleOnText, holder.toggleOffText, 1);
                } else {
                    animateToggle(holder, toggleOffColor, holder.toggleOffText, holder.toggleOnText, -1);
                }
            } break;
        }
    }

    public final void animateToggle(LeftMenuItemViewHolder holder, int colorId, TextView textViewToReveal, TextView textViewToHide, int direction) {
        long delayDuration = holder.toggleView.getVisibility() == View.VISIBLE ? 200 : 20; // shorter animation while the toggle view is not visible.
        // The outgoing label is hidden at once. The incoming label is shown and made opaque only
        // when the slide ends.
        textViewToHide.setAlpha(0);
        ((MaterialShapeDrawable) holder.toggleView.getBackground()).setFillColor(ContextCompat.getColorStateList(activity, colorId));
        // Example: a 200 px switch with a 40 px circle gives 200 - 140 = 60, so the circle moves
        // 60 px right for direction 1 and 60 px left for -1. Before layout both widths are 0, so
        // the offset is 0 and the circle stays in place.
        float xAxisOffset = direction * (holder.toggleView.getWidth() - holder.toggleSwitchCircle.getWidth() * 3.5f);    // calculate xAxisOffset for switch-circle.
        // The listener takes the label to hide first and the label to reveal second, matching its
        // offText and onText order. animate() starts on the next frame without an explicit start
        // call.
        holder.toggleSwitchCircle.animate().translationX(xAxisOffset).alpha(1).setListener(new ToggleAnimatorListener(holder, textViewToHide, textViewToReveal)).setDuration(delayDuration);
    }

}
