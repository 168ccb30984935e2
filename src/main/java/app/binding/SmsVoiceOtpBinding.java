/*
 * The abstract data-binding base for the SMS and voice OTP screen. It exposes fourteen views as
 * final fields that a generated subclass fills through the protected constructor. Both inflate
 * methods end in ViewDataBinding.inflateInternal, which inflates the layout and returns the
 * binding built for it. The two-argument-plus-flag form supplies the default binding component.
 * The deprecated form takes one explicitly. There is no bind method here.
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

public abstract class SmsVoiceOtpBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ProgressButton confirmButton;

  /**
   * contentLayout is typed as plain View, so only generic View operations are available on it.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final CountdownButton countdownButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView questionLanguageList;

  @NonNull
  public final SmsInputView smsInput;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTimer;

  /**
   * The parameter order differs from the field order: imageButton comes third, and hintText comes
   * after questionLanguageList. Fields are assigned by name, so a subclass must pass views in this
   * parameter order, not the declaration order.
   */
  protected SmsVoiceOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ProgressButton confirmButton, ImageButton imageButton,
      View contentLayout, ConstraintLayout header, LoadingView loadingView,
      RecyclerView questionLanguageList, TextView hintText, CountdownButton countdownButton,
      SmsInputView smsInput, TextView subtitleText, TextView titleText, TextView tvPhone,
      TextView tvTimer) {
    // The binding component, root and local field count go to ViewDataBinding unchanged before any
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.countdownButton = countdownButton;
    this.header = header;
    this.hintText = hintText;
    this.imageButton = imageButton;
    this.loadingView = loadingView;
    this.questionLanguageList = questionLanguageList;
    this.smsInput = smsInput;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.tvPhone = tvPhone;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static SmsVoiceOtpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.getDefaultComponent returns whatever component the app registered, or null
    // if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component instead of using the
   * default.
   */
  @Deprecated
  @NonNull
  public static SmsVoiceOtpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes, attachToParent goes straight through to inflateInternal,
    // which does the attaching itself. The generic return is taken as SmsVoiceOtpBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sms_voice_otp, parent, attachToParent, component);
  }
}
