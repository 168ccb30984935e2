/*
 * Binds the ten required children of spr_activity_transaction_history, whose root is a
 * LinearLayout: a title area, a pull-to-refresh list, a loading view and a manual hint area among
 * them. The inflate overloads build the tree and pass its root to bind. bind checks each ID in
 * order and, when all are present, casts the root and stores the views through the private
 * constructor. The views are exposed as public final fields, set once per instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.PullRefreshRecyclerView;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class TransactionHistoryBinding implements ViewBinding {
  /**
   * Private and final; getRoot returns it typed as LinearLayout, narrower than the View the
   * interface declares.
   */
  private final LinearLayout rootLayout;
  public final FrameLayout frame;
  public final ImageButton goBackButton;
  public final TextView kycReminderHint;
  public final LoadingView loading;
  /**
   * Field and ID names differ here (pullRefreshList comes from mPullRefreshRecyclerView, and
   * goBackButton from goback), so match fields to the layout by the IDs used in bind.
   */
  public final PullRefreshRecyclerView pullRefreshList;
  public final RelativeLayout manualHint;
  public final TextView manualHintButton;
  public final TextView manualHintText;
  public final TextView title;
  public final RelativeLayout titleContainer;

  private TransactionHistoryBinding(LinearLayout rootLayout, FrameLayout frame,
      ImageButton goBackButton, TextView kycReminderHint, LoadingView loading,
      PullRefreshRecyclerView pullRefreshList, RelativeLayout manualHint,
      TextView manualHintButton, TextView manualHintText, TextView title,
      RelativeLayout titleContainer) {
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.goBackButton = goBackButton;
    this.kycReminderHint = kycReminderHint;
    this.loading = loading;
    this.pullRefreshList = pullRefreshList;
    this.manualHint = manualHint;
    this.manualHintButton = manualHintButton;
    this.manualHintText = manualHintText;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates detached with no parent, so the returned binding's getRoot has not been added to any
   * container.
   */
  public static TransactionHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TransactionHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching is done by addView
    // below, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(com.elnetia.android.gp.R.layout.spr_activity_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransactionHistoryBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.goback;
      ImageButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.kyc_reminder_hint;
      TextView kycReminderHint = ViewBindings.findChildViewById(rootView, id);
      if (kycReminderHint == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mPullRefreshRecyclerView;
      PullRefreshRecyclerView pullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshList == null) {
        break missingId;
      }

      id = R.id.manual_hint;
      RelativeLayout manualHint = ViewBindings.findChildViewById(rootView, id);
      if (manualHint == null) {
        break missingId;
      }

      id = R.id.manual_hint_btn;
      TextView manualHintButton = ViewBindings.findChildViewById(rootView, id);
      if (manualHintButton == null) {
        break missingId;
      }

      id = R.id.manual_hint_text;
      TextView manualHintText = ViewBindings.findChildViewById(rootView, id);
      if (manualHintText == null) {
        break missingId;
      }

      // title uses an ID from another package's R class, unlike its neighbours, but a failure is
      // handled the same way.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The LinearLayout cast makes the root's type part of the contract: a tree rooted in any
      // other class fails here after all lookups pass.
      return new TransactionHistoryBinding((LinearLayout) rootView, frame, goBackButton,
          kycReminderHint, loading, pullRefreshList, manualHint, manualHintButton, manualHintText,
          title, titleContainer);
    }
    // For example, if frame through manual_hint_text are all found but title is not, id still
    // holds the title ID and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
