/*
 * Base for every row in the comments list. Subclasses return one of these type constants, and the
 * shared fields carry paging state such as hasNextPage and flag.
 */
package comment.prematch;

public abstract class CommentItem {
    public static final int TYPE_COMMENT_COMMON = 3;
    public static final int TYPE_VOTE = 1;
    public static final int COMMENTS_FILTER_ITEM = 6;
    public static final int COMMENTS_ITEM = 4;
    public static final int NO_COMMENT = 5;

    public String baseCommentId;
    public boolean hasNextPage;
    public String flag;
    public int commentFlag = 0;

    public abstract int getType();
}
