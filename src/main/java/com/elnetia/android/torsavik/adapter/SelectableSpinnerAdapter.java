/*
 * Spinner adapter that styles its closed view and its drop-down rows differently. getView draws
 * the closed selection with the selected text colour and a tinted arrow at the end, and keeps that
 * view in displayView. getDropDownView strips the drawables from each row and colours it as
 * selected or unselected by comparing its position with the spinner's current selection. Because
 * the drop-down colours are read through displayView's context, getView must have run before the
 * drop-down opens.
 */
package com.elnetia.android.torsavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;

import app.util.DrawableTint;

import java.util.List;

public class SelectableSpinnerAdapter extends ArrayAdapter {

    /**
     * Set by getView; getDropDownView uses only its context.
     */
    private TextView displayView;
    private Spinner spinner;

    public SelectableSpinnerAdapter(Context context, Spinner spinner, int resource, List objects) {
        super(context, resource, objects);

        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        // Drop-down rows show no arrow, unlike the closed view.
        tv.setCompoundDrawables(null, null, null, null);

        if (spinner != null) {
            // Only the row at the spinner's current selection gets the selected colours; every
            // other row is reset, which matters because row views are recycled.
            if (spinner.getSelectedItemPosition() == position) {
                tv.setBackgroundColor(ContextCompat.getColor(displayView.getContext(), ColorRes.selected_background));
                tv.setTextColor(ContextCompat.getColor(displayView.getContext(), ColorRes.selected_text));
            } else {
                tv.setBackgroundColor(ContextCompat.getColor(displayView.getContext(), ColorRes.unselected_background));
                tv.setTextColor(ContextCompat.getColor(displayView.getContext(), ColorRes.unselected_text));
            }
        }

        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        displayView = (TextView) super.getView(position, convertView, parent);
        // The arrow goes at the right end and is tinted with the same colour as the text.
        displayView.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableTint.tintResource(displayView.getContext(), DimenRes.spinner_arrow, ContextCompat.getColor(displayView.getContext(), ColorRes.selected_text)), null);
        displayView.setTextColor(ContextCompat.getColor(displayView.getContext(), ColorRes.selected_text));
        return displayView;
    }
}
