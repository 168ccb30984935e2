/*
 * Binds a FrameLayout root to its single required child, found under the content id, and throws a
 * NullPointerException naming that id when the child is absent.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resources.misc.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentFrameBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final View content;

  private ContentFrameBinding(@NonNull FrameLayout rootView, @NonNull View content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFrameBinding bind(@NonNull View rootView) {
    int id = ViewIds.content;
    View content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a FrameLayout, otherwise it throws ClassCastException.
    return new ContentFrameBinding((FrameLayout) rootView, content);
  }
}
