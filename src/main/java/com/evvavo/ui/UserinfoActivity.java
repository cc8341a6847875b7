/*
 * Shows the settings and account screen: a login prompt or the stored user's icon and name, plus
 * version check, app sharing, cache clearing, the push switch and logout. showUser re-reads the
 * stored login through LocalDataCache on create, on every resume, after logout and when
 * handleMessage gets what 16. handleMessage dismisses any open dialog for whats 16 and 17, then
 * either refreshes the views or shows a login failure toast. The ShareSDK callbacks post whats 4,
 * 3 and 2 to the same handler. Back must be pressed twice within two seconds to exit the process.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evvavo.update.UpdateDialog;
import com.evvavo.util.LocalDataCache;
import com.evvavo.util.UserInfo;
import com.evvavo.widget.CircleImageView;
import com.evvavo.widget.SwitchButton;
import com.torvevia.muddywater.MainActivity;
import com.torvevia.muddywater.R;
import com.torvevia.muddywater.Welcome;

import java.util.HashMap;

public class UserinfoActivity extends Activity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
	private Handler handler;
	public RelativeLayout loginlayout;
	private CircleImageView user_icon;
	public LinearLayout userlayout;
	private TextView uname;
	private SwitchButton switchbutton;
	private Context context;
	public UserInfo user;
	public TextView quitbut;
	private ProgressDialog dialog;
	private int logintype;
	private Platform platform;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_attach_user);
		// The callback is this activity; since onCreate runs on the UI thread, the handler uses
		// that thread's looper.
		handler = new Handler(this);
		context = this;
		findViewById(R.id.tv_check_version).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.rate).setOnClickListener(this);
		switchbutton = (SwitchButton)findViewById(R.id.switchbutton);
		// The switch starts from the stored push preference, and each click saves its new checked
		// state in onClick.
		switchbutton.setChecked(LocalDataCache.isPushEnabled(context));
		switchbutton.setOnClickListener(this);
		quitbut = (TextView)findViewById(R.id.quitbut);
		quitbut.setOnClickListener(this);
		userlayout = (LinearLayout)findViewById(R.id.userlayout);
		loginlayout = (RelativeLayout)findViewById(R.id.tv_loginlayout);
		user_icon = (CircleImageView)findViewById(R.id.user_icon1);
		uname = (TextView)findViewById(R.id.uname);
		findViewById(R.id.user_login).setOnClickListener(this);
		showUser();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			if(dialog!=null){
				dialog.dismiss();
			}
			showUser();
			break;
		case 17:
			if(dialog!=null){
				dialog.dismiss();
			}
			Toast.makeText(context, R.string.login_failure_text, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only user-info results are forwarded, with the platform name and result map packed into
		// a two-element array as obj.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(3);
		}
		// The platform account is removed on every error, whatever the action.
		platform.removeAccount();
		t.printStackTrace();

	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(2);
		}
	}

	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否清除缓存？").setPositiveButton("确定", new ClearCacheConfirmListener (this))
		.setNegativeButton("取消", new CancelDialogListener(this))
		.create().show();
	}
	
	/**
	 * Deletes the two WebView database files by name and empties MainActivity.collectId in place,
	 * so iscollect on the details page reports nothing collected afterwards.
	 */
	public void delWebData(Context context){
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		MainActivity.collectId.clear();
	}
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	long firstTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return SystemOut(this);
		}
		return false;
	}
	/**
	 * Presses at t and t+1500 ms end the process; presses at t and t+2500 ms only show the toast
	 * again and restart the window. Returning true keeps the first press from closing the
	 * activity.
	 */
	public boolean SystemOut(Context context){
		long second = System.currentTimeMillis();
		if(second  - firstTime >2000){
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			firstTime = second;
			return true;
		}else{
			System.exit(0);
		}
		return false;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_check_version:
			// Any exception from building or running the update check is caught and printed, so
			// the screen stays open.
			try {
				UpdateDialog updateDialog = new UpdateDialog(this, 1);
				updateDialog.checkUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.share:
			oneKeyShare();
			break;
		case R.id.rate:
			showDialog();
			break;
		case R.id.user_login:
			// No onActivityResult is defined; the account views refresh on return because onResume
			// calls showUser.
			startActivityForResult(new Intent(context,LoginActivity.class),1);
			break;
		case R.id.switchbutton:
			LocalDataCache.savePushEnabled(context, switchbutton.isChecked());
			break;
		case R.id.quitbut:
			// After the stored login is cleared, showUser finds no user and switches back to the
			// login layout.
			LocalDataCache.clearLogin(context);
			showUser();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so login or logout made on other screens shows each time this tab
		// returns.
		showUser();
		super.onResume();
	}
	
	public void showUser(){
		user = LocalDataCache.getLoginUser(context);
		if(user!=null){
			loginlayout.setVisibility(View.GONE);
			userlayout.setVisibility(View.VISIBLE);
			// A null or empty icon URL falls back to the portal's default user icon.
			if(user.getUserIcon()!=null&&!user.getUserIcon().equals("")){
				Welcome.imageloader.displayImage(user.getUserIcon(), user_icon);
			}else{
				Welcome.imageloader.displayImage("http://www.portal.example/app/user_icon.png", user_icon);
			}
			uname.setText(user.getUserName());
			quitbut.setVisibility(View.VISIBLE);
		}else{
			loginlayout.setVisibility(View.VISIBLE);
			userlayout.setVisibility(View.GONE);
			quitbut.setVisibility(View.GONE);
		}
	}
	
	public void oneKeyShare() {
		ShareSDK.initSDK(this);
		// 快捷分享项目
		OnekeyShare oks = new OnekeyShare();
		String defaultText = getString(R.string.share_app_text);
		String title2 =getString(R.string.app_name);
		oks.setTitleUrl("http://www.portal.example/app/download.html");
		String t = "";
		// The title is the share text cut to 15 characters plus "..." when longer, e.g. a
		// 20-character text keeps its first 15; the body is the app name, or the share text when
		// the name is empty.
		if (!TextUtils.isEmpty(defaultText)) {
			t = defaultText.length() > 15 ? defaultText.substring(0, 15) + "..." : defaultText;
		}
		oks.setTitle(t);
		oks.setUrl("http://www.portal.example/app/download.html");
		String shareImgUrl = "http://www.portal.example/ic_launcher.png";
		oks.setImageUrl(shareImgUrl);
		if (title2 != null && !title2.equals("")) {
			t = title2;
		} else {
			t = defaultText;
		}
		String shareText = "";
		shareText += t;
		oks.setText(shareText);
		oks.setCallback(new UserinfoShareListener(this));

		oks.setShareContentCustomizeCallback(new UserinfoShareCallback (this));
		// 启动分享GUI
		oks.show(this);
	}
}
