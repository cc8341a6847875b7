/*
 * Hosts the news screen: a scrolling strip of column tabs above a ViewPager that holds one
 * NewsFragment per column, all built from the list ColumnStore returns. onCreate works out sizes
 * and then builds the views, and it runs a version check when one is due. Tapping a tab moves the
 * pager, and selectTab syncs the highlight and scroll position and may force a reload. The
 * more-columns button opens ChannelActivity for a result. When the stored columns differ from the
 * shown ones, onActivityResult rebuilds the tabs and pages. Static fields keep sizes, cache maps
 * and the drop position, so they can be read without an instance.
 */
package com.torvevia.muddywater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavo.adapter.NewsFragmentPagerAdapter;
import com.evvavo.fragment.NewsFragment;
import com.evvavo.jpush.ExampleApplication;
import com.evvavo.model.UserInfo;
import com.evvavo.topnewgrid.ColumnStore;
import com.evvavo.update.UpdateDialog;
import com.evvavo.util.AppInfo;
import com.evvavo.util.CommonUtils;
import com.evvavo.util.DisplayUtil;
import com.evvavo.util.LocalDataCache;
import com.torvevia.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class MainActivity extends FragmentActivity {

	/** 自定义HorizontalScrollView */
	public ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/**
	 * Holds one TextView per column, added at that column's index, so child i, newsClassify item i
	 * and fragments item i all describe the same column.
	 */
	LinearLayout mRadioGroup_content;
	private LinearLayout ll_more_columns;
	private RelativeLayout rl_column;
	/** 左阴影部分 */
	public ImageView shade_left;
	/** 右阴影部分 */
	public ImageView shade_right;
	/** 当前选中的栏目 */
	public int columnSelectIndex = 0;
	/** 屏幕宽度 */
	public int mScreenWidth = 0;
	/** Item宽度 */
	public int mItemWidth = 0;
	
	/**
	 * Pixel sizes of 110dp (this field) and 60dp (headerViewH), recomputed on every onCreate.
	 */
	public static int headerViewScreenH;

	/**
	 * Recreated empty on each onCreate; collectId is reloaded from LocalDataCache at the same
	 * point.
	 */
	public static HashMap cacheData;
	public static HashMap collectId;

	public ImageView button_more_columns;

	
	/**
	 * Keyed by a column's username; selectTab passes the stored value, which may be null, to
	 * CommonUtils.updateRefreshTime.
	 */
	public static HashMap refreshTime;

	/** 内容展示的页卡 */
	public ViewPager mViewPager;
	/** 新闻分类列表 */
	public ArrayList newsClassify = new ArrayList<>();
	/**
	 * Kept parallel to newsClassify: selectTab casts entry i to NewsFragment for column i.
	 */
	public ArrayList fragments = new ArrayList<>();
	NewsFragment fragment = null;
	/** 页卡内容改变监听器 */
	public ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
	
	/**
	 * Created only on the first initFragment call; later rebuilds hand it the new list through
	 * setFragments in onActivityResult.
	 */
	NewsFragmentPagerAdapter mAdapter;

	public ExampleApplication application;
	public static boolean isForeground = false;

	public static int headerViewH;
	/**
	 * Time in ms of the last back press that showed the exit toast; 0 means none yet, so the first
	 * press always shows it.
	 */
	long firstTime=0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column);
		application = (ExampleApplication) getApplication();
		headerViewH = DisplayUtil.dipToPx(MainActivity.this, 60);
		headerViewScreenH = DisplayUtil.dipToPx(MainActivity.this, 110);
		
		cacheData = new HashMap();
		mScreenWidth = DisplayUtil.getScreenWidth(this);
		mItemWidth = mScreenWidth / 7;// 一个Item宽度为屏幕的1/7
		refreshTime= new HashMap();
		cacheData = new HashMap();
		collectId = LocalDataCache.getCollectIdMap(this);
		// The pager starts from the first page.
		dropPosition =0;
		
		if (mItemWidth>600) {
			mItemWidth = mScreenWidth / 7;
		}else if (mItemWidth<600){
			mItemWidth = mScreenWidth / 6;
		}else if (mItemWidth<=480){
			mItemWidth = mScreenWidth / 4;
		}
		// Runs after mScreenWidth and mItemWidth are set, because initTabColumn sizes every tab
		// with mItemWidth.
		initView();
		/** 需要时检查版本更新 */
		if(LocalDataCache.isUpdateExpired(this)){
			// A failure while building or running the update dialog is printed and swallowed, so
			// startup carries on.
			try {
				UpdateDialog  updateDialog = new UpdateDialog(this, 0);
				updateDialog.checkUpdate();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		
		
	}
	
	/**
	 * Page to show after the channel screen returns; onActivityResult resets it to 0 every time.
	 */
	public static int  dropPosition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // Only result code 1 triggers the check, and the rebuild happens only when equals finds
	    // the stored columns differ from newsClassify.
	    if (resultCode==1) {
			if (!equals(newsClassify)) {
				// The page is set before the rebuild and again after the adapter gets the new
				// fragments, so the pager ends on dropPosition over the new list.
				mViewPager.setCurrentItem(dropPosition);
			    setChangelView();
			    mAdapter.setFragments(fragments);
			    mViewPager.setCurrentItem(dropPosition);
			}
		}
	    dropPosition = 0;
	    super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the back key is handled; any other key returns false and is left unhandled.
		 boolean result = false;
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			  result =SystemOut(this) ;
		 }
	   return result;
	}
	/**
	 * A press more than 2000 ms after the recorded one shows a toast, records its time and returns
	 * true to consume the key. A closer press ends the process. Example: presses at 10000 and
	 * 11500 ms exit, but presses at 10000 and 12500 ms only show the toast again.
	 */
	public boolean SystemOut(Context context) {
		boolean result = false;
		long secondTime = System.currentTimeMillis();
		if (secondTime - firstTime > 2000) {
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			firstTime = secondTime;
			result =true;
		} else {
		    System.exit(0); 
		}
		return result;
	}
	/**
	 * 判断两个集合中值是否相等
	 */
	public boolean equals(Object o) {
		// Compares a List with the column list read fresh from ColumnStore, not with this
		// activity. It walks both in step and fails on any null entry or differing headImg. It
		// succeeds only if both lists end together. Example: stored [A,B] against shown [A] gives
		// false, because B is left over. Any argument that is not a List gives false, unless it is
		// this activity.
		if (o== this) {
			return true;
		}
	
		if (o instanceof List) {
			boolean res = true;
			ListIterator e1= ColumnStore.getColumns(MainActivity.this).listIterator();
			ListIterator e2= ((List) o).listIterator();
			while(e1.hasNext()&&e2.hasNext()) {
				UserInfo o1= (UserInfo) e1.next();
				UserInfo o2= (UserInfo) e2.next();
				if(o1== null || o2==null){
					return false;
				}
				if (!o1.headImg.equals(o2.headImg)) {
					return false;
				}
				
			}
			
			res = !(e1.hasNext() ||e2.hasNext());
			return res;
		}
		return false;
	}
	/** 获取栏目数据源 */
	public void initColumnData() {
		// Replaces the list outright; the tabs and pages show it only after initTabColumn and
		// initFragment run.
		newsClassify=ColumnStore.getColumns(this);
	}

	/**初始化fragment */
	public void initFragment() {
		// Always builds a new list, so every rebuild creates new fragments, each given its
		// column's headImg as "text" and username as "type".
		fragments = new ArrayList<Fragment>();
		int size = newsClassify.size();
		for (int i = 0; i < size ; i++) {
			Bundle data = new Bundle();
			data.putString("text", ((UserInfo)newsClassify.get(i)).getHeadImg());
			data.putString("type", ((UserInfo)newsClassify.get(i)).getUsername());

			NewsFragment newfragment = new NewsFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);

		}
		// The pager is bound to the adapter only once; the listener is set again on every call.
		if (mAdapter==null) {
			mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
			mViewPager.setAdapter(mAdapter);
		}
		
		  mViewPager.setOnPageChangeListener(pageListener);

	}

	/** 初始化标题栏目数据源 */
	public void initTabColumn() {
		// Clears the old tabs first, so a rebuild replaces them instead of appending duplicates.
		mRadioGroup_content.removeAllViews();
		int count =  newsClassify.size();
		mColumnHorizontalScrollView.init(MainActivity.this, mScreenWidth, mRadioGroup_content, shade_left,
				shade_right, ll_more_columns, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this,R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 10, 5, 10);
			// The view id is the tab index.
			columnTextView.setId(i);
			columnTextView.setText(((UserInfo) newsClassify.get(i)).getHeadImg());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			columnTextView.setBackgroundResource(R.drawable.radio_button_bg);
			// Only the tab at columnSelectIndex starts selected.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new TabClickListener(this));
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	
	}

	/** 当栏目项发生变化时候调用 */
	public void setChangelView() {
		// Order matters: the tab strip and the fragments are both built from newsClassify, so it
		// has to be reloaded first.
		initColumnData();
		initTabColumn();
		initFragment();
	}

	/** 初始化Column栏目项 */
	public void initView() {
		// All views must be found before setChangelView, which uses the scroll view, the tab
		// container and the pager.
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		
		button_more_columns.setOnClickListener(new ChannelClickListener(this));

		setChangelView();
	}
	/** 处理跳转到相应栏目 */
	public void selectTab(int tabPosition) {
		// Records the selection so later tab rebuilds highlight it.
		columnSelectIndex = tabPosition;
		String type = ((UserInfo) newsClassify.get(tabPosition)).username;
		/**如果与当前时间差值已超过设定时间就自动强制刷新**/
		if(CommonUtils.updateRefreshTime((String)MainActivity.refreshTime.get(type), type)){
			NewsFragment currentFragment = (NewsFragment) fragments.get(tabPosition);
			if (currentFragment.loadHandler != null){
				Message message = new Message();
				message.what = Integer.parseInt(((UserInfo) newsClassify.get(tabPosition)).username);
				currentFragment.loadHandler.sendMessage(message);
			}
		}
		// 将选中的栏目滚动到屏幕中间
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tabPosition);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Offset that centres the tab: its left edge plus half its width, minus half the
			// screen. Example: left 600, width 100, screen 720 gives 600+50-360=290.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}

		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tabPosition) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}

	}
    @Override
	public void onStart() {
		super.onStart();
		// 应用要求退出时关闭页面
	   if(application.need2Exit()){
	    	finish();
	    }
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
	
		super.onResume();
	}

	/**
	 * Acts only on the one matching action, reading the message and extras strings into a text
	 * line; extras is added only when it is not empty.
	 */
	public static class MessageReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	      if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
	   		String 	message = intent.getStringExtra("message");
			   String 	extras = intent.getStringExtra("extras");
			   StringBuilder showMsg = new StringBuilder();
		        showMsg.append("message" + " : " +  message + "\n");
		        if (!AppInfo.isEmpty(extras)) {
		        	 showMsg.append("extras" + " : " + extras + "\n");
		        }
		        
		}
	}
	}
    
}
