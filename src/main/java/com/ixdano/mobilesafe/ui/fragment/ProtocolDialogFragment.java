/*
 * Shows a dialog holding the text of a raw protocol resource and a close button. onCreateDialog
 * inflates a custom layout, and bindViews wires the close button to ProtocolCloseListener and
 * fills the text view from readProtocolText. The filled layout becomes the AlertDialog's whole
 * view. onResume and onPause mark the start and end of an analytics page.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdano.phoneguard.R;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class ProtocolDialogFragment extends DialogFragment {

	public static final String		TAG				= ProtocolDialogFragment.class
															.getSimpleName();
	private View.OnClickListener	closeListener	= new ProtocolCloseListener(
															this);

	/**
	 * Sizes the buffer from available() and reads once. It returns null when the resource reports
	 * zero bytes or any exception occurs, and decodes the bytes with the platform default charset.
	 */
	private String readProtocolText() {
		String text = null;
		BufferedInputStream bufferedInputStream = null;
		InputStream is = null;
		byte[] buffer;
		try {
			is = getResources().openRawResource(R.raw.protocol);
			bufferedInputStream = new BufferedInputStream(is);

			buffer = new byte[is.available()];
			if (0 < buffer.length) {
				bufferedInputStream.read(buffer);
				text = new String(buffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered stream also closes the raw stream it wraps; errors on close are
			// swallowed.
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
			} catch (Exception e2) {
			}
		}
		return text;
	}
	
	private void bindViews(View root) {
		// Resources are only reachable while the fragment is attached, so binding is skipped
		// otherwise.
		if(!isAdded()) {
			return;
		}
		
		View btn = root.findViewById(R.id.phone_guard_dialog_btn_close);
		btn.setOnClickListener(closeListener);
		TextView textView = (TextView) root.findViewById(R.id.phone_guard_protocol_text);
		textView.setText(readProtocolText());
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = this.getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View root = inflater.inflate(R.layout.phone_guard_dialog_protocol, null);
		bindViews(root);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setView(root);
		return builder.create();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPageEnd("phone_guard_protocol");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onPageStart("phone_guard_protocol");
	}
}
