/*
 * Runs an in-house image captcha and reports its outcome through the captcha repository.
 * loadCaptcha stores the request id and site key, sends a Load event and fetches an image from
 * msgRepository.quiz; the Base64 image is decoded into a bitmap and placed in the state exposed by
 * stateFlow. The UI sends actions to onEvent to edit the answer, refresh the image, verify the
 * answer or dismiss. Every fetch or verify first cancels currentJob, so only the latest request
 * can write state. Verify tokens, verify errors and dismissals are sent to the repository tagged
 * with requestId.
 */
package com.elnetia.android.account.otp.inhouseCaptcha

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.captcha.InHouseCaptchaState
import repository.CaptchaInHouseRepository
import app.util3.unwrapData
import app.wallet.StateProperty
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.gp.R
import msg.MessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import verification.state.CaptchaState
import verification.state.VerificationAction

class CaptchaInHouseViewModel(
    captchaInHouseRepo: CaptchaInHouseRepository,
    msgRepo: MessageRepository
) : ViewModel() {

    private val repository: CaptchaInHouseRepository = captchaInHouseRepo
    private val msgRepository: MessageRepository = msgRepo

    val status = captchaInHouseRepo.status

    private val stateHolder = StateProperty(InHouseCaptchaState())
    /**
     * Reads and writes of state go through stateHolder, whose stateFlow is what the UI observes.
     */
    private var state by stateHolder
    val stateFlow: StateFlow<InHouseCaptchaState> = stateHolder.stateFlow

    // identify captcha widget
    var requestId = -1
        private set

    /**
     * Set by loadCaptcha and passed to every quiz request made afterwards.
     */
    private var siteKey = ""

    /**
     * Holds the running fetch or verify collection; cancelling it before starting another stops a
     * slower, older response from overwriting newer state.
     */
    private var currentJob: Job? = null

    /**
     * Reads requestId when invoked rather than when created, so it always dismisses the currently
     * loaded request.
     */
    private val dispatchDismiss = {
        repository.send(CaptchaInHouseRepository.Event.Dismiss(requestId))
    }

    // Error codes 12021 and 19000 end the captcha flow instead of showing a message
    private val showError = { e: Throwable, onMessage: (Text) -> Unit ->
        if (e is ApiError) {
            if (e.bizCode == 12021 || e.bizCode == 19000)
                throwVerifyError(e.errMsg)
            else onMessage(Text.constant(e.errMsg))
        } else {
            // Any failure that is not an ApiError gets a generic message instead of its own text.
            onMessage(Text.resource(R.string.common_feedback__something_went_wrong_tip))
        }
    }

    // Reports the verify error, then dismisses the captcha
    private val throwVerifyError = { message: String ->
        repository.send(
            CaptchaInHouseRepository.Event.VerifyError(requestId, message)
        )
        dispatchDismiss()
    }

    private fun setMessage(answer: TextFieldValue) {
        state = state.copy(answer = answer, errorMessage = Text.Empty)
    }

    private fun updateImage(resetAnswer: Boolean = true) {
        currentJob?.cancel()

        val dataFlow = msgRepository.quiz(siteKey)
            .map {
                val captcha = it.unwrapData()
                // Expects text with a comma before the Base64 payload, as in a data URI such as
                // "data:image/png;base64,AAAA"; only the part after the first comma is decoded.
                val imageData = captcha.image.split(",")[1]
                val decodedBytes = Base64.decode(imageData, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                CaptchaState.CaptchaImage(image = bitmap, imageKey = captcha.key)
            }
            .flowOn(Dispatchers.IO)

        currentJob = dataFlow
            .asResult()
            .onEach {
                when (it) {
                    is Result.Success -> {
                        // A refresh clears the typed answer and any error; the retry after a
                        // failed verify passes false and keeps both, so the verify error stays
                        // visible.
                        state = if (resetAnswer) {
                            state.copy(
                                isLoading = false,
                                image = it.data,
                                answer = TextFieldValue(),
                                errorMessage = Text.Empty
                            )
                        } else {
                            state.copy(isLoading = false, image = it.data)
                        }
                    }

                    is Result.Loading -> {
                        state = state.copy(
                            isLoading = true
                        )
                    }

                    is Result.Failure -> {
                        // Unless the code ends the flow, the image slot shows an error state
                        // carrying the message.
                        showError(it.throwable) { error ->
                            state = state.copy(
                                isLoading = false,
                                image = CaptchaState.ErrorState(error)
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun verify() {
        currentJob?.cancel()

        // Verification needs a loaded image, because its key ties the answer to that image;
        // otherwise nothing happens.
        val image = state.image as? CaptchaState.CaptchaImage ?: return

        val dataFlow = msgRepository
            .verify(imageKey = image.imageKey, answer = state.answer.text)
            .map { it.unwrapData() }

        currentJob = dataFlow
            .asResult()
            .onStart {
                // Emitting Loading before the request starts turns on isLoading as soon as
                // verification begins.
                emit(Result.Loading)
            }.onEach {
                when (it) {
                    is Result.Success -> {
                        repository.send(
                            event = CaptchaInHouseRepository.Event.Verify(
                                requestId = requestId,
                                token = it.data.token
                            )
                        )
                        // The token is sent before the dismissal, so the repository receives the
                        // result before the captcha closes.
                        dispatchDismiss()
                    }

                    is Result.Loading -> {
                        state = state.copy(
                            isLoading = true
                        )
                    }

                    is Result.Failure -> {
                        showError(it.throwable) { error ->
                            state = state.copy(
                                errorMessage = error
                            )
                            // After a wrong or failed answer a fresh image is fetched while the
                            // typed answer and the error message set just above are kept.
                            updateImage(resetAnswer = false)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * ResendAction runs verification, RefreshAction fetches a new image, and SubmitAction only
     * dismisses.
     */
    fun onEvent(event: VerificationAction) {
        when (event) {
            is VerificationAction.UpdateAnswer -> {
                setMessage(event.textFieldValue)
            }

            VerificationAction.RefreshAction -> {
                updateImage()
            }

            VerificationAction.ResendAction -> {
                verify()
            }

            VerificationAction.SubmitAction -> {
                dispatchDismiss()
            }
        }
    }

    /**
     * The id and key are stored before the Load event and the image fetch, because both read them.
     */
    fun loadCaptcha(requestId: Int, siteKey: String) {
        currentJob?.cancel()
        // update identifier & siteKey to trigger update captcha image
        this.requestId = requestId
        this.siteKey = siteKey

        repository.send(CaptchaInHouseRepository.Event.Load(requestId))

        updateImage()
    }

    override fun onCleared() {
        super.onCleared()
        // If loadCaptcha never ran, this sends Dismiss with the initial id of -1.
        repository.send(CaptchaInHouseRepository.Event.Dismiss(requestId))
    }
}
