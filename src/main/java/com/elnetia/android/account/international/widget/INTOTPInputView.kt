/*
 * Six single-character boxes that together take a one-time code, moving focus forward as digits
 * are typed and back on delete. Each box's text watcher clears the error state. It spreads a
 * pasted code of six or more characters across all boxes through setCode and cuts shorter
 * multi-character entries down to their first character. Boxes keep their text fully selected, so
 * each keystroke replaces the digit instead of adding to it. setErrorState sets the error text and
 * the boxes' activated flag together.
 */
package com.elnetia.android.account.international.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import app.binding.OtpInputBinding
import com.elnetia.extensions.getTrimmedText

class INTOTPInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        const val OTP_LENGTH = 8
    }

    /**
     * Declared above init so the binding and _inputs exist when collectInputs runs.
     */
    private val binding = OtpInputBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val _inputs: MutableList<EditText> = mutableListOf()
    val inputList: List<EditText>
        get() = _inputs

    init {
        collectInputs()
    }

    private fun setupInputs(vararg inputs: INTOTPEditText) {
        _inputs.addAll(inputs)

        inputs.forEachIndexed { index, input ->
            input.isCursorVisible = false
            input.setSelectAllOnFocus(true)
            input.addTextChangedListener(afterTextChanged = { text ->
                if (input.isActivated) {
                    // The cast picks the Int overload; a bare null would match both overloads.
                    setErrorState(null as Int?)
                }
                val string = text.toString().trim()
                if (string.length >= OTP_LENGTH - 2) {
                    this.setCode(string)
                    input.clearFocus()
                } else if (string.length in 2 until OTP_LENGTH - 1) {
                    input.setText(string[0].toString())
                } else if (string.isNotBlank() && index != inputs.lastIndex) {
                    input.clearFocus()
                    inputs[index + 1].requestFocus()
                }
            })
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    input.selectAll()
                }
            }
            input.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    when (index) {
                        0 -> false
                        else -> {
                            // Acts once per key press, not on release; returning false leaves the
                            // delete itself to the edit text.
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                input.clearFocus()
                                inputs[index - 1].requestFocus()
                            }
                            false
                        }
                    }
                } else {
                    false
                }
            }
            input.setSelectionChangedListener {
                // Re-selects the trimmed text after any caret move.
                input.setSelection(0, input.getTrimmedText().length)
            }
        }

        binding.apply { input1.requestFocus() }
    }

    private fun collectInputs() {
        val inputIds = arrayOf(
            binding.input1,
            binding.input2,
            binding.input3,
            binding.input4,
            binding.input5,
            binding.input6
        )

        setupInputs(*inputIds)
    }

    private fun setCode(code: String) {
        binding.input1.setText(code[0].toString())
        binding.input2.setText(code[1].toString())
        binding.input3.setText(code[2].toString())
        binding.input4.setText(code[3].toString())
        binding.input5.setText(code[4].toString())
        binding.input6.setText(code[5].toString())
    }

    fun clearAll() {
        _inputs.forEach {
            it.setText(null)
            clearFocus()
        }
    }

    fun setErrorState(message: String?) {
        binding.errorText.apply {
            // A null message hides the text but keeps the previous string.
            message?.let { text = it }
            isVisible = message != null
        }
        _inputs.forEach { it.isActivated = message != null }
    }

    fun setErrorState(messageRes: Int?) {
        binding.errorText.apply {
            messageRes?.let { setText(it) }
            isVisible = messageRes != null
        }
        _inputs.forEach { it.isActivated = messageRes != null }
    }
}
