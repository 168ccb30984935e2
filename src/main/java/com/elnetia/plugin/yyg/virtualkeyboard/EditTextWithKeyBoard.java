/*
 * Pairs a digit-only text field with an on-screen KeyboardView that replaces the system keyboard.
 * Touching the field shows the keyboard and reports onFocused, key clicks from the keyboard's
 * adapter edit the text at the cursor, and Done hides the keyboard and reports onDone. Key
 * positions are matched against the same list the keyboard displays, taken via getDatas. Values
 * passed to the listener have leading zeros removed, and onInputChanged fires only while the field
 * has focus.
 */
package com.elnetia.plugin.yyg.virtualkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import java.lang.reflect.Method;
import java.util.List;

public class EditTextWithKeyBoard extends FrameLayout implements KeyboardAdapter.OnKeyClickListener {

	private EditText editText;
	private KeyboardView keyboard;
	private List<String> keyList;
	private InputListener listener;

	private Context context;

	private TextView messageView;

	public EditTextWithKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.yyg_edittext_keyboard, this);
		initViews();
	}

	private void onKeyboardShow() {
	}

	private void notifyInputChanged() {
		if (listener != null) {
			// Strips leading zeros before reporting, e.g. "0050" becomes "50" and "000" becomes an
			// empty string.
			listener.onInputChanged(editText.getText().toString().replaceFirst("^0*", ""));
		}
	}

	private void setupActionMode() {
		// Returning false from onCreateActionMode cancels the selection action mode, so no copy or
		// paste menu appears over the field.
		editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}
		});
	}

	/**
	 * 禁用系统输入法
	 */
	private void disableSoftInput() {
		// Each reflective attempt is independent, so a failure in one is logged and the other is
		// still tried.
		try {
			Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initViews() {
		editText = findViewById(R.id.edit_text);
		// Caps the field at 8 characters, which also bounds what the keypad can insert.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		editText.setCursorVisible(false);
		editText.setLongClickable(false);
		editText.setTextIsSelectable(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		messageView = findViewById(R.id.additional_msg);

		editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!keyboard.isShowing()) {
					keyboard.show();
					if (listener != null) {
						listener.onFocused();
					}
				}

				editText.requestFocus();

				editText.setCursorVisible(true);

				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						onKeyboardShow();
						break;
					case MotionEvent.ACTION_UP:
						// Posted so it runs after the field's own handling of the release, which
						// would otherwise leave the cursor at the touch point; this keeps the
						// cursor at the end.
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});
						break;
					default:
						break;
				}
				// Returning false lets the field still process the touch itself.
				return false;
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only focused edits are reported, so setInputData on an unfocused field stays
				// silent.
				if (editText.isFocused()) {
					notifyInputChanged();
					if (!TextUtils.isEmpty(editText.getText())
							|| editText.getText().toString().equals("0")) {
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});

		disableSoftInput();
		setupActionMode();

		keyboard = findViewById(R.id.custom_number_keyboard);
		keyboard.setOnKeyBoardClickListener(this);

		// Shares the keyboard's label list, so adapter positions map straight to the text each key
		// inserts.
		keyList = keyboard.getDatas();
	}

	public String getInputData() {
		return editText.getText().toString();
	}

	public KeyboardView getKeyBoard() {
		return keyboard;
	}

	public int getStart() {
		return editText.getSelectionStart();
	}

	/**
	 * Hides the keyboard and drops focus before reporting the zero-stripped text through onDone.
	 */
	public void finishInput() {
		keyboard.hide();
		editText.clearFocus();
		editText.setCursorVisible(false);

		if (listener != null) {
			listener.onDone(editText.getText().toString().replaceFirst("^0*", ""));
		}
	}

	public void showMessage(String message, int state) {
		messageView.setText(message);

		// A non-zero state is used directly as the text color; zero restores the normal background
		// and a grey message.
		if (state != 0) {
			messageView.setTextColor(state);
		} else {
			editText.setBackgroundResource(R.drawable.yyg_bg_input_normal);
			messageView.setTextColor(Color.parseColor("#9da0ab"));
		}
		messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
	}

	public void showFocusedState() {
		editText.setBackgroundResource(R.drawable.yyg_bg_input_focus);
	}

	public void showInvalidState() {
		editText.setBackgroundResource(R.drawable.yyg_bg_input_invalid);
	}

	public interface InputListener {
		void onFocused();
		void onInputChanged(String input);
		void onDone(String input);
	}

	@Override
	public void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position) {
		Editable editable = editText.getText();
		// Deletes the character before the cursor, e.g. "123" with the cursor at 3 becomes "12";
		// nothing happens at position 0.
		int start = editText.getSelectionStart();
		if (editable != null && editable.length() > 0) {
			if (start > 0) {
				editable.delete(start - 1, start);
			}
		}
	}

	@Override
	public void onDeleteLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		Editable editable = editText.getText();
		if (editable != null && editable.length() > 0) {
			editable.delete(0, editable.length());
		}
	}

	@Override
	public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Position 11 is the 0 key, so a zero typed into an empty field is ignored; position 12 is
		// Done and 6 is clear.
		if (position == 11 && editText.getText().toString().length() == 0) {
			return;
		}
		if (position == 12) {
			finishInput();
			return;
		}
		if (position == 6) {
			Editable editable = editText.getText();
			if (editable != null && editable.length() > 0) {
				editable.delete(0, editable.length());
			}
		} else {
			editText.getText().insert(editText.getSelectionStart(), keyList.get(position));
		}
	}

	public void setInputData(String input) {
		// Skipping identical text avoids firing the text watcher when nothing changes.
		if (!editText.getText().toString().equals(input)) {
			editText.setText(input);
		}
	}

	public void setListener(InputListener listener) {
		this.listener = listener;
	}

	public EditTextWithKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.yyg_edittext_keyboard, this);
		initViews();
	}
}
