/*
 * Holds typed references to the ten child views of the force-update screen, rooted at a
 * ConstraintLayout. A caller either inflates the layout, which then runs bind on the new root, or
 * passes an already inflated view to bind directly. bind resolves every child or throws, and the
 * private constructor is reached only from there, so a built binding never holds a null view
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentForceUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to this type, so a root of another type
   * fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ScrollView contentContainer;

  public final ProgressBar downloadProgressBar;

  public final ImageView forceUpdateBg;

  public final Button forceUpdateBtn;

  public final TextView message;

  public final ConstraintLayout progressBarContaineer;

  public final AppCompatTextView progressText;

  public final TextView tvProgress;

  public final TextView tvVersion;

  public final TextView updateTitle;

  private FragmentForceUpdateBinding(ConstraintLayout rootView,
      ScrollView contentContainer, ProgressBar downloadProgressBar,
      ImageView forceUpdateBg, Button forceUpdateBtn, TextView message,
      ConstraintLayout progressBarContaineer, AppCompatTextView progressText,
      TextView tvProgress, TextView tvVersion, TextView updateTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.downloadProgressBar = downloadProgressBar;
    this.forceUpdateBg = forceUpdateBg;
    this.forceUpdateBtn = forceUpdateBtn;
    this.message = message;
    this.progressBarContaineer = progressBarContaineer;
    this.progressText = progressText;
    this.tvProgress = tvProgress;
    this.tvVersion = tvVersion;
    this.updateTitle = updateTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentForceUpdateBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. Because id
    // is set before each search, it still holds the missing view's id after the break.
    missingId: {
      id = R.id.content_container;
      // Each cast expects the view under that id to have the declared type; a view of another type
      // throws ClassCastException instead of being reported as missing.
      ScrollView contentContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.force_update_bg;
      ImageView forceUpdateBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateBg == null) {
        break missingId;
      }

      id = R.id.force_update_btn;
      Button forceUpdateBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateBtn == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar_containeer;
      ConstraintLayout progressBarContaineer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContaineer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentForceUpdateBinding((ConstraintLayout) rootView, contentContainer,
          downloadProgressBar, forceUpdateBg, forceUpdateBtn, message, progressBarContaineer,
          progressText, tvProgress, tvVersion, updateTitle);
    }
    // getResourceName turns the numeric id into its resource name for a readable message. Lookups
    // run in the order above, so with both download_progress_bar and tv_version absent, only
    // download_progress_bar is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Form with no parent: the layout is inflated on its own and never attached.
   */
  public static FragmentForceUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentForceUpdateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies layout
    // params for root. Attaching is done explicitly below, so the view bound is always the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_force_update, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentForceUpdateBinding.bind(root);
  }
}
