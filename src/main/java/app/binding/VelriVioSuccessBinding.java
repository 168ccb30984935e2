/*
 * Binds a layout whose root is a ScrollView holding fifteen children: ten text views, an arrow
 * image, two plain dividers, a done Button and an ImageView. inflate builds the tree from its
 * layout resource, attaches it if asked, and passes it to bind. bind fetches each child by id in
 * field order and throws, naming the first one missing. The one-argument inflate uses no parent,
 * and getRoot returns the ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VelriVioSuccessBinding implements ViewBinding {
  /**
   * Typed ScrollView, so getRoot returns ScrollView; bind casts the passed root to it, and a
   * different root class throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final AppCompatImageView arrow;

  /**
   * Plain View type, so any widget class under divider_1 satisfies the lookup; divider2 works the
   * same way.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView payInfo;

  @NonNull
  public final TextView pixKey;

  @NonNull
  public final TextView pixType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tradeNo;

  @NonNull
  public final TextView tranLabel;

  private VelriVioSuccessBinding(@NonNull ScrollView rootView, @NonNull TextView amount,
      @NonNull TextView amountLabel, @NonNull AppCompatImageView arrow, @NonNull View divider1,
      @NonNull View divider2, @NonNull Button done, @NonNull TextView fromLabel,
      @NonNull TextView history, @NonNull ImageView imageView, @NonNull TextView payInfo,
      @NonNull TextView pixKey, @NonNull TextView pixType, @NonNull TextView title,
      @NonNull TextView tradeNo, @NonNull TextView tranLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.arrow = arrow;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.done = done;
    this.fromLabel = fromLabel;
    this.history = history;
    this.imageView = imageView;
    this.payInfo = payInfo;
    this.pixKey = pixKey;
    this.pixType = pixType;
    this.title = title;
    this.tradeNo = tradeNo;
    this.tranLabel = tranLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VelriVioSuccessBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Example: if pix_key is absent, the ten lookups before it succeed, id holds R.id.pix_key when
    // the break runs, and the exception names that entry.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.from_label;
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The id is spelled payinfo in lower case while the field is payInfo, so the layout must
      // keep the id as payinfo for this lookup to succeed.
      id = R.id.payinfo;
      TextView payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.pix_key;
      TextView pixKey = ViewBindings.findChildViewById(rootView, id);
      if (pixKey == null) {
        break missingId;
      }

      id = R.id.pix_type;
      TextView pixType = ViewBindings.findChildViewById(rootView, id);
      if (pixType == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from another package's R class; it only matches if
      // that constant equals the id this layout assigns to its title view.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tradeNo;
      TextView tradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tradeNo == null) {
        break missingId;
      }

      id = R.id.tran_label;
      TextView tranLabel = ViewBindings.findChildViewById(rootView, id);
      if (tranLabel == null) {
        break missingId;
      }

      // Runs only once all fifteen lookups succeeded; the root must really be a ScrollView for the
      // cast to pass.
      return new VelriVioSuccessBinding((ScrollView) rootView, amount, amountLabel, arrow, divider1,
          divider2, done, fromLabel, history, imageView, payInfo, pixKey, pixType, title, tradeNo,
          tranLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VelriVioSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, no parent layout params are applied and the null parent
    // is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelriVioSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent can supply layout params; the addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pix_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
