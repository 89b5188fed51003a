/*
 * Shows a dialog that cannot be cancelled by the user, with a picture and a close icon; which
 * picture it shows depends on whether HttpCode.ABLE equals "CN". Tapping the picture opens this
 * app's store page through JumpStoreUtils.launchAppDetail and then cancels the dialog, while
 * tapping the close icon only cancels it.
 */
package com.melnovio.tool.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.melnovio.tool.R;
import com.melnovio.tool.https.HttpCode;

public class InviteDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept so onClick can start the store activity from the creating context.
	 */
	private Context context;
	public InviteDialog(Context context) {
		super(context, R.style.common_dialog);//使用自定义的dialog属性创建dialog
		this.context=context;
		setContentView(R.layout.dialog_invite_time);
		// Views are looked up after setContentView, because findViewById searches only the layout
		// already set.
		invite_time=(ImageView)findViewById(R.id.invite_time);
		if("CN".equals(HttpCode.ABLE)) {
            invite_time.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.update1));
        }else{
            invite_time.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.update2));
        }
		invite_time_delete=(ImageView)findViewById(R.id.invite_time_delete);
		invite_time_delete.setOnClickListener(this);
		invite_time.setOnClickListener(this);

		//禁止手动取消
		this.setCancelable(false);
	}
	ImageView invite_time;
	ImageView invite_time_delete;
	//自定义按钮响应的事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.invite_time:
			JumpStoreUtils.launchAppDetail( "com.melnovio.tool","com.android.vending", context);
			// The dialog closes even when the store fails to open, since launchAppDetail catches
			// its own errors and only shows a toast.
			InviteDialog.this.cancel();

			break;
		case R.id.invite_time_delete:
			InviteDialog.this.cancel();

			break;
		}

	}
	//重写key事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
