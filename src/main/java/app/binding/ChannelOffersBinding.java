/*
 * Collects the ten required child views of a channel offers layout, including a custom offers
 * layout, into one immutable holder. bind looks up each ID under the supplied root in a fixed
 * order and aborts with the first missing ID. Otherwise it casts the root to LinearLayout and
 * passes everything to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.basepay.ui.ExclusiveOffersLayout;
import com.elnetia.android.gp.R;

public final class ChannelOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boChannelContent;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView channelContent;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Held as plain View, so any view class is accepted for the divider ID.
   */
  @NonNull
  public final View divider;

  /**
   * Custom view type: a view under exclusive_layout of any other class would fail the assignment
   * in bind with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final ExclusiveOffersLayout exclusiveLayout;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  /**
   * Arguments must arrive in the same order as the call in bind. The three LinearLayout and four
   * TextView parameters could be swapped without a compile error.
   */
  private ChannelOffersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boChannelContent, @NonNull TextView channel,
      @NonNull TextView channelContent, @NonNull ImageView channelIcon,
      @NonNull LinearLayout descriptionContainer, @NonNull View divider,
      @NonNull ExclusiveOffersLayout exclusiveLayout, @NonNull TextView note,
      @NonNull LinearLayout topContainer, @NonNull TextView topView) {
    this.rootView = rootView;
    this.boChannelContent = boChannelContent;
    this.channel = channel;
    this.channelContent = channelContent;
    this.channelIcon = channelIcon;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.exclusiveLayout = exclusiveLayout;
    this.note = note;
    this.topContainer = topContainer;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds to a layout the caller has already inflated; this holder offers no inflate helper.
   */
  @NonNull
  public static ChannelOffersBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, so reaching the code after it always means a
    // required child was absent.
    missingId: {
      // id is assigned before each lookup and left unchanged on failure, so the error path reports
      // exactly the ID that was not found. For example, a missing note stops the checks after
      // seven found views and the message names note.
      id = R.id.bo_channel_content;
      LinearLayout boChannelContent = ViewBindings.findChildViewById(rootView, id);
      if (boChannelContent == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_content;
      TextView channelContent = ViewBindings.findChildViewById(rootView, id);
      if (channelContent == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exclusive_layout;
      ExclusiveOffersLayout exclusiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveLayout == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException
      // after all children were found.
      return new ChannelOffersBinding((LinearLayout) rootView, boChannelContent, channel,
          channelContent, channelIcon, descriptionContainer, divider, exclusiveLayout, note,
          topContainer, topView);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
