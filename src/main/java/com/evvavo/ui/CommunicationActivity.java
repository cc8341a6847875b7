/*
 * Shows a list of messages and lets a logged-in user post one. onCreate reads the count extra and
 * calls init. When offline, init shows a retry banner; otherwise it opens a progress dialog, wires
 * the views in initView and submits a CommunicationLoadThread. The paging flags page,
 * isRefreshdata, isloadMore and isNotMoreData are shared by onRefresh, loadMore, closeloadMore and
 * the footer listener. Sending takes the first list item's id as msgid and submits a
 * CommunicationSendThread, while login either returns from LoginActivity or arrives as messages on
 * loginhandler.
 */
package com.evvavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evvavo.json.CommunicationItem;
import com.evvavo.util.AppInfo;
import com.evvavo.util.LocalDataCache;
import com.evvavo.util.UserInfo;
import com.torvevia.muddywater.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.evvavo.listview.XListView;
import org.evvavo.listview.XListViewListener;

/**
 * The activity serves as its own Handler callback, click listener, share-platform listener and
 * pull-list listener.
 */
@SuppressLint("NewApi")
public class CommunicationActivity extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener, XListViewListener {
	Context context;
	XListView listView;
	TextView moreTextView;

	View view;
	ProgressDialog dialog;
	ProgressBar loadProgressBar;

	/**
	 * listData starts empty in onCreate; a send reads its item 0 as the message to reply to.
	 */
	Vector<CommunicationItem> listData, newData;

	TextView commentView;

	CommunicationAdapter adapter;

	/**
	 * Page to fetch next; onRefresh sets it back to 1.
	 */
	int page = 1;

	/**
	 * handleMessage uses the literal values, 2 for a sent message and 3 for an error, so these
	 * must match its cases.
	 */
	int LOADDATA = 1;
	int ERROR = 3;

	int SEND = 2;

	// 是否是在刷新数据
	boolean isRefreshdata = false;
	// 是否是在加载更多
	boolean isloadMore = false;
	// 是否还有更多数据
	boolean isNotMoreData = false;
	Handler handler = new CommunicationHandler(this);

	/**
	 * Built on the main thread in onCreate, so messages posted by the platform callbacks are
	 * handled in handleMessage there.
	 */
	private Handler loginhandler;
	private int logintype;
	HashMap params;

	/**
	 * Reset to 0/300 in init, in step with the 300-character limit on the editor.
	 */
	public TextView word_count;

	private InputMethodManager inputMethodManager;

	private void addPageMore() {
		// The footer is inflated without a parent for addFooterView, and its text and spinner are
		// kept for later updates.
		view = LayoutInflater.from(CommunicationActivity.this).inflate(
				R.layout.list_loadmore, null);
		moreTextView = (TextView) view.findViewById(R.id.loadmore);
		loadProgressBar = (ProgressBar) view
				.findViewById(R.id.load_more_progressbar);

		// If the list has already ended, the footer starts with the no-more text.
		if (isNotMoreData) {
			moreTextView.setText(getResources().getString(
					R.string.no_loadmore_text));
		}
		moreTextView.setOnClickListener(new CommunicationLoadMoreListener(this));
		listView.addFooterView(view);
	}

	private void onLoad() {
		// Unpadded H:M:S, so 14:03:09 is shown as 14:3:9.
		Date date = new Date();
		String time = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();
		listView.setRefreshTime(time);
	}

	/**
	 * 关闭登陆框
	 */
	public void clearLoginLayout() {
		// Reverses openLoginLayout by showing and enabling the editor, sliding the panel out and
		// hiding canvaslayout.
		editComment.setVisibility(View.VISIBLE);
		editComment.setEnabled(true);
		loginlayout.setAnimation(clearanim);
		clearanim.startNow();
		canvaslayout.setVisibility(View.GONE);
	}

	/**
	 * 结束加载更多(到头了或没到头)
	 */
	public void closeloadMore() {
		// The spinner is always hidden; the no-more text appears only if a load-more was running
		// and the list has ended.
		if (isloadMore) {
			if (isNotMoreData) {
				moreTextView.setText(getResources().getString(
						R.string.no_loadmore_text));
				loadProgressBar.setVisibility(View.GONE);
			} else {
				moreTextView.setText(getResources().getString(
						R.string.loadmore_text));
				loadProgressBar.setVisibility(View.GONE);
			}
		} else {
			moreTextView.setText(getResources().getString(
					R.string.loadmore_text));
			loadProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 收起输入法
	 */
	public void collapseSoftInputMethod() {
		// 隐藏软件盘
		inputMethodManager.hideSoftInputFromWindow(
				editComment.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only 2, 3, 16 and 17 have cases, so any other code, including 4 from onComplete, falls
		// through to return false.
		switch (msg.what) {
		case 2:
			Toast.makeText(context, R.string.send_success, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(context, R.string.send_error, Toast.LENGTH_SHORT).show();
			break;
		case 16:
			// The dialog is closed before the cached user is re-read; only with a stored user is
			// the full editor opened.
			if (dialog != null) {
				dialog.dismiss();
			}
			uitem = LocalDataCache.getLoginUser(context);
			if (uitem != null) {
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				clearLoginLayout();
				editComment.setLines(5);
				if (butlayout.getVisibility() != View.VISIBLE) {
					butlayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 17:
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(context, R.string.login_faliure, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		return false;
	}

	RelativeLayout butlayout;

	public TextView network;

	/**
	 * 判断网络初始化
	 */
	public void init() {
		// The banner's click calls init again, so this setup repeats on every retry.
		network = (TextView) findViewById(R.id.network);
		findViewById(R.id.title_return).setOnClickListener(this);

		word_count = (TextView) findViewById(R.id.word_count);
		word_count.setText("0/300");

		editComment = (EditText) findViewById(R.id.edit_communication);
		editComment.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				300) });
		editComment.setOnClickListener(this);

		// When offline, initView and loadData are skipped until a retry finds a network.
		if (!AppInfo.isNetworkConnected(this)) {
			network.setVisibility(View.VISIBLE);
			network.setOnClickListener(this);
			editComment.setVisibility(View.GONE);

		} else {

			// Cancelable indeterminate dialog; onPause and messages 16 and 17 dismiss it, and
			// sendComment shows it again.
			dialog = ProgressDialog.show(CommunicationActivity.this, null,
					getResources().getString(R.string.loading), true, true);

			network.setVisibility(View.GONE);
			editComment.setVisibility(View.VISIBLE);
			initView();
			loadData();
		}
	}

	EditText editComment;

	private RelativeLayout loginlayout;
	private RelativeLayout canvaslayout;
	private float loginlayoutY;

	/**
	 * 初始化动画
	 */
	public void initAnimation() {
		// The slide runs between loginlayoutY and 500 px below, over 300 ms, with the end kept. It
		// is built before initView reads getY, so the first call uses 0 and 500.
		clearanim = new TranslateAnimation(0, 0, loginlayoutY, loginlayoutY
				+ 500f);
		clearanim.setDuration(300);
		clearanim.setRepeatCount(0);
		clearanim.setFillAfter(true);

		openanim = new TranslateAnimation(0, 0, loginlayoutY + 500f,
				loginlayoutY);
		openanim.setDuration(300);
		openanim.setRepeatCount(0);
		openanim.setFillAfter(true);
	}

	/**
	 * 初始化视图以及视图监听
	 */
	public void initView() {

		initAnimation();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null user makes an editor tap open the login panel.
		uitem = LocalDataCache.getLoginUser(this);
		commentView = (TextView) findViewById(R.id.communication_count);
		loginlayout = (RelativeLayout) findViewById(R.id.loginlayout);
		canvaslayout = (RelativeLayout) findViewById(R.id.canvaslayout);
		loginlayoutY = loginlayout.getY();
		// The header shows the count extra followed by the people_commuction text.
		commentView.setText(count
				+ getResources().getString(R.string.people_commuction));
		listView = (XListView) findViewById(R.id.list);
		findViewById(R.id.comment).setOnClickListener(this);
		sendbut = (ImageView) findViewById(R.id.send);
		sendbut.setOnClickListener(this);
		sendbut.setEnabled(false);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		adapter = new CommunicationAdapter(CommunicationActivity.this, this);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		butlayout = (RelativeLayout) findViewById(R.id.comment_layout);
		editComment.setOnFocusChangeListener(new CommunicationFocusListener(this));
		editComment.addTextChangedListener(new CommunicationTextWatcher(this));
		addPageMore();
	}

	/**
	 * 加载评论
	 */
	public void loadData() {
		// Submits to the shared executor and returns before any data arrives.
		TabhostActivity.getExecutor().submit(new CommunicationLoadThread(this));

	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Skips the call while a load-more is running or once the list has ended; the flag is set
		// after submitting.
		if (!isloadMore && !isNotMoreData) {
			moreTextView.setText(getResources().getString(R.string.loading));
			loadProgressBar.setVisibility(View.VISIBLE);
			loadData();
			isloadMore = true;
		}
	}

	Animation clearanim;
	Animation openanim;

	ImageView sendbut;

	UserInfo uitem;
	private Platform platform;

	/**
	 * 登录页返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 with data counts as a login; the editor then opens as in message 16.
		if (resultCode == 1 && data != null) {
			uitem = LocalDataCache.getLoginUser(context);
			if (uitem != null) {
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				clearLoginLayout();
				editComment.setLines(5);
				if (butlayout.getVisibility() != View.VISIBLE) {
					butlayout.setVisibility(View.VISIBLE);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance finishes at once instead of restoring its state.
		setContentView(R.layout.communication_list);

		if (savedInstanceState != null) {
			finish();
		} else {
			context = this;
			listData = new Vector();
			loginhandler = new Handler(this);
			// count is 0 if the extra is missing.
			count = getIntent().getLongExtra("count", 0);
			init();
		}
	}

	/**
	 * 获取第三方用户资料的回调
	 */
	@Override
	public void onCancel(Platform plat, int action) {
		
		// Only the user-info action is forwarded.
		if (action == Platform.ACTION_USER_INFOR) {
			// 17 leads to the dialog being dismissed and the login-failure toast.
			loginhandler.sendEmptyMessage(17);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.edit_communication) {

			// With no user, show the login panel; otherwise open the editor and its buttons.
			if (uitem == null) {
				openLoginLayout();
			} else {
				editComment.setLines(5);
				if (butlayout.getVisibility() != View.VISIBLE) {
					butlayout.setVisibility(View.VISIBLE);
				}
			}

		} else if (id == R.id.title_return) {
			Intent intent = new Intent(CommunicationActivity.this,
					AboutusActivity.class);
			// Returns count to the caller under result code 1.
			intent.putExtra("count", count);
			setResult(1, intent);
			finish();
			overridePendingTransition(R.anim.push_up_out, R.anim.push_down_out);
		} else if (id == R.id.comment) {
			// Text made only of spaces and newlines is cleared, so " \n " becomes empty; any other
			// text is kept as typed.
			if(editComment.getText().toString().replace(" ", "").replace("\n", "").equals("")){
				editComment.setText("");
			}
			editComment.setLines(1);
			collapseSoftInputMethod();
			butlayout.setVisibility(View.GONE);
		} else if (id == R.id.send) {
			if (uitem != null) {
				collapseSoftInputMethod();
				// Replies to item 0; an empty or null list gives msgid 0.
				if(listData==null || listData.size() == 0){
					msgid= 0;
				}else{
					CommunicationItem item = (CommunicationItem) listData.get(0);
					msgid = item.id;
				}
				// The user's uid is passed in place of the name and icon.
				sendComment(editComment.getText().toString(), msgid, uitem.getUid());
				editComment.setLines(1);
				butlayout.setVisibility(View.GONE);
				// The editor resets right after submission, before the send completes.
				editComment.setText("");
			} else {
				Toast.makeText(this, "您还未登录", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.cancel) {
			clearLoginLayout();
		} else if (id == R.id.login) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("name", "CommentActivity");
			startActivityForResult(intent, 1);
		} else if (id == R.id.network) {
			init();
		}

	}

	/**
	 * 获取第三方用户资料回调
	 */
	@Override
	public void onComplete(Platform plat, int action, HashMap map) {
		
		// User-info results are packed as platform name and map under code 4.
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = 4;
			message.obj = new Object[] { plat.getName(), map };
			loginhandler.sendMessage(message);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		
		if (action == Platform.ACTION_USER_INFOR) {
			// Code 3 shows the send-error toast. The account is removed for any action.
			loginhandler.sendEmptyMessage(3);
		}
		plat.removeAccount();
		t.printStackTrace();
	}

	/**
	 * Header count, read from the count extra and handed back when returning.
	 */
	public long count;

	@Override
	public void onLoadMore() {
		loadMore();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	/**
	 * 刷新列表
	 */
	@Override
	public void onRefresh() {
		// A refresh reloads from page 1 unless one is already flagged as running, and the time is
		// stamped in either case.
		if (!isRefreshdata) {
			page = 1;
			loadData();
		}
		onLoad();
	}

	/**
	 * 打开登录框
	 */
	public void openLoginLayout() {
		// Hides the editor while openanim slides the login panel in.
		editComment.setVisibility(View.GONE);
		canvaslayout.setVisibility(View.VISIBLE);
		loginlayout.setAnimation(openanim);
		openanim.startNow();
	}

	/**
	 * Id of the message the latest send replied to; 0 when none was loaded.
	 */
	public long msgid = 0l;

	/**
	 * 发表留言
	 * 
	 * @param comment
	 *            留言内容
	 * @param replyid
	 *            最新一条留言的主键
	 * @param uid
	 *            用户id
	 */
	public void sendComment(String comment, long replyid, String uid) {
		// The dialog appears only if init created it, and the send runs as a
		// CommunicationSendThread on the executor.
		if (dialog != null) {
			dialog.show();
		}
		TabhostActivity.getExecutor().submit(
				new CommunicationSendThread(this, replyid, comment));
	}

}
