/*
 * Reformats an amount typed into an EditText as the prefix, a space, the integer part without
 * leading zeros and at most two decimals, then rates the parsed value against maxAmount through
 * callbacks. A caller builds an instance, calls registerTextWatcher to attach the shared
 * textWatcher and a Done-key handler, and calls unregisterTextWatcher to detach that same watcher.
 * The class never writes the field itself: formatted text goes out through modifyTextCallBack. If
 * that callback sets the field, afterTextChanged runs again, and the equality check then stops
 * further calls.
 */
package com.velravio.commons.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

class KeyboardUtility(
    val context: Activity,
    val textPrefix: String,
    val maxAmount: Double,
    modifyTextCallBack: (String) -> Unit,
    onMaxError: ()-> Unit,
    onError: (amount: String)-> Unit,
    onCorrect: ()-> Unit
){
    private val textWatcher =  object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, st: Int, countt: Int, end: Int) {
        }
        override fun onTextChanged(s: CharSequence?, st: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            try {
                if (editable != null && editable.toString().isNotEmpty() && editable.toString().length > 0) {
                    val textPrefix = this@KeyboardUtility.textPrefix
                    // Only digits and points survive, so the prefix and its space drop out before
                    // splitting.
                    val cleanString = editable.toString().filter{it.isDigit() || it == '.'}

                    var zeroSeparator= ""
                    var decimalSeparator= ""
                    // With prefix "$", input "$ 012.345" cleans to "012.345", splits into "012"
                    // and "345", and ends as "$ 12.34".
                    val splitString = cleanString.split(".")
                    if(splitString.indices.contains(0))
                        zeroSeparator = splitString[0]
                    if(splitString.indices.contains(1))
                        decimalSeparator = splitString[1]

                    //if there is leading zero then trim it off
                    if(zeroSeparator.isNotEmpty() && zeroSeparator.length >1){
                        if(zeroSeparator.startsWith('0')){
                            zeroSeparator = zeroSeparator.trimStart { it == '0' }
                        }
                    }
                    //keep only two decimal digits
                    if(decimalSeparator.length >2)
                        decimalSeparator = decimalSeparator.take(2)

                    var formatToSet = if (decimalSeparator.isNotEmpty())
                        "$textPrefix $zeroSeparator.$decimalSeparator"
                    else
                        "$textPrefix $zeroSeparator"
                    // A trailing point is kept so the user can go on typing decimals: "12."
                    // becomes "$ 12.".
                    if(cleanString.contains(".") && decimalSeparator.isEmpty()) {
                        formatToSet = "$formatToSet."
                    }

                    //send the formatted stakes
                    if(!(editable.toString().startsWith(textPrefix) && editable.toString().equals(formatToSet))) {
                        modifyTextCallBack.invoke(formatToSet)
                    }

                    // Text the field cannot parse (a second point) is judged as the value it is set to.
                    val amount = cleanString.toDoubleOrNull() ?: "$zeroSeparator.$decimalSeparator".toDoubleOrNull()
                    // The max check comes first, so a value above maxAmount raises only
                    // onMaxError. With maxAmount 100, the value 12.345 calls onCorrect, while 0,
                    // 0.005 or unparsable text calls onError.
                    when {
                        amount != null && amount > maxAmount -> { /// Max Amount
                            onMaxError.invoke()
                        }

                        amount != null && amount > 0 &&
                                !(amount < 0.01) -> {                        /// Correct Amount
                            onCorrect.invoke()
                        }

                        else -> {                                                    /// Empty, zero or less than 0.01
                            onError.invoke(cleanString)
                        }
                    }
                }
            }catch (e: Exception){
                // unexpected failures while formatting are ignored
            }
        }
    }

    companion object{
        /**
         * Builds a new instance on every call, with the arguments passed straight through.
         */
        fun getInstance(
            context: Activity,
            textPrefix: String,
            maxAmount: Double,
            modifyTextCallBack: (String) -> Unit,
            onMaxError: ()-> Unit,
            onError: (amount: String)-> Unit,
            onCorrect: ()-> Unit
        ): KeyboardUtility{
            return KeyboardUtility(context,
                textPrefix,
                maxAmount,
                modifyTextCallBack,
                onMaxError,
                onError,
                onCorrect
                )
        }
    }

    /**
     * On the Done action this passes the field's full text, prefix included. Returning false
     * leaves the action unconsumed, so the default handling still runs.
     */
    private fun handleEditorAction(onDoneKeypad: (amount: String)-> Unit, editText: EditText, v: TextView?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == EditorInfo.IME_ACTION_DONE) {
            onDoneKeypad.invoke(editText.text.toString())
        }
        return false
    }

    fun registerTextWatcher(editText: EditText, onDoneKeypad: (amount: String)-> Unit){
        // The same watcher object is reused, which lets unregisterTextWatcher remove it.
        editText.addTextChangedListener(textWatcher)
        // This replaces any editor action listener already set on the field.
        editText.setOnEditorActionListener { v, keyCode, event ->
            handleEditorAction(onDoneKeypad, editText, v, keyCode, event)
        }
    }
    fun unregisterTextWatcher(editText: EditText){
        editText.removeTextChangedListener(textWatcher)
    }

    fun showKeyboard(editText: EditText){
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // This makes the keyboard offer Done, which handleEditorAction listens for.
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
    }
    fun hideKeyboard(editText: EditText){
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the field's window token.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
