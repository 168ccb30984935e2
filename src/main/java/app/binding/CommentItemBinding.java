/*
 * Maps a comment row layout to typed fields: text views for the comment, nickname, time and
 * see-more link, two circular image views, two guidelines, a reply panel, a social panel and a
 * nested holder built from one child. bind walks thirteen ids in a fixed order. Twelve of them
 * become direct view fields, and comment_content_layout is handed to another holder's bind, so
 * that holder's children are resolved within the same call. Success yields a holder with every
 * field set; the first absent view stops the walk and raises an exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dorrimex.android.common_ui.widgets.CircleImageView;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.event.comment.ReplyPanel;
import com.elnetia.plugin.elmelio.event.comment.prematch.view.PostSocialPanel;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ConstraintLayout commentContainer;

  /**
   * Not a view but a second holder, built by binding the child found under comment_content_layout.
   */
  @NonNull
  public final BetResultShareBinding commentContentLayout;

  @NonNull
  public final Guideline commentItemNewGuideline;

  @NonNull
  public final CircleImageView countryIcon;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout informationPanel;

  @NonNull
  public final CircleImageView memberIcon;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ReplyPanel replyContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView txtSeeMore;

  @NonNull
  public final PostSocialPanel viewSocialPanel;

  private CommentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView comment,
      @NonNull ConstraintLayout commentContainer,
      @NonNull BetResultShareBinding commentContentLayout,
      @NonNull Guideline commentItemNewGuideline, @NonNull CircleImageView countryIcon,
      @NonNull Guideline guidelineEnd, @NonNull LinearLayout informationPanel,
      @NonNull CircleImageView memberIcon, @NonNull TextView nickName,
      @NonNull ReplyPanel replyContainer, @NonNull TextView time, @NonNull TextView txtSeeMore,
      @NonNull PostSocialPanel viewSocialPanel) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentContainer = commentContainer;
    this.commentContentLayout = commentContentLayout;
    this.commentItemNewGuideline = commentItemNewGuideline;
    this.countryIcon = countryIcon;
    this.guidelineEnd = guidelineEnd;
    this.informationPanel = informationPanel;
    this.memberIcon = memberIcon;
    this.nickName = nickName;
    this.replyContainer = replyContainer;
    this.time = time;
    this.txtSeeMore = txtSeeMore;
    this.viewSocialPanel = viewSocialPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns id before searching, so when the walk breaks out, id is the one that
   * failed. For example, if only the nickname view is absent, id is R.id.nick_name and the message
   * below names it.
   */
  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_container;
      ConstraintLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      // Kept as a plain View because it only serves as the root for the nested holder below.
      View commentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }
      // Runs immediately, before the remaining ids are checked, so an exception from the nested
      // holder surfaces ahead of any later absent id in this layout.
      BetResultShareBinding binding_commentContentLayout = BetResultShareBinding.bind(commentContentLayout);

      id = R.id.comment_item_new_guideline;
      Guideline commentItemNewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (commentItemNewGuideline == null) {
        break missingId;
      }

      id = R.id.country_icon;
      CircleImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.information_panel;
      LinearLayout informationPanel = ViewBindings.findChildViewById(rootView, id);
      if (informationPanel == null) {
        break missingId;
      }

      id = R.id.member_icon;
      CircleImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.reply_container;
      ReplyPanel replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      // This id is taken from another library package's R class rather than the app's own; the
      // lookup still matches whatever integer that constant holds.
      id = com.appsflyer.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.txtSeeMore;
      TextView txtSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeMore == null) {
        break missingId;
      }

      id = R.id.view_social_panel;
      PostSocialPanel viewSocialPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewSocialPanel == null) {
        break missingId;
      }

      // Passes the nested holder, not the raw view, for commentContentLayout. The root is cast to
      // ConstraintLayout and fails with ClassCastException if it is anything else.
      return new CommentItemBinding((ConstraintLayout) rootView, comment, commentContainer,
          binding_commentContentLayout, commentItemNewGuideline, countryIcon, guidelineEnd,
          informationPanel, memberIcon, nickName, replyContainer, time, txtSeeMore, viewSocialPanel);
    }
    // Turns the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
