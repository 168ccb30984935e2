/*
 * Backs a pre-match event page: comment, like, reply, poll, vote and image calls go out through
 * the comment service as RxJava singles, and each outcome lands in its own LiveData, with null
 * marking a failed call. Odds updates and event lists are not fetched here but read from
 * OddsChangeTracker, which loadEvent, fetchEvent, resubscribeAll and updateEvent drive. The event
 * itself is loaded by loadEventDetail in a coroutine. Every Rx call is registered with
 * addDisposable, and its result reaches observers through postValue, so it arrives on the main
 * thread whichever scheduler finished the call.
 */
package com.elnetia.plugin.elmelio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jalvedor.BetSelection2
import app.boost.OddsChangeTracker
import app.boost.PushPayload
import app.comment.api.ApiClient
import app.comment.api.CommentService
import app.datastore.PreferenceDataStore
import app.service.ApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.event.comment.prematch.data.CommentsData
import com.elnetia.plugin.elmelio.event.comment.prematch.data.MatchVote
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentData
import com.elnetia.plugin.elmelio.event.comment.prematch.data.PostCommentResponse
import com.elnetia.plugin.elmelio.event.comment.prematch.data.UploadImageResponse
import com.elnetia.plugin.elmelio.event.comment.prematch.data.VoteDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import retrofit2.Response

class PreMatchEventViewModel(dataStore: PreferenceDataStore) : BaseEventViewModel(dataStore) {

    /**
     * The tracker that fetchEvent, resubscribeAll and updateEvent drive; oddsTopic and events are
     * its own LiveData handed straight through, so their values follow the tracker rather than any
     * request made in this class.
     */
    private val repository = OddsChangeTracker.getInstance()

    val oddsTopic: LiveData<PushPayload> = repository.selectedData
    val events: LiveData<List<Event>> = repository.events
    private val api: CommentService = ApiClient.getInstance().service

    /**
     * Each private MutableLiveData below is written by exactly one method and exposed read-only
     * through its getter; a null value means that call failed, while a non-null response may still
     * need its status checked, as noted per method.
     */
    private val _commentPostLive = MutableLiveData<Response<PostCommentResponse>>()
    val commentPostLive: LiveData<Response<PostCommentResponse>>
        get() = _commentPostLive

    private val _voteLive = MutableLiveData<Response<VoteDataSource>>()
    val voteLive: LiveData<Response<VoteDataSource>>
        get() = _voteLive

    private val _writeCommentLive = MutableLiveData<Response<Void>>()
    val writeCommentLive: LiveData<Response<Void>>
        get() = _writeCommentLive

    private val _removeCommentLive = MutableLiveData<Response<Void>>()
    val removeCommentLive: LiveData<Response<Void>>
        get() = _removeCommentLive

    private val _uploadImageLive = MutableLiveData<Response<UploadImageResponse>>()
    val uploadImageLive: LiveData<Response<UploadImageResponse>>
        get() = _uploadImageLive

    private val _voteMatchLive = MutableLiveData<Response<VoteDataSource>>()
    val voteMatchLive: LiveData<Response<VoteDataSource>>
        get() = _voteMatchLive

    private val _moreRepliesLive = MutableLiveData<Response<List<CommentsData>>>()
    val moreRepliesLive: LiveData<Response<List<CommentsData>>>
        get() = _moreRepliesLive

    private val _eventDetail = MutableLiveData<Event?>()
    /** The page's event with its markets (lorveMex/event); null when the load failed. */
    val eventDetail: LiveData<Event?>
        get() = _eventDetail

    private val _likeCommentLive = MutableLiveData<Response<String>>()
    val likeCommentLive: LiveData<Response<String>>
        get() = _likeCommentLive


    /**
     * The four nullable arguments are unwrapped with !!, so a null one throws NullPointerException
     * on the caller's thread before any request starts.
     */
    fun postComment(eventId: String?, content: String?, replyTo: Int, userId: String?, type: String?) {
        addDisposable(api.listComments(eventId!!, "", 0, content!!, replyTo, userId!!, type!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<PostCommentResponse>>() {
                override fun onSuccess(commentPostResponseResponse: Response<PostCommentResponse>) {
                    // Only a successful response with a non-null body reaches observers; an HTTP
                    // error status, an empty body or a thrown error all post null, so observers
                    // never see an unsuccessful response here.
                    if (commentPostResponseResponse.isSuccessful) {
                        if (commentPostResponseResponse.body() != null) {
                            _commentPostLive.postValue(commentPostResponseResponse)
                        } else {
                            _commentPostLive.postValue(null)
                        }
                    } else {
                        _commentPostLive.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    _commentPostLive.postValue(null)
                }
            }))
    }
    
    /**
     * Observers get the response only for a successful status and null otherwise; the String body
     * itself is passed on without being checked.
     */
    fun likeComment(commentId: Int) {
        addDisposable(api.likeComment(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<String>>() {
                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful) {
                        _likeCommentLive.postValue(response)
                    } else {
                        _likeCommentLive.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    _likeCommentLive.postValue(null)
                }
            }))
    }

    /**
     * pollId must be non-null, since !! throws before the request is built.
     */
    fun loadVote(pollId: String?) {
        addDisposable(api.getPoll(pollId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<VoteDataSource>>() {
                override fun onSuccess(voteDataSourceResponse: Response<VoteDataSource>) {
                    // Only the body is checked, not isSuccessful; Retrofit gives a null body for
                    // an error status, so HTTP errors also post null here.
                    if (voteDataSourceResponse.body() != null) {
                        _voteLive.postValue(voteDataSourceResponse)
                    } else {
                        _voteLive.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    _voteLive.postValue(null)
                }
            }))
    }
    
    /**
     * page and size are passed through unchanged, and the posting rule matches postComment: a
     * successful response with a body, or null.
     */
    fun loadMoreReplies(page: Int, size: Int) {
        addDisposable(ApiClient.getInstance().service.getMoreReplies(10, page, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<List<CommentsData>>>() {
                override fun onSuccess(commentPostResponseResponse: Response<List<CommentsData>>) {
                    if (commentPostResponseResponse.isSuccessful) {
                        if (commentPostResponseResponse.body() != null) {
                            _moreRepliesLive.postValue(commentPostResponseResponse)
                        } else {
                            _moreRepliesLive.postValue(null)
                        }
                    } else {
                        _moreRepliesLive.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    _moreRepliesLive.postValue(null)
                }
            }))
    }
    
    /**
     * The Void body carries nothing, so observers can only tell a successful status (the response)
     * from a failure (null).
     */
    fun removeComment(commentId: Int) {
        addDisposable(api.removeComment(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Response<Void>>() {
                override fun onSuccess(response: Response<Void>) {
                    if (response.isSuccessful) {
                        _removeCommentLive.postValue(response)
                    } else {
                        _removeCommentLive.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    _removeCommentLive.postValue(null)
                }
            }))
    }

    /**
     * Loads the event with its markets; a failed request or a failing bizCode posts null.
     */
    fun loadEventDetail(eventId: String) {
        // viewModelScope runs on the main thread, so value is assigned directly rather than
        // posted, and the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            // The try is an expression, so exactly one assignment happens per call: the data for a
            // SUCCESS bizCode, or null from takeIf or from the catch.
            _eventDetail.value = try {
                ApiServices.lorveMexApiService.getEvent(eventId, null)
                    .takeIf { it.bizCode == BaseResponse.BizCode.SUCCESS }?.data
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Always asks for a fetch: the same as fetchEvent(event) with fetch left at its default of
     * true.
     */
    fun loadEvent(event: BetSelection2?) {
        fetchEvent(event)
    }

    /**
     * fetch is forwarded unchanged to repository.subscribe; only the loadEvent path fixes it to
     * true.
     */
    fun fetchEvent(event: BetSelection2?, fetch: Boolean = true) {
        repository.subscribe(event, fetch)
    }

    /**
     * user upload image for comment
     */
    fun uploadImage(part: MultipartBody.Part) {
        // Both subscribe and observe run on io; postValue still delivers to observers on the main
        // thread. Any response, including an error status, is posted as is, so observers must
        // check isSuccessful themselves; only a thrown error posts null.
        addDisposable(
            api.uploadImage(part)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : DisposableSingleObserver<Response<UploadImageResponse>>() {
                    override fun onSuccess(uploadImageResponseResponse: Response<UploadImageResponse>) {
                        _uploadImageLive.postValue(uploadImageResponseResponse)
                    }

                    override fun onError(e: Throwable) {
                        _uploadImageLive.postValue(null)
                    }
                }))
    }

    /**
     * pollId is unwrapped with !! before MatchVote is built, so a null id throws at once. The
     * response is posted unfiltered, error statuses included, unlike loadVote, which filters on
     * the body.
     */
    fun voteMatch(choice: Int, pollId: String?) {
        addDisposable(
            ApiClient.getInstance().service.voteMatch(MatchVote(choice, pollId!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Response<VoteDataSource>>() {
                    override fun onSuccess(voteDataSourceResponse: Response<VoteDataSource>) {

                        _voteMatchLive.postValue(voteDataSourceResponse)
                    }

                    override fun onError(e: Throwable) {
                        _voteMatchLive.postValue(null)
                    }
                }))
    }

    /**
     * data must be non-null because of !!. As in uploadImage, the raw response is posted from the
     * io thread whatever its status, and null marks only a thrown error.
     */
    fun writeComment(data: PostCommentData?) {
        addDisposable(
            api.addComment(data!!)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : DisposableSingleObserver<Response<Void>>() {
                    override fun onSuccess(commentPostResponseResponse: Response<Void>) {
                        _writeCommentLive.postValue(commentPostResponseResponse)
                    }

                    override fun onError(e: Throwable) {
                        _writeCommentLive.postValue(null)
                    }
                }))
    }

    /**
     * Delegates wholly to the tracker; this class keeps no subscription state of its own.
     */
    fun resubscribeAll() {
        repository.resubscribeAll()
    }

    /**
     * Passes event to repository.unsubscribe, the reverse of the subscribe call made by
     * fetchEvent.
     */
    fun updateEvent(event: BetSelection2?) {
        repository.unsubscribe(event)
    }
}
