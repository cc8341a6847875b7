/*
 * Collects an email and password, validates them on the UI thread, then shows a progress dialog
 * and hands registration to a RegisterThread on TabhostActivity's shared pool. The dialog and
 * handler are package-visible fields of this activity, which is passed to both RegisterThread and
 * RegisterHandler.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavo.util.AppInfo;
import com.torvevia.muddywater.R;

public class RegisterActivity extends Activity implements View.OnClickListener {
	EditText mEmail, mName, mPwd;
	public TextView count_view;
	public long count = 0;
	public int update_count = 1;
	public TextView weixintextView, qqtextView;
	Handler handler = new RegisterHandler(this);
	ProgressDialog dialog;
	Context context;

	public void initView() {
		mEmail = (EditText) findViewById(R.id.email);
		mName = (EditText) findViewById(R.id.mem_edit);
		mPwd = (EditText) findViewById(R.id.pwd);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.register_back).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1 && data != null) {
			count = data.getLongExtra("count", 0);
			// A missing or zero count leaves count_view's current text as it is.
			if (count != 0) {
				count_view.setText(count + "");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register:
			register();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = this;
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void register() {
		String um, pw;
		um = mEmail.getText().toString();
		// The email is checked first; a malformed address, as judged by AppInfo.isValidEmail,
		// stops before the password is read.
		if (um == null || !AppInfo.isValidEmail(um)) {
			Toast.makeText(context, R.string.username_validate_text,
					Toast.LENGTH_SHORT).show();
			return;
		}
		pw = mPwd.getText().toString();
		// Only spaces are removed before the empty test, so "   " counts as empty, but a password
		// made of tabs does not.
		if (pw == null || pw.replace(" ", "").equals("")) {
			Toast.makeText(context, R.string.password_null_text,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The two true flags make the dialog indeterminate and cancelable; cancelling it does not
		// stop the thread submitted next.
		dialog = ProgressDialog.show(
				context,
				null,
				this.getResources().getString(R.string.reg_login_dialog_text),
				true, true);
		TabhostActivity.getExecutor().submit(new RegisterThread(this));
	}

}
