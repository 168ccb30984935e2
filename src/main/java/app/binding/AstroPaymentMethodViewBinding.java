/*
 * Holds typed references to the image and title views of a payment-method layout whose children
 * are placed straight into a parent the caller supplies. inflate puts the layout's children into
 * that parent and then binds against the parent, so getRoot returns the parent itself, not a new
 * view. bind can also be used on its own, over any view that already contains both children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class AstroPaymentMethodViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView paymentMethodImage;

  @NonNull
  public final AppCompatTextView paymentMethodTitle;

  private AstroPaymentMethodViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView paymentMethodImage,
      @NonNull AppCompatTextView paymentMethodTitle) {
    this.rootView = rootView;
    this.paymentMethodImage = paymentMethodImage;
    this.paymentMethodTitle = paymentMethodTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AstroPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null, because the layout is inflated into it with attachment; a null
    // parent is refused before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so the lookup on the next line
    // searches parent, and parent becomes the binding's root.
    inflater.inflate(R.layout.astro_payment_method_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AstroPaymentMethodViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      id = R.id.payment_method_image;
      AppCompatImageView paymentMethodImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodImage == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      AppCompatTextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      return new AstroPaymentMethodViewBinding(rootView, paymentMethodImage, paymentMethodTitle);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so a missing title view is reported as payment_method_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
