/*
 * Holds typed references to a channel row's arrow, icon, name and line views under a
 * ConstraintLayout root. bind checks each child in turn and either returns the filled holder or
 * throws with the resource name of the first child that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final View line;

  private ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView channelIcon, @NonNull TextView channelName, @NonNull View line) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.channelIcon = channelIcon;
    this.channelName = channelName;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order arrow, channel_icon, channel_name, line decides which id is reported when more than
   * one is absent: with both channel_name and line gone, the message names channel_name.
   */
  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ChannelItemBinding((ConstraintLayout) rootView, arrow, channelIcon, channelName,
          line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
