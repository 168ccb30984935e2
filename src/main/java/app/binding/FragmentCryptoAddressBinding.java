/*
 * Gives typed access to the views of the fragment_crypto_address layout so callers never call
 * findViewById themselves. Both inflate overloads end in bind, which looks up each required child
 * by ID in a fixed order and calls the private constructor only once all of them are found. If any
 * lookup fails, bind throws with the resource name of the first missing ID. The root is kept
 * privately and handed out only through getRoot, typed as the ScrollView that bind casts it to, so
 * the layout's root must be a ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Binds fragment_crypto_address: the currency row, the address type switch, the QR code and address with its copy button, and the deposit button.
 */
public final class FragmentCryptoAddressBinding implements ViewBinding {
  /**
   * Assigned from the view passed to bind after the ScrollView cast, so it is the same object the
   * caller inflated or supplied.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and set once by the private constructor. bind reaches that
   * constructor only after every lookup returned non-null, so no field of a built binding is null.
   */
  @NonNull
  public final TextView addressContent;

  @NonNull
  public final TextView copyAddressButton;

  @NonNull
  public final AppCompatImageView currencyIcon;

  @NonNull
  public final LinearLayout currencyLayout;

  @NonNull
  public final TextView currencyName;

  @NonNull
  public final ProgressButton depositButton;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView firstDepositNote;

  @NonNull
  public final AppCompatImageView qrCodeView;

  @NonNull
  public final ToggleSwitch switchButton;

  @NonNull
  public final LinearLayout topSection;

  @NonNull
  public final TextView cryptoMaxDepositLabel;

  @NonNull
  public final TextView cryptoMinDepositLabel;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView maxDepositCurrency;

  @NonNull
  public final TextView minDepositCurrency;

  /**
   * Private, so the null checks in bind are the only way to get an instance.
   */
  private FragmentCryptoAddressBinding(@NonNull ScrollView rootView,
      @NonNull TextView addressContent,
      @NonNull TextView copyAddressButton,
      @NonNull AppCompatImageView currencyIcon,
      @NonNull LinearLayout currencyLayout,
      @NonNull TextView currencyName,
      @NonNull ProgressButton depositButton,
      @NonNull LinearLayout descriptionContainer,
      @NonNull TextView firstDepositNote,
      @NonNull AppCompatImageView qrCodeView,
      @NonNull ToggleSwitch switchButton,
      @NonNull LinearLayout topSection,
      @NonNull TextView cryptoMaxDepositLabel,
      @NonNull TextView cryptoMinDepositLabel,
      @NonNull TextView header,
      @NonNull TextView maxDepositCurrency,
      @NonNull TextView minDepositCurrency) {
    this.rootView = rootView;
    this.addressContent = addressContent;
    this.copyAddressButton = copyAddressButton;
    this.currencyIcon = currencyIcon;
    this.currencyLayout = currencyLayout;
    this.currencyName = currencyName;
    this.depositButton = depositButton;
    this.descriptionContainer = descriptionContainer;
    this.firstDepositNote = firstDepositNote;
    this.qrCodeView = qrCodeView;
    this.switchButton = switchButton;
    this.topSection = topSection;
    this.cryptoMaxDepositLabel = cryptoMaxDepositLabel;
    this.cryptoMinDepositLabel = cryptoMinDepositLabel;
    this.header = header;
    this.maxDepositCurrency = maxDepositCurrency;
    this.minDepositCurrency = minDepositCurrency;
  }

  /**
   * Returns the ScrollView root, for example as the view a fragment returns from onCreateView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated standalone and never attached to
   * anything.
   */
  @NonNull
  public static FragmentCryptoAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent reaches parent.addView and throws a NullPointerException, so
   * callers that pass true must also pass a parent.
   */
  @NonNull
  public static FragmentCryptoAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent to build the root's layout params
    // without adding the root to it. Any attaching is then done once, by the step below.
    View root = inflater.inflate(R.layout.fragment_crypto_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are kept separate, so bind works the same for a view inflated here or
    // elsewhere.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required IDs. It fails on the first one it cannot
   * find.
   */
  @NonNull
  public static FragmentCryptoAddressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // A break from any null check jumps past the return to the throw below. Control falls out of
    // the block only when a view is missing.
    missingId: {
      id = R.id.address_content;
      TextView addressContent = ViewBindings.findChildViewById(rootView, id);
      if (addressContent == null) {
        break missingId;
      }

      id = R.id.copy_address_button;
      TextView copyAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (copyAddressButton == null) {
        break missingId;
      }

      id = R.id.currency_icon;
      AppCompatImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.currency_layout;
      LinearLayout currencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (currencyLayout == null) {
        break missingId;
      }

      id = R.id.currency_name;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.deposit_button;
      ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.first_deposit_note;
      TextView firstDepositNote = ViewBindings.findChildViewById(rootView, id);
      if (firstDepositNote == null) {
        break missingId;
      }

      id = R.id.qr_code_view;
      AppCompatImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ToggleSwitch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.crypto_max_deposit_label;
      TextView cryptoMaxDepositLabel = ViewBindings.findChildViewById(rootView, id);
      if (cryptoMaxDepositLabel == null) {
        break missingId;
      }

      id = R.id.crypto_min_deposit_label;
      TextView cryptoMinDepositLabel = ViewBindings.findChildViewById(rootView, id);
      if (cryptoMinDepositLabel == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.max_deposit_currency;
      TextView maxDepositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (maxDepositCurrency == null) {
        break missingId;
      }

      id = R.id.min_deposit_currency;
      TextView minDepositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (minDepositCurrency == null) {
        break missingId;
      }

      // The cast runs only after every child was found. A root that is not a ScrollView would fail
      // here with a ClassCastException instead of the missing-view error.
      return new FragmentCryptoAddressBinding((ScrollView) rootView, addressContent, copyAddressButton, currencyIcon, currencyLayout, currencyName, depositButton, descriptionContainer, firstDepositNote, qrCodeView, switchButton, topSection, cryptoMaxDepositLabel, cryptoMinDepositLabel, header, maxDepositCurrency, minDepositCurrency);
    }
    // Turns the failed ID into its full resource name, in the "package:id/entry" form. For
    // example, a layout without qr_code_view reports the name ending in "id/qr_code_view", because
    // id was set to R.id.qr_code_view just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch that type see a missing view too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
