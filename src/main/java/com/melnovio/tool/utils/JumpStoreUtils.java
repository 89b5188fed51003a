/*
 * Opens external apps through implicit intents: a market details page for a package, optionally
 * limited to one store app, and a QQ group-join link. Failures are caught and reported with a
 * toast rather than thrown to the caller.
 */
package com.melnovio.tool.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnovio.tool.https.HttpCode;

public class JumpStoreUtils {
	public static void launchAppDetail(String appPkg, String marketPkg,Context context) {
		try {
			if (TextUtils.isEmpty(appPkg))
				return;
			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);
			// Needed because the context may not be an Activity, and starting an activity from
			// such a context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtils.showMessage(HttpCode.Google_Store);
			e.printStackTrace();

		}
	}


	/**
	 * 发起手Q客户端申请加群流程。
	 *
	 * @param key 由官网生成的key
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 */
	public static boolean joinQQGroup(String key, Context context) {
		Intent intent = new Intent();

		// The key is appended as given, after the already percent-encoded prefix.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +key));
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			ToastUtils.showMessage("请检查下是否安装QQ或者是否是最新版");
			return false;
		}
	}
}
