/*
 * Offers an app update through dialogs, downloads the APK from the autoUpdateURL string resource,
 * and starts the installer only when the downloaded file is newer. The constructor runs
 * loadCurrentVersion, which records the installed versionCode and sets apkFileName. checkUpdate
 * shows the update dialog only when a network is active. Confirming that dialog starts the
 * download on a background thread and then opens the progress dialog. dismissProgress uses the
 * progressDialog field that showProgressDialog creates. After a successful download, installApk
 * runs on the UI thread. Download failures are logged and reported to the user by a toast posted
 * to the UI thread.
 */
package com.pelralio.ines.fangdai.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.azser.lnba.kgna.fangdai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 应用程序自动更新组件
 * 
 */
public class AppUpdater {
	/**
	 * 应用程序引用,此引用由程序提供
	 */
	public Activity activity = null;
	public int versionCode = 0;// 版本编号的唯一数字
	public String versionName = "";
	public String packageName = "";
	private String appLabel = "";
	private String apkFileName = "";// .apk文件名
	String updateUrl = "";// 更新地址

	public AppUpdater(Activity activity) {
		this.activity = activity;
		updateUrl = activity.getString(R.string.autoUpdateURL);
		loadCurrentVersion();
	}




	private void installApk(File file) {
		// getArchiveVersionCode returns 0 for a file it cannot parse, so a broken download counts
		// as not newer and shows the "already latest" toast.
		int versionCode = getArchiveVersionCode(activity, file.getAbsolutePath());
		if (versionCode > this.versionCode) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = getMimeType(file);
			intent.setDataAndType(Uri.fromFile(file), type);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "当前即为最新版本！", Toast.LENGTH_LONG).show();
		}
	}

	private ProgressDialog progressDialog;

	private void startDownload(final String url) {
		try {
			// Any exception from downloadApk, including the RuntimeException for a null stream, is
			// caught here and reported on the UI thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						downloadApk(url);
					} catch (Exception e) {
						Log.e("AutoUpdate", e.getMessage(), e);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								dismissProgress();
								Toast.makeText(activity, "更新下载失败，请检查网络是否可用！", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {// 只要有可用网络即可,不限类型也不测试连通性
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 根据文件扩展名取得MimeType
	private String getMimeType(File file) {
		// 取得扩展名
		String filename = file.getName();
		// The extension is taken after the last dot and lowercased. With no dot, lastIndexOf gives
		// -1, so the whole name is used. For example, "x.APK" gives "apk".
		String end = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
		// 按扩展名的类型决定MimeType
		String typeName = "*";
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			typeName = "audio";// audio
		} else if (end.equals("3gp") || end.equals("mp4")) {
			typeName = "video";// video
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			typeName = "image";// image
		} else if (end.equals("apk")) {
			typeName = "application/vnd.android.package-archive";
		}
		if (!end.equals("apk"))
			typeName += "/*";
		return typeName;
	}

	/**
	 * 下载APK文件到SD卡上
	 * @param mDataSource
	 * @throws IOException
	 */
	private void downloadApk(String mDataSource) throws IOException {
		final int DOWNLOAD_READ_BUFFER_SIZE = 128;// 从流中读数据时的缓冲大小
		Log.i("AutoUpdate", "getDataSource()");
		URL url = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// Only http and https URLs are fetched; any other string only produces a log line.
		if (URLUtil.isNetworkUrl(mDataSource)) {// 是网络数据
			url = new URL(mDataSource);
			URLConnection cn = url.openConnection();

			cn.connect();
			is = cn.getInputStream();

			int read;
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			// The file is named after the package and written to the external storage root, so
			// each download overwrites the previous one.
			final File apkFile = new File(Environment.getExternalStorageDirectory(), apkFileName);// 保存到SD卡文件
			fos = new FileOutputStream(apkFile);
			byte[] buffer = new byte[DOWNLOAD_READ_BUFFER_SIZE];
			try {
				// read returns -1 at end of stream, which ends the copy loop.
				while ((read = is.read(buffer)) > 0) {
					fos.write(buffer, 0, read);
				}
			} finally {
				// An error while closing the input is only logged. An error from fos.close
				// propagates as an IOException to the thread's catch block.
				try {
					is.close();
				} catch (Exception e) {
					Log.e("AutoUpdate", "getDataSource() error: " + e.getMessage(), e);
				}
				fos.close();
			}
			Log.i("AutoUpdate", "getDataSource() Download  ok...");
			dismissProgress();
			// Toast只能在主线程中显示
			activity.runOnUiThread(new Runnable() {
				public void run() {
					installApk(apkFile);// 尝试安装
				}
			});
		} else {
			Log.i("AutoUpdate", "getDataSource() It's a wrong URL!");
		}
	}

	private void dismissProgress() {
		// This needs showProgressDialog to have run first, since progressDialog is only assigned
		// there.
		progressDialog.cancel();
		progressDialog.dismiss();
	}

	/**
	 * 返回archiveFilePath 对应的apk的版本号
	 * @param context
	 * @param apkFilePath
	 * @return
	 */
	public int getArchiveVersionCode(Context context, String apkFilePath) {
		// 0 is returned when the archive cannot be read, because getPackageArchiveInfo then gives
		// null.
		int vc = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
		if (info != null)
			vc = info.versionCode;
		return vc;
	}

	public void loadCurrentVersion() {
		// 先从manifest取到当前版本编号
		try {
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			versionCode = info.versionCode;// 版本号
			versionName = info.versionName;
			packageName = info.packageName;
			// If the package lookup fails, versionCode stays 0 and apkFileName stays empty.
			apkFileName = info.packageName + ".apk";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void checkUpdate() {
		if (!isNetworkAvailable(activity)) {
			Toast.makeText(activity, "请检查网络是否可用！", Toast.LENGTH_LONG).show();
		} else {
			showUpdateDialog();
		}

	}

	public void showUpdateDialog() {
		new AlertDialog.Builder(activity).setTitle("系统更新").setMessage("检查软件是否有新版本?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The download thread is started before the progress dialog is created.
				startDownload(updateUrl);
				showProgressDialog();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	public void showProgressDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("新版本检查中，请稍候...");
		progressDialog.setIndeterminate(true);// 不启用进度条的精确显示
		progressDialog.setCancelable(true);// 可以取消
		progressDialog.show();
	}
}
