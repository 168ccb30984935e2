/*
 * Declares the comment, image-upload and match-poll HTTP endpoints that Retrofit turns into calls
 * through ApiClient. Every method returns a Single of Response, so an HTTP error status still
 * arrives as a successful emission and callers must check isSuccessful; transport or conversion
 * failures reach onError.
 */
package app.comment.api;

import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.MatchVote;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentData;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.UploadImageResponse;
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentService {

    /**
     * The part must carry its own name and filename, since the annotation gives none.
     */
    @Multipart
    @POST("/chat/images")
    Single<Response<UploadImageResponse>> uploadImage(@Part MultipartBody.Part file);

    /**
     * A leading slash makes each path resolve from the host root of the base URL, replacing any
     * path the base URL has.
     */
    @DELETE("/chat/comment/remove")
    @Headers("Content-Type: application/json")
    Single<Response<Void>> removeComment(@Query("commentId") int commentId);

    @Headers("Content-Type: application/json")
    @POST("/chat/comment/like")
    Single<Response<String>> likeComment(@Query("commentId") int commentId);

    /**
     * Retrofit leaves out any query parameter whose String argument is null, while the int page
     * and size are always sent.
     */
    @GET("/chat/comment/list")
    @Headers("Content-Type: application/json")
    Single<Response<PostCommentResponse>> listComments(
        @Query("countryCode") String countryCode,
        @Query("flag") String flag,
        @Query("page") int page,
        @Query("refId") String refId,
        @Query("size") int size,
        @Query("sortingCriteria") String sortingCriteria,
        @Query("type") String type
    );

    @Headers("Content-Type: application/json")
    @POST("/news/facts/poll/vote")
    Single<Response<VoteDataSource>> voteMatch(@Body MatchVote data);

    /**
     * eventId is URL-encoded into the path segment.
     */
    @GET("/news/facts/poll/{eventId}")
    @Headers("Content-Type: application/json")
    Single<Response<VoteDataSource>> getPoll(
        @Path("eventId") String eventId
    );

    @GET("/chat/comment/moreReplies")
    @Headers("Content-Type: application/json")
    Single<Response<List<CommentsData>>> getMoreReplies(
        @Query("size") int size,
        @Query("page") int page,
        @Query("commentId") int commentId
    );

    /**
     * Void discards any response body, so success is read from the status alone.
     */
    @Headers("Content-Type: application/json")
    @POST("/chat/comment/add")
    Single<Response<Void>> addComment(@Body PostCommentData bodyData);
}
