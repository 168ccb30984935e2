/*
 * Adapts MessageService2 captcha and site-count calls into cold flows that each emit one response.
 * Every call runs on the injected dispatcher, and nothing is cached between collections.
 */
package msg

import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api2.MessageService2
import verification.state.QuizRequest
import verification.state.QuizResponse
import verification.state.VerifyRequest
import verification.state.VerifyResponse

class MsgRepoImpl(
    private val msgApiService: MessageService2,
    private val ioDispatcher: CoroutineDispatcher,
) : MessageRepository {

    /**
     * imageKey and answer are packed into a VerifyRequest body, and each collection sends a new
     * verification.
     */
    override fun verify(imageKey: String, answer: String): Flow<BaseResponse<VerifyResponse>> = flow {
        emit(msgApiService.verifyCaptchaQuiz(VerifyRequest(imageKey, answer)))
    }.flowOn(ioDispatcher)

    /**
     * The timestamp may be null and is forwarded as is.
     */
    override fun getSystemCount(timestamp: Long?): Flow<BaseResponse<Int>> = flow {
        emit(msgApiService.getSiteInfoCountAsync(timestamp))
    }.flowOn(ioDispatcher)

    override fun quiz(siteKey: String): Flow<BaseResponse<QuizResponse>> = flow {
        emit(msgApiService.postCaptchaQuiz(QuizRequest(siteKey)))
    }.flowOn(ioDispatcher)
}
