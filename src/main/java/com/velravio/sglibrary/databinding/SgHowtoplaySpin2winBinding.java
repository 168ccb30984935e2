/*
 * Exposes a how-to-play screen's views as fields through the data-binding base class, while
 * binding no variables and observing no fields. The constructor takes an already inflated root and
 * fills each field with findViewById. Every data-binding hook below is a no-op, so pending-binding
 * passes have nothing to apply and the fields never change after construction.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velravio.sglibrary.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The sg_howtoplay_spin2win layout's views (Spin2Win's how-to-play: title, three steps with two pictures, close); it binds no variables. */
public class SgHowtoplaySpin2winBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout howtoplayWebviewContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final FloatingActionButton howtoplayClose;

  public SgHowtoplaySpin2winBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The 0 tells ViewDataBinding there are no local observable fields, which is why onFieldChange
    // has nothing to react to.
    super(component, root, 0);
    // findViewById searches the root itself as well as its descendants, unlike
    // ViewBindings.findChildViewById in the view-binding classes here.
    this.howtoplayWebviewContainer = root.findViewById(R.id.howtoplay_webview_container);
    this.title = root.findViewById(R.id.title);
    this.tv1 = root.findViewById(R.id.tv1);
    this.image1 = root.findViewById(R.id.image1);
    this.tv2 = root.findViewById(R.id.tv2);
    this.image2 = root.findViewById(R.id.image2);
    this.tv3 = root.findViewById(R.id.tv3);
    this.howtoplayClose = root.findViewById(R.id.howtoplay_close);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false reports that no variable id is accepted, so any value passed is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // False because executeBindings has nothing to apply, so a pending-bindings pass skips this
    // binding's work.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
