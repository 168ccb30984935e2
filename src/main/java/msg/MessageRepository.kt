package msg

import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import verification.state.QuizResponse
import verification.state.VerifyResponse

/** The message service's calls as flows: the in-house captcha quiz and the unread site-message count. */
interface MessageRepository {
    fun verify(imageKey: String, answer: String): Flow<BaseResponse<VerifyResponse>>
    fun getSystemCount(startTime: Long?): Flow<BaseResponse<Int>>
    fun quiz(siteKey: String): Flow<BaseResponse<QuizResponse>>
}
