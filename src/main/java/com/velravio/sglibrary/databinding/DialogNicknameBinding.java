/*
 * Binds the dialog_nickname layout, a LinearLayout root with a Material TextInputEditText and six
 * TextViews. inflate creates the tree and calls bind, which fetches the seven children in field
 * order. bind constructs the binding only when every child is present; otherwise it throws with
 * the resource name of the first missing id. The constructor itself performs no checks, so an
 * instance built directly relies on its caller to pass non-null views.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.velravio.sglibrary.R;

public final class DialogNicknameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final TextInputEditText nickName;

  @NonNull
  public final TextView nicknameCount;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView saveNickname;

  @NonNull
  public final TextView setNickname;

  public DialogNicknameBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView errorTxt, @NonNull TextInputEditText nickName,
      @NonNull TextView nicknameCount, @NonNull TextView note, @NonNull TextView saveNickname,
      @NonNull TextView setNickname) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorTxt = errorTxt;
    this.nickName = nickName;
    this.nicknameCount = nicknameCount;
    this.note = note;
    this.saveNickname = saveNickname;
    this.setNickname = setNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater builds no layout params for the root's layout_
   * attributes and nothing is attached.
   */
  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards only if asked, in which case parent must be
   * non-null.
   */
  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNicknameBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the first missing one, for example
    // R.id.note when the four earlier views exist.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_txt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextInputEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nickname_count;
      TextView nicknameCount = ViewBindings.findChildViewById(rootView, id);
      if (nicknameCount == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.save_nickname;
      TextView saveNickname = ViewBindings.findChildViewById(rootView, id);
      if (saveNickname == null) {
        break missingId;
      }

      id = R.id.set_nickname;
      TextView setNickname = ViewBindings.findChildViewById(rootView, id);
      if (setNickname == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // even though all lookups succeeded.
      return new DialogNicknameBinding((LinearLayout) rootView, cancelButton, errorTxt, nickName,
          nicknameCount, note, saveNickname, setNickname);
    }
    // Only one missing view is reported even if several are absent, because the walk stops at the
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
