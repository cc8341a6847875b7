/*
 * Signs a user in either with email and password or through Sina Weibo or WeChat via ShareSDK,
 * then closes with a result for the screen that opened it. Email login is checked on the spot and
 * handed to LoginThread on the executor from TabhostActivity. Platform sign-in calls showUser, and
 * the PlatformActionListener callbacks post numeric codes to a Handler, so handleMessage runs on
 * the thread that created it in onCreate. Code 4 starts ThirdPartyLoginThread for the named
 * platform. Both flows share the progress dialog field, which is dismissed when code 16, 17, 2 or
 * 3 arrives.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.evvavo.util.AppInfo;
import com.torvevia.muddywater.R;

import java.util.HashMap;

public class LoginActivity extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	/**
	 * Progress dialog for the running request; each submission replaces it, and the result codes
	 * in handleMessage dismiss it. It is cancelable, so the user can also close it.
	 */
	private ProgressDialog dialog;
	private EditText mEmail,mPwd;
	Context context;
	Handler handler;
	private Platform platform;
	/**
	 * The "name" extra of the starting intent; it decides which result isFinish sets.
	 */
	private String activityName;

	@Override
	public boolean handleMessage(Message msg) {
		// Codes: 4 means platform user info arrived, 16 means login succeeded, and 17 means login
		// failed, with an optional message text in obj. 2 (platform sign-in cancelled) and 3
		// (platform error) are shown as a failed third-party login.
		switch (msg.what) {
		// Success closes through isFinish so that the caller gets its result code.
		case 16:
			if (this.dialog != null) {
				this.dialog.dismiss();
			}
			isFinish();

			break;
		case 2:
		case 3:
		case 17:
			if (this.dialog != null) {
				this.dialog.dismiss();
			}
			if (msg.obj != null) {
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.thirdpartylogin_error,Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case 4:
			this.dialog = ProgressDialog.show(this, null, getResources().getString(R.string.submiting), true, true);
			// The array is built in onComplete: index 0 is the platform name and index 1 is the
			// user info map. Only the name is read, and the Platform is looked up again from it.
			Object[] objs = (Object[]) msg.obj;
			this.platform = ShareSDK.getPlatform((String) objs[0]);
			register(this.platform);
			break;
		}

		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}
	
	public void initView() {
		findViewById(R.id.mail).setOnClickListener(this);
		findViewById(R.id.webo).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		mEmail = ((EditText) findViewById(R.id.logonname2));
		mPwd = ((EditText) findViewById(R.id.password2));
		
		findViewById(R.id.back).setOnClickListener(this);
		
	}
	
	/**
	 * Sets result code 1 with an intent naming the caller only when activityName is
	 * "CommentActivity" or "CommunicationActivity". Any other name, or null, finishes with no
	 * result set.
	 */
	public void isFinish(){
		if(activityName != null){
			if (this.activityName.equals("CommentActivity")) {
					setResult(1, new Intent(context, CommentActivity.class));
			}else if (this.activityName.equals("CommunicationActivity")) {
					setResult(1, new Intent(context, CommunicationActivity.class));
			}
		}
		finish();
	}

	public void login() {
		String email = this.mEmail.getText().toString();
		String pwd = this.mPwd.getText().toString();
		// Email is checked before password. Each failure shows a toast and returns before any
		// dialog or thread starts.
		if ((email == null) || (!AppInfo.isValidEmail(email))) {
			Toast.makeText(context, R.string.input_email,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only spaces are stripped, so "   " counts as empty but a tab does not.
		if ((pwd == null) || (pwd.replace(" ", "").equals(""))) {
			Toast.makeText(context, R.string.input_password,
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.dialog = ProgressDialog.show(context, null,
				getResources().getString(R.string.submiting), true, true);
		// The dialog stays until the handler receives a result code or the user cancels it.
		TabhostActivity.getExecutor().submit(
				new LoginThread(this, email, pwd));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RegisterActivity is started with request code 1, but only the result code and data are
		// checked. A registration that returns 1 closes this screen like a login success.
		if ((resultCode == 1) && (data != null)) {
			isFinish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only cancelled user-info requests are reported, as code 2.
		if (action == Platform.ACTION_USER_INFOR) {
			this.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			login();
			break;
		case R.id.mail:
			startActivityForResult(new Intent(this, RegisterActivity.class), 1);
			break;
		case R.id.webo:
			// The SDK is initialised before each platform lookup.
			ShareSDK.initSDK(this);
			Platform webo = ShareSDK.getPlatform(this,SinaWeibo.NAME);
			webo.setPlatformActionListener(this);
			webo.showUser(null);
			this.logintype = 1;
			break;
		case R.id.weixin:
			this.logintype = 2;
			ShareSDK.initSDK(this);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.SSOSetting(true);
			wechat.showUser(null);
			break;
		}
	}

	/**
	 * Which platform button was pressed last: 1 for Weibo, 2 for WeChat, and 0 before either.
	 */
	int logintype;

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = 4;
			// The platform name is sent rather than the Platform object; handleMessage resolves it
			// again with ShareSDK.getPlatform.
			message.obj = new Object[] { platform.getName(), res };
			this.handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		this.context = this;
		// Handler(this) sends messages to handleMessage on this thread's looper, so listener
		// callbacks can safely touch dialogs and toasts.
		this.handler = new Handler(this);
		this.activityName = getIntent().getStringExtra
				("name");
		initView();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			this.handler.sendEmptyMessage(3);
		}
		// The stored platform account is removed on every error, whatever the action, so the next
		// attempt must authorise again.
		platform.removeAccount();
		t.printStackTrace();
	}

	/**
	 * Runs the third-party login on the shared executor, away from the UI thread.
	 */
	public void register(Platform platform) {
		TabhostActivity.getExecutor().submit(
				new ThirdPartyLoginThread(this, platform));
	}
	
}
