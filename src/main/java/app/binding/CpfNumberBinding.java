/*
 * Binds the CPF number layout to typed fields: cpfEditText as a ClearEditText, an error text, an
 * info image, a ProgressBar loader and a title, all under a ConstraintLayout root. inflate builds
 * the view tree and passes its root to bind. bind looks up the five children by id and constructs
 * the instance only when all are found. Otherwise it throws, naming the id that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CpfNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText cpfEditText;

  @NonNull
  public final TextView cpfError;

  @NonNull
  public final AppCompatImageView cpfInfoImage;

  @NonNull
  public final ProgressBar cpfLoader;

  @NonNull
  public final TextView cpfTitle;

  private CpfNumberBinding(@NonNull ConstraintLayout rootView, @NonNull ClearEditText cpfEditText,
      @NonNull TextView cpfError, @NonNull AppCompatImageView cpfInfoImage,
      @NonNull ProgressBar cpfLoader, @NonNull TextView cpfTitle) {
    this.rootView = rootView;
    this.cpfEditText = cpfEditText;
    this.cpfError = cpfError;
    this.cpfInfoImage = cpfInfoImage;
    this.cpfLoader = cpfLoader;
    this.cpfTitle = cpfTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpfNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.cpf_number_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpfNumberBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, and the first absent view stops the rest. If several views are
    // missing, the message names only the earliest one.
    missingId: {
      id = R.id.cpf_edit_text;
      ClearEditText cpfEditText = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (cpfEditText == null) {
        break missingId;
      }

      id = R.id.cpf_error;
      TextView cpfError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cpfError == null) {
        break missingId;
      }

      id = R.id.cpf_info_image;
      AppCompatImageView cpfInfoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cpfInfoImage == null) {
        break missingId;
      }

      id = R.id.cpf_loader;
      ProgressBar cpfLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (cpfLoader == null) {
        break missingId;
      }

      id = R.id.cpf_title;
      TextView cpfTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cpfTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException after all five child lookups have succeeded.
      return new CpfNumberBinding((ConstraintLayout) rootView, cpfEditText, cpfError, cpfInfoImage,
          cpfLoader, cpfTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
