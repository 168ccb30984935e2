/*
 * Gives the paybill page typed access to the views of fragment_common_paybill. These are a top
 * hint area, a channel icon and name, an ExclusiveOffersLayout, the channel text and two
 * LinearLayout containers. bind casts the root, and the constructor then looks up all eight
 * children by id.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.basepay.ui.ExclusiveOffersLayout;
import com.elnetia.android.gp.R;

/** Binding of fragment_common_paybill: a paybill channel's hint, offers and steps. */
public final class FragmentCommonPaybillBinding implements ViewBinding {
  private final ScrollView rootView;
  public final LinearLayout topContainer;
  public final TextView topView;
  public final ImageView channelIcon;
  public final TextView channel;
  public final ExclusiveOffersLayout exclusiveLayout;
  public final TextView channelContent;
  public final LinearLayout boChannelContent;
  public final LinearLayout descriptionContainer;

  /**
   * Lookups run on the ScrollView itself. findViewById searches the whole subtree, so these views
   * need not be direct children of the root.
   */
  private FragmentCommonPaybillBinding(ScrollView rootView) {
    this.rootView = rootView;
    topContainer = rootView.findViewById(R.id.top_container);
    topView = rootView.findViewById(R.id.top_view);
    channelIcon = rootView.findViewById(R.id.channel_icon);
    channel = rootView.findViewById(R.id.channel);
    exclusiveLayout = rootView.findViewById(R.id.exclusive_layout);
    channelContent = rootView.findViewById(R.id.channel_content);
    boChannelContent = rootView.findViewById(R.id.bo_channel_content);
    descriptionContainer = rootView.findViewById(R.id.description_container);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonPaybillBinding bind(@NonNull View rootView) {
    // The ScrollView cast throws ClassCastException for any other root type.
    return new FragmentCommonPaybillBinding((ScrollView) rootView);
  }
}
