/*
 * Row that pages in more comments, with its cursor and retry flag.
 */
package comment.prematch;

public class LoadMoreItem extends CommentItem {

    @Override
    public int getType() {
        return COMMENTS_ITEM;
    }
    public String cursorId;
    public boolean canLoadMore;
}
