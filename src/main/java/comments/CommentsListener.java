/*
 * Callback interface for comment loading: it receives loaded or refreshed comment data, a posted
 * comment's details, error messages, total and like counts, and paging counts.
 */
package comments;

import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData;

public interface CommentsListener {
    void onCommentsLoaded(CommentsData commentsData, boolean addHotComment);

    void onCommentsRefreshed(CommentsData commentsData);

    void onCommentPosted(String prematchResult, String result, int size, String cts, String name);

    void onError(String errorMessage);

    void onCountsUpdated(int total, int likes);

    void onPageChanged(int totalCount, int lastCount);
}
