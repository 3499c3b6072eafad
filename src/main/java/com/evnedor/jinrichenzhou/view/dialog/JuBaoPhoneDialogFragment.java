/*
 * Dialog fragment that shows the dialog_jubao_phone layout in a window with no title bar.
 */
package com.evnedor.jinrichenzhou.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evnedor.jinrichenzhou.R;

public class JuBaoPhoneDialogFragment extends DialogFragment{
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be dropped here, before the dialog gets its content view, or
		// the default title area stays.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_jubao_phone, container);
		return view;
	}
}
