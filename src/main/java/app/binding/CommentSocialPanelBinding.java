/*
 * Holds typed references to the two text views of the comment social panel layout, found by id
 * under a given root. bind looks up each child in turn and throws on the first one that is absent,
 * naming its resource. inflate adds the layout's views straight into the parent and then binds
 * against that parent, so the parent itself becomes the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class CommentSocialPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView commentsReply;

  private CommentSocialPanelBinding(@NonNull View rootView, @NonNull TextView commentsCount,
      @NonNull TextView commentsReply) {
    this.rootView = rootView;
    this.commentsCount = commentsCount;
    this.commentsReply = commentsReply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentSocialPanelBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that, after a break, it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.comments_reply;
      TextView commentsReply = ViewBindings.findChildViewById(rootView, id);
      if (commentsReply == null) {
        break missingId;
      }

      return new CommentSocialPanelBinding(rootView, commentsCount, commentsReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommentSocialPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and the following bind searches
    // parent, so getRoot returns the parent rather than a view of this layout.
    inflater.inflate(R.layout.prematch_comment_social_panel, parent);
    return CommentSocialPanelBinding.bind(parent);
  }
}
