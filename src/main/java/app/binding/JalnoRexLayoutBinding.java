/*
 * Wraps an already-built view tree for the gift_grab_layout layout and exposes twelve of its child
 * views as public final fields. bind looks up each required id under a root view in a fixed order.
 * It either returns a fully populated binding or throws, naming the first id it could not find.
 * inflate adds the layout's views straight into a non-null parent and then binds from that parent,
 * so the parent itself becomes the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dorrimex.android.common_ui.widgets.JalnoRexPowerBar;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is non-null once an instance exists, because the private constructor is
 * reached only from bind after each lookup succeeded.
 */
public final class JalnoRexLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because, through inflate, it is whatever ViewGroup the caller passed as
   * parent.
   */
  private final View rootView;

  /**
   * A ConstraintLayout Group, whose visibility is applied to every view it references, so one call
   * shows or hides them together; idleGroup and runningGroup work the same way.
   */
  public final Group chatGroup;

  public final View divider;

  /**
   * Filled from the gift_grab_right_chat_icon id, so the field name and the layout id differ, and
   * renaming one does not rename the other.
   */
  public final ImageView jalnoRexRightChatIcon;

  public final TextView jalnoRexTitle;

  public final ProgressButton grabButton;

  public final ImageView howToPlay;

  public final ImageView idleBackground;

  public final Group idleGroup;

  public final ImageView idleHowToPlay;

  public final TextView idleTitle;

  public final JalnoRexPowerBar powerBar;

  public final Group runningGroup;

  private JalnoRexLayoutBinding(View rootView, Group chatGroup, View divider,
      ImageView jalnoRexRightChatIcon, TextView jalnoRexTitle, ProgressButton grabButton,
      ImageView howToPlay, ImageView idleBackground, Group idleGroup, ImageView idleHowToPlay,
      TextView idleTitle, JalnoRexPowerBar powerBar, Group runningGroup) {
    this.rootView = rootView;
    this.chatGroup = chatGroup;
    this.divider = divider;
    this.jalnoRexRightChatIcon = jalnoRexRightChatIcon;
    this.jalnoRexTitle = jalnoRexTitle;
    this.grabButton = grabButton;
    this.howToPlay = howToPlay;
    this.idleBackground = idleBackground;
    this.idleGroup = idleGroup;
    this.idleHowToPlay = idleHowToPlay;
    this.idleTitle = idleTitle;
    this.powerBar = powerBar;
    this.runningGroup = runningGroup;
  }

  /**
   * Looks up each required view below rootView and stops at the first null result. Example: if
   * chat_group and divider are found but gift_grab_right_chat_icon is not, id still holds that
   * third id when the block is left, and the thrown message names it.
   */
  public static JalnoRexLayoutBinding bind(View rootView) {
    // Declared outside the labeled block and reassigned before every lookup so that, after a
    // break, it identifies exactly the view that failed.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.chat_group;
      Group chatGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gift_grab_right_chat_icon;
      ImageView jalnoRexRightChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (jalnoRexRightChatIcon == null) {
        break missingId;
      }

      id = R.id.gift_grab_title;
      TextView jalnoRexTitle = ViewBindings.findChildViewById(rootView, id);
      if (jalnoRexTitle == null) {
        break missingId;
      }

      id = R.id.grab_button;
      ProgressButton grabButton = ViewBindings.findChildViewById(rootView, id);
      if (grabButton == null) {
        break missingId;
      }

      id = R.id.how_to_play;
      ImageView howToPlay = ViewBindings.findChildViewById(rootView, id);
      if (howToPlay == null) {
        break missingId;
      }

      id = R.id.idle_background;
      ImageView idleBackground = ViewBindings.findChildViewById(rootView, id);
      if (idleBackground == null) {
        break missingId;
      }

      id = R.id.idle_group;
      Group idleGroup = ViewBindings.findChildViewById(rootView, id);
      if (idleGroup == null) {
        break missingId;
      }

      id = R.id.idle_how_to_play;
      ImageView idleHowToPlay = ViewBindings.findChildViewById(rootView, id);
      if (idleHowToPlay == null) {
        break missingId;
      }

      id = R.id.idle_title;
      TextView idleTitle = ViewBindings.findChildViewById(rootView, id);
      if (idleTitle == null) {
        break missingId;
      }

      id = R.id.power_bar;
      JalnoRexPowerBar powerBar = ViewBindings.findChildViewById(rootView, id);
      if (powerBar == null) {
        break missingId;
      }

      id = R.id.running_group;
      Group runningGroup = ViewBindings.findChildViewById(rootView, id);
      if (runningGroup == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, so none of the arguments is null.
      return new JalnoRexLayoutBinding(rootView, chatGroup, divider, jalnoRexRightChatIcon,
          jalnoRexTitle, grabButton, howToPlay, idleBackground, idleGroup, idleHowToPlay, idleTitle,
          powerBar, runningGroup);
    }
    // Turns the integer id into its package-qualified resource name so the message shows the id
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static JalnoRexLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent and
    // returns parent, so no separate addView is needed.
    inflater.inflate(R.layout.gift_grab_layout, parent);
    // The lookups run over everything under parent, not only the views just added.
    return bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
