/*
 * Holds typed references to the views of the activity_crypto_pay_success layout, whose root is a
 * ScrollView, so callers can reach each child without doing their own lookups. Either inflate
 * method builds the view tree and hands it to bind. bind looks up twenty-two child views by id in
 * a fixed order and stops at the first one it cannot find. Only when every lookup succeeds does
 * bind cast the root and pass all references to the private constructor, so each public field of a
 * built instance is non-null. A missing view ends in a NullPointerException that names the
 * resource id, and the binding keeps no state beyond these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

/** @noinspection unused*/
public final class CryptoPaySuccessBinding implements ViewBinding {

  /**
   * The root of the bound tree, kept private and exposed only through getRoot. bind casts it to
   * ScrollView only at the very end, after all child lookups have passed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView cryptoAmount;

  @NonNull
  public final TextView date;

  /**
   * divider1 and divider2 are typed as plain View, so only View methods such as visibility are
   * available on them without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView feeAmount;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView history;

  /**
   * Looked up under R.id.imageView, so renaming that id in the layout breaks this lookup even
   * though the field is called image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView payInfo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tradeNo;

  @NonNull
  public final TextView tranLabel;

  /**
   * A ConstraintLayout container. viewOnBlockIcon and viewOnBlockText are looked up separately
   * from the same root, not searched for inside this field.
   */
  @NonNull
  public final ConstraintLayout viewOnBlock;

  @NonNull
  public final AppCompatImageView viewOnBlockIcon;

  @NonNull
  public final TextView viewOnBlockText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores the references.
   */
  private CryptoPaySuccessBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView amount,
      @NonNull TextView amountLabel,
      @NonNull AppCompatImageView arrow,
      @NonNull TextView cryptoAmount,
      @NonNull TextView date,
      @NonNull View divider1,
      @NonNull View divider2,
      @NonNull Button done,
      @NonNull TextView feeAmount,
      @NonNull TextView feeLabel,
      @NonNull TextView fromLabel,
      @NonNull TextView history,
      @NonNull ImageView image,
      @NonNull LoadingView loadingView,
      @NonNull TextView payInfo,
      @NonNull TextView time,
      @NonNull TextView title,
      @NonNull TextView tradeNo,
      @NonNull TextView tranLabel,
      @NonNull ConstraintLayout viewOnBlock,
      @NonNull AppCompatImageView viewOnBlockIcon,
      @NonNull TextView viewOnBlockText
  ) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.arrow = arrow;
    this.cryptoAmount = cryptoAmount;
    this.date = date;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.done = done;
    this.feeAmount = feeAmount;
    this.feeLabel = feeLabel;
    this.fromLabel = fromLabel;
    this.history = history;
    this.image = image;
    this.loadingView = loadingView;
    this.payInfo = payInfo;
    this.time = time;
    this.title = title;
    this.tradeNo = tradeNo;
    this.tranLabel = tranLabel;
    this.viewOnBlock = viewOnBlock;
    this.viewOnBlockIcon = viewOnBlockIcon;
    this.viewOnBlockText = viewOnBlockText;
  }

  /**
   * Returns the root typed as ScrollView, so callers get the concrete type without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. Because no parent is given, the
   * root's layout_ attributes get no parent to produce layout params from.
   */
  @NonNull
  public static CryptoPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoPaySuccessBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot
  ) {
    // attachToRoot is passed to the inflater as false even when the caller asks to attach. The
    // parent then only supplies layout params, and the add happens explicitly below.
    View view = inflater.inflate(R.layout.activity_crypto_pay_success, root, false);
    // root must be non-null when attachToRoot is true, since addView is called on it directly. The
    // view is added before bind runs, so the lookups work on the tree that is now attached.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CryptoPaySuccessBinding bind(@NonNull View rootView) {

    // id always holds the id of the lookup in progress. After a break it therefore names the first
    // view that was not found. For example, if amount is found but amount_label is not, id is
    // R.id.amount_label when control leaves the block.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. Reaching the
    // end of the block by falling through cannot happen, because its last statement returns.
    missingId:
    {
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing matches, so the root's own id is never matched here.
      id = R.id.amount;
      @Nullable
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_label;
      @Nullable
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.arrow;
      @Nullable
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.crypto_amount;
      @Nullable
      TextView cryptoAmount = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAmount == null) {
        break missingId;
      }

      id = R.id.date;
      @Nullable
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider_1;
      @Nullable
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      @Nullable
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.done;
      @Nullable
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.fee_amount;
      @Nullable
      TextView feeAmount = ViewBindings.findChildViewById(rootView, id);
      if (feeAmount == null) {
        break missingId;
      }

      id = R.id.fee_label;
      @Nullable
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = R.id.from_label;
      @Nullable
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.history;
      @Nullable
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.imageView;
      @Nullable
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_view;
      @Nullable
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.payinfo;
      @Nullable
      TextView payInfo = ViewBindings.findChildViewById(rootView, id);
      if (payInfo == null) {
        break missingId;
      }

      // This id and the one for title are read from com.appsflyer.R rather than the imported R
      // class. The lookup only succeeds if the view in the layout carries that same id value.
      id = com.appsflyer.R.id.time;
      @Nullable
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      @Nullable
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tradeNo;
      @Nullable
      TextView tradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tradeNo == null) {
        break missingId;
      }

      id = R.id.tran_label;
      @Nullable
      TextView tranLabel = ViewBindings.findChildViewById(rootView, id);
      if (tranLabel == null) {
        break missingId;
      }

      id = R.id.view_on_block;
      @Nullable
      ConstraintLayout viewOnBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewOnBlock == null) {
        break missingId;
      }

      id = R.id.view_on_block_icon;
      @Nullable
      AppCompatImageView viewOnBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewOnBlockIcon == null) {
        break missingId;
      }

      id = R.id.view_on_block_text;
      @Nullable
      TextView viewOnBlockText = ViewBindings.findChildViewById(rootView, id);
      if (viewOnBlockText == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all twenty-two lookups succeed. A root of
      // any other type therefore fails with a ClassCastException instead of the missing-id error.
      return new CryptoPaySuccessBinding((ScrollView) rootView, amount, amountLabel, arrow,
          cryptoAmount, date, divider1, divider2, done, feeAmount, feeLabel, fromLabel, history,
          image, loadingView, payInfo, time, title, tradeNo, tranLabel, viewOnBlock,
          viewOnBlockIcon, viewOnBlockText);
    }
    // getResourceName turns the int id into its full resource name for the message. A missing
    // amount_label, for example, gives a name ending in id/amount_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
