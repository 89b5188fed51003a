package com.melnovio.tool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnovio.tool.R;
import com.melnovio.tool.fragment.HomeFragment1;

/**
 * 关于我们: shows the app's name and the installed version.
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_name.setText(R.string.app_name);
        tv_version.setText(HomeFragment1.getVerName(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
