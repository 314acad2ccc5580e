// A stand-in for AndEngine's StringInputDialogBuilder, part of the plain stand-ins in stubs/.
// create() builds a real AlertDialog with a text field holding the default text. OK hands the
// field's text to the callback (if the callback throws, the error string is toasted); Cancel,
// Back or a touch outside call the cancel listener.
package org.andengine.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import org.andengine.util.call.Callback;

public class StringInputDialogBuilder {
	private final Context mContext;
	private final int mTitleResID;
	private final int mMessageResID;
	private final int mErrorResID;
	private final int mIconResID;
	private final String mDefaultText;
	private final Callback<String> mSuccessCallback;
	private final DialogInterface.OnCancelListener mOnCancelListener;

	public StringInputDialogBuilder(final Context pContext, final int pTitleResID, final int pMessageResID, final int pErrorResID, final int pIconResID, final String pDefaultText, final Callback<String> pSuccessCallback, final DialogInterface.OnCancelListener pOnCancelListener) {
		this.mContext = pContext;
		this.mTitleResID = pTitleResID;
		this.mMessageResID = pMessageResID;
		this.mErrorResID = pErrorResID;
		this.mIconResID = pIconResID;
		this.mDefaultText = pDefaultText;
		this.mSuccessCallback = pSuccessCallback;
		this.mOnCancelListener = pOnCancelListener;
	}

	public Dialog create() {
		final EditText editText = new EditText(this.mContext);
		editText.setText(this.mDefaultText);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
		builder.setTitle(this.mTitleResID);
		builder.setMessage(this.mMessageResID);
		builder.setIcon(this.mIconResID);
		builder.setView(editText);
		builder.setOnCancelListener(this.mOnCancelListener);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface pDialog, final int pWhich) {
				try {
					StringInputDialogBuilder.this.mSuccessCallback.onCallback(editText.getText().toString());
				} catch (final RuntimeException e) {
					Toast.makeText(StringInputDialogBuilder.this.mContext, StringInputDialogBuilder.this.mErrorResID, Toast.LENGTH_SHORT).show();
				}
				pDialog.dismiss();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface pDialog, final int pWhich) {
				if (StringInputDialogBuilder.this.mOnCancelListener != null) {
					StringInputDialogBuilder.this.mOnCancelListener.onCancel(pDialog);
				}
				pDialog.dismiss();
			}
		});
		return builder.create();
	}
}
