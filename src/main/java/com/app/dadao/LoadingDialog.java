/*
 * Shows the loading_process_dialog_anim layout in a dialog whose style comes from the theme passed
 * to the constructor.
 */
package com.app.dadao;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 加载框: a dialog that shows loading_process_dialog_anim.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_process_dialog_anim);
	}
}
