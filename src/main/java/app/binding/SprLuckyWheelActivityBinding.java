/*
 * Binds a screen made of a fragment container and an included title bar, rooted at a
 * ConstraintLayout. bind finds the container, then finds the title bar's root view and hands it to
 * TitleBarBinding.bind, so the result holds a nested binding rather than the raw title bar view.
 * Both inflate methods create the layout and route through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.ui.binding.TitleBarBinding;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SprLuckyWheelActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView container;

  public final TitleBarBinding titleBar;

  private SprLuckyWheelActivityBinding(ConstraintLayout rootView,
      FragmentContainerView container, TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SprLuckyWheelActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is first found as a plain View, so a missing include is reported here under
      // its id before any nested binding is attempted.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Failures inside the nested bind are not caught here and pass straight to the caller.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new SprLuckyWheelActivityBinding((ConstraintLayout) rootView, container,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SprLuckyWheelActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SprLuckyWheelActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spr_lucky_wheel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SprLuckyWheelActivityBinding.bind(root);
  }
}
