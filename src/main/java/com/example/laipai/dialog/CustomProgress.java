package com.example.laipai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrifen.laipai.R;

/**
 * A loading dialog: a spinner with an optional message.
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context, R.style.CustomProgress);
		setContentView(R.layout.custom_progress);
		setCanceledOnTouchOutside(false);
	}

	/** Sets the text under the spinner; null or "" hides it. */
	public void setMessage(CharSequence message) {
		TextView text = (TextView) findViewById(R.id.message);
		text.setText(message);
		text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	/** Creates and shows the dialog; when cancelable, Back cancels it and calls cancelListener. */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
