/*
 * Runs the app update flow. checkUpdate starts CheckUpdateTask, which fills downloadUrl,
 * updateContent, latestVersion and forceUpdate, then messages UpdateHandler. UpdateHandler shows
 * the prompt, and confirming opens the progress dialog and starts DownloadThread. A finished file
 * comes back through the handler to installApk, which checks its signature before launching the
 * installer and ending this process. The helper classes share these package-private fields. The
 * constructor also records the update time in LocalDataCache.
 */
package com.evvavo.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evvavo.util.LocalDataCache;
import com.torvevia.muddywater.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 版本更新类
 */
public class UpdateDialog {
	ProgressBar progressBar;
	Dialog progressDialog;
	String downloadUrl, updateContent, latestVersion;
	String downloadDir;
	int progress;
	boolean dismissed = false;
	/**
	 * "0" for optional and "1" for forced; both are read with contains.
	 */
	String forceUpdate = "0";
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
	 * created on a thread that has one, such as the UI thread.
	 */
	Handler handler = new UpdateHandler(this);
	Activity activity;
	/** 是否需要提示，0-不需要，1-需要 */
	int toastOnLatest = 0;

	public UpdateDialog(Activity activity, int toastOnLatest) {
		this.toastOnLatest = toastOnLatest;
		LocalDataCache.saveUpdateTime(activity);
		this.activity = activity;
	}

	/**
	 * A missing file does nothing. A package signed differently from the installed app is deleted
	 * and reported through message 10.
	 */
	final void installApk(String fileLoc) {
		/* 获取当前安装包的apk文件 */
		File file = new File(fileLoc);
		if (file.exists()) {
			if (!isSignedLikeInstalledApp(file)) {
				file.delete();
				handler.sendEmptyMessage(10);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			// The installer is launched before this process is killed so the new package can
			// replace it.
			Process.killProcess(Process.myPid());
		}
	}

	/**
	 * The package names must match and the signature sets must be equal ignoring order. For
	 * example, an installed set {S1} against an archive set {S1, S2} returns false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || !installed.packageName.equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Object>(Arrays.asList(installed.signatures)).equals(new HashSet<Object>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	/**
	 * The back key finishes the activity, and touching outside does not close the prompt. The
	 * Cancel button is added only when the update is not forced.
	 */
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.update_dialog_title);
		if (!TextUtils.isEmpty(updateContent)) {
			builder.setMessage(updateContent);
		} else {
			builder.setMessage("检测到新的版本!");
		}
		builder.setOnKeyListener(new BackKeyListener(this));
		builder.setPositiveButton(R.string.update_positive_button, new UpdateConfirmListener(this));
		if (forceUpdate.contains("0")) {
			builder.setNegativeButton(R.string.update_negative_button, new UpdateCancelListener(this));
		}
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The dialog cannot be cancelled, so only its Cancel button closes it. progressBar is assigned
	 * before the download starts because message 1 writes to it.
	 */
	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.downloading);
		View progressView = LayoutInflater.from(activity).inflate(R.layout.progress_layout, null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.progress_id);
		builder.setView(progressView);
		builder.setNegativeButton(R.string.download_cancel, new ProgressCancelListener(this));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		startDownload();
	}

	private void startDownload() {
		DownloadThread downloadTask = new DownloadThread(this);
		downloadTask.start();
	}

	/**
	 * 检查更新类
	 */
	public void checkUpdate() {
		// Creating the task is enough, because its constructor starts the checking thread.
		new CheckUpdateTask(this);
	}

}
