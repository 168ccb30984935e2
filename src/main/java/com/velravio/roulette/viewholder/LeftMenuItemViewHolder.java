package com.velravio.roulette.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.velravio.sglibrary.databinding.SgLeftMenuItemBinding;

/**
 * A row of the roulette left menu (layout sg_left_menu_item): its text and icon, and for a toggle
 * row the switch's body, its sliding circle and its ON/OFF labels (the row's SGToggle).
 */
public class LeftMenuItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView menuText;
    public final ImageView menuIcon;
    public final View toggleView;
    public final View toggleSwitchCircle;
    public final TextView toggleOnText;
    public final TextView toggleOffText;

    public LeftMenuItemViewHolder(@NonNull View itemView) {
        super(itemView);
        SgLeftMenuItemBinding binding = SgLeftMenuItemBinding.bind(itemView);
        menuText = binding.menuTxt;
        menuIcon = binding.iconMenu;
        toggleView = binding.chkState.getBinding().llToggle;
        toggleSwitchCircle = binding.chkState.getBinding().switchCircle;
        toggleOnText = binding.chkState.getBinding().onTextview;
        toggleOffText = binding.chkState.getBinding().offTextview;
        // The switch's body is a shape the menu's adapter fills with the on/off colour.
        toggleView.setBackground(new MaterialShapeDrawable());
    }
}
