/*
 * Holds the data binding for the fragment_reversed_otp layout: eleven views, from the back and
 * help buttons to the SMS input and error text, exposed as public final fields. Instances come
 * only from the static inflate methods, which hand the layout id to ViewDataBinding and return the
 * binding it builds for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.dorrimex.android.common_ui.widgets.SmsInputView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public abstract class FragmentReversedOtpBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView codeList;

  @NonNull
  public final CountdownButton resendButton;

  @NonNull
  public final ProgressButton submitButton;

  @NonNull
  public final SmsInputView smsInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  /**
   * Protected, so only a subclass calls it, passing in views already found; _bindingComponent,
   * _root and _localFieldCount go to ViewDataBinding untouched.
   */
  protected FragmentReversedOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageButton helpButton, ConstraintLayout contentLayout,
      LoadingView loadingView, TextView subtitleText, RecyclerView codeList,
      CountdownButton resendButton, ProgressButton submitButton, SmsInputView smsInput,
      TextView hintText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.codeList = codeList;
    this.resendButton = resendButton;
    this.submitButton = submitButton;
    this.smsInput = smsInput;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @NonNull
  public static FragmentReversedOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReversedOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_reversed_otp into root with the given attach flag and
    // returns the binding tied to the inflated view; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentReversedOtpBinding>inflateInternal(inflater, R.layout.fragment_reversed_otp, root, attachToRoot, component);
  }
}
