/*
 * Builds a white rounded card dialog from dialog_ios_alert, then lets the caller turn on the
 * title, message, edit box and buttons through chained setters before show(). builder() must run
 * before anything else, because every setter, getEdit() and show() use the views and the Dialog it
 * looks up. A button tap runs the caller's listener and then dismisses. show() decides the divider
 * from the buttons' visibility at that moment, so a reused dialog shows it only if both buttons
 * were set again after setGone().
 */
package com.melnovio.tool.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.tool.R;

/**
 * iOS-style alert: optional title, message, edit box and two buttons. Built once with builder()
 * and reused: setGone() hides the optional parts again before the next use.
 */
public class MyIOSDialog {

    private Context context;
    /**
     * Created in builder(). show() and every button tap call it, so builder() has to come first.
     */
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private EditText edit_msg;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Divider between the two buttons. setGone() hides it, and only show() turns it back on.
     */
    private View img_line;

    public MyIOSDialog(Context context) {
        this.context = context;
    }

    public MyIOSDialog builder() {
        // Inflated without a parent, so the card's width is set by hand further down rather than
        // taken from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ios_alert, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        edit_msg = (EditText) view.findViewById(R.id.edit_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);

        // White card with rounded corners, 80% of the screen wide.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 12 dp turned into pixels. On a density of 2.0 the radius is 24 px.
        background.setCornerRadius(12 * density);
        lLayout_bg.setBackground(background);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent window background lets only the rounded card show, without the dialog's
        // own frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On a 1080 px wide screen the card is 864 px wide.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every optional part starts hidden, so only what the caller sets afterwards appears.
        setGone();
        return this;
    }

    public MyIOSDialog setGone() {
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        edit_msg.setVisibility(View.GONE);
        // Cleared so that a reused dialog's getEdit() does not return the text typed during the
        // previous use.
        edit_msg.setText("");
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
        return this;
    }

    public MyIOSDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyIOSDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyIOSDialog setEdit() {
        edit_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Reads the box as it is now. It returns "" after setGone() until the user types.
     */
    public String getEdit() {
        return edit_msg.getText().toString();
    }

    public MyIOSDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btn_neg, text, listener);
    }

    public MyIOSDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(btn_pos, text, listener);
    }

    /**
     * Shows the button with its text; a tap runs the listener (when given) and closes the dialog.
     */
    private MyIOSDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the button's earlier click handler, so setting a button twice keeps
        // only the last listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dismiss comes after the listener, so the listener can still read getEdit()
                // and the views while the dialog is open.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // The divider between the buttons only shows when both of them do.
        if (btn_neg.getVisibility() == View.VISIBLE && btn_pos.getVisibility() == View.VISIBLE) {
            img_line.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
