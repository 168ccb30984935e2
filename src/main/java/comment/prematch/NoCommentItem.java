/*
 * Row that stands in for comments when none were loaded.
 */
package comment.prematch;

public class NoCommentItem extends CommentItem {

    @Override
    public int getType() {
        return NO_COMMENT;
    }
}
