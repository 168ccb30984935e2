/*
 * Binds the views of the spr_multi_maker_footer_view_layout layout after inflating it straight
 * into a caller-supplied parent. inflate requires that parent, adds the layout's views to it, and
 * then binds the parent itself. The binding's root is therefore the parent, not a view created by
 * this call. bind finds seven child views by id and throws a NullPointerException naming the first
 * missing one. Only a complete set reaches the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/** @noinspection unused*/
public final class GalvoVioFooterViewBinding implements ViewBinding {

  /**
   * Typed as plain View because it is whatever view bind was given, which is the parent in the
   * inflate path.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addSelection;

  @NonNull
  public final TextView addToJalvedor;

  /**
   * Looked up under R.id.multi_maker_divide_line. This field and the other galvoVio fields map to
   * multi_maker ids, not to ids that match their names.
   */
  @NonNull
  public final View galvoVioDivideLine;

  @NonNull
  public final TextView galvoVioTitle;

  @NonNull
  public final View galvoVioTopDivideLine;

  @NonNull
  public final TextView galvoVioTotalOdds;

  @NonNull
  public final TextView spinSelection;

  private GalvoVioFooterViewBinding(
      @NonNull View rootView,
      @NonNull TextView addSelection,
      @NonNull TextView addToJalvedor,
      @NonNull View galvoVioDivideLine,
      @NonNull TextView galvoVioTitle,
      @NonNull View galvoVioTopDivideLine,
      @NonNull TextView galvoVioTotalOdds,
      @NonNull TextView spinSelection
  ) {
    this.rootView = rootView;
    this.addSelection = addSelection;
    this.addToJalvedor = addToJalvedor;
    this.galvoVioDivideLine = galvoVioDivideLine;
    this.galvoVioTitle = galvoVioTitle;
    this.galvoVioTopDivideLine = galvoVioTopDivideLine;
    this.galvoVioTotalOdds = galvoVioTotalOdds;
    this.spinSelection = spinSelection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioFooterViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent
  ) {
    // An explicit check despite @NonNull, which is not enforced at runtime. It fails fast with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent.
    // That is why bind below receives parent rather than the value inflate returns.
    inflater.inflate(R.layout.spr_multi_maker_footer_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static GalvoVioFooterViewBinding bind(@NonNull View rootView) {

    // Tracks the id in progress so the error path can name the view that is missing.
    int id;
    missingId:
    {
      id = R.id.add_selection;
      @Nullable
      TextView addSelection = ViewBindings.findChildViewById(rootView, id);
      if (addSelection == null) {
        break missingId;
      }

      id = R.id.add_to_jalvedor;
      @Nullable
      TextView addToJalvedor = ViewBindings.findChildViewById(rootView, id);
      if (addToJalvedor == null) {
        break missingId;
      }

      id = R.id.multi_maker_divide_line;
      @Nullable
      View galvoVioDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioDivideLine == null) {
        break missingId;
      }

      id = R.id.multi_maker_title;
      @Nullable
      TextView galvoVioTitle = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioTitle == null) {
        break missingId;
      }

      id = R.id.multi_maker_top_divide_line;
      @Nullable
      View galvoVioTopDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioTopDivideLine == null) {
        break missingId;
      }

      id = R.id.multi_maker_total_odds;
      @Nullable
      TextView galvoVioTotalOdds = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioTotalOdds == null) {
        break missingId;
      }

      id = R.id.spin_selection;
      @Nullable
      TextView spinSelection = ViewBindings.findChildViewById(rootView, id);
      if (spinSelection == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any View type is accepted.
      return new GalvoVioFooterViewBinding(rootView, addSelection, addToJalvedor,
          galvoVioDivideLine, galvoVioTitle, galvoVioTopDivideLine, galvoVioTotalOdds,
          spinSelection);
    }
    // The id left in place names the first lookup that returned null. For example, if
    // add_selection is missing, the message ends in id/add_selection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
