/*
 * A frame layout that inflates its own button layout into itself. Tapping the inner layout opens
 * the SportyDeskManager singleton, and callers can show or hide a new-message dot.
 */
package com.elnetia.plugin.sportydesk.widgets;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnetia.android.gp.R;

import desk.SportyDeskManager;

public class SportyDeskButton extends FrameLayout {
  /**
   * Found once in the constructor; setNewMessageHintVisibility needs the inflated layout to
   * contain this id, or it fails on null.
   */
  private View newMessageDot;

  public SportyDeskButton(Context context) {
    super(context);
    // Passing this as the root attaches the layout as a child, which the findViewById calls below
    // rely on.
    LayoutInflater.from(context).inflate(R.layout.spr_sporty_desk_button, this);

    // Set click listener for the layout
    findViewById(R.id.sporty_desk_btn_layout_id)
        .setOnClickListener(
            new OnClickListener() {
              @Override
              public void onClick(View v) {
                SportyDeskManager
                    .getInstance()
                    .open();
              }
            });

    newMessageDot = findViewById(R.id.sporty_desk_new_message_dot);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    event.getKeyCode();
    return super.dispatchKeyEvent(event);
  }

  public void setNewMessageHintVisibility(boolean visible) {
    // INVISIBLE rather than GONE keeps the dot's space, so hiding it does not shift the button's
    // content.
    newMessageDot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }
}
