/*
 * Binds the views of the int_otp_input layout, which the inflate method adds directly into a given
 * parent. After inflating, bind receives the parent itself and finds an error text and six
 * INTOTPEditText fields by id. It throws a NullPointerException naming the first id not found. The
 * private constructor stores the references once all seven lookups succeed, so a built binding
 * never has a null field.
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

import com.elnetia.android.account.international.widget.INTOTPEditText;
import com.elnetia.android.gp.R;

/** @noinspection unused*/
public final class OtpInputBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * Bound to R.id.error, so the field name differs from the id.
   */
  @NonNull
  public final TextView errorText;

  /**
   * input1 to input6 map to the ids input_1 to input_6. bind checks them in ascending order, so
   * when several are missing the lowest-numbered one is reported.
   */
  @NonNull
  public final INTOTPEditText input1;

  @NonNull
  public final INTOTPEditText input2;

  @NonNull
  public final INTOTPEditText input3;

  @NonNull
  public final INTOTPEditText input4;

  @NonNull
  public final INTOTPEditText input5;

  @NonNull
  public final INTOTPEditText input6;

  private OtpInputBinding(
      @NonNull View rootView,
      @NonNull TextView errorText,
      @NonNull INTOTPEditText input1,
      @NonNull INTOTPEditText input2,
      @NonNull INTOTPEditText input3,
      @NonNull INTOTPEditText input4,
      @NonNull INTOTPEditText input5,
      @NonNull INTOTPEditText input6
  ) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.input6 = input6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpInputBinding inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent
  ) {
    // A runtime check for callers that ignore @NonNull. It throws before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views to that parent. bind then
    // runs on parent, and getRoot later returns that parent.
    inflater.inflate(R.layout.int_otp_input, parent);
    return bind(parent);
  }

  @NonNull
  public static OtpInputBinding bind(@NonNull View rootView) {

    // Holds the id of the current lookup so the error path can name the first missing view.
    int id;
    missingId:
    {
      id = R.id.error;
      @Nullable
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.input_1;
      @Nullable
      INTOTPEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input_2;
      @Nullable
      INTOTPEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input_3;
      @Nullable
      INTOTPEditText input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input_4;
      @Nullable
      INTOTPEditText input4 = ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.input_5;
      @Nullable
      INTOTPEditText input5 = ViewBindings.findChildViewById(rootView, id);
      if (input5 == null) {
        break missingId;
      }

      id = R.id.input_6;
      @Nullable
      INTOTPEditText input6 = ViewBindings.findChildViewById(rootView, id);
      if (input6 == null) {
        break missingId;
      }

      // rootView stays an uncast View, so the root may be of any view type.
      return new OtpInputBinding(rootView, errorText, input1, input2, input3, input4, input5,
          input6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
