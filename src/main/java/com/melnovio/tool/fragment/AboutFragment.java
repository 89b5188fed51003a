/*
 * Runs a settings and about page: a radio group choosing the speed unit saved in SharedUtils, rows
 * that open other screens or the store page, and a banner ad. onCreateView inflates and binds the
 * layout, seeds the unit to "MB" on first run, and checks the button matching the saved unit. It
 * then attaches the change listener and loads the ad. The unit is stored as "Mbps", "MB" or "KB"
 * under the key "speed", and onDestroyView unbinds the views.
 */
package com.melnovio.tool.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovio.tool.R;
import com.melnovio.tool.activity.AboutUSActivity;
import com.melnovio.tool.activity.PingActivity;
import com.melnovio.tool.activity.WebActivity;
import com.melnovio.tool.utils.JumpStoreUtils;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;

public class AboutFragment extends BaseFragment {
    @Bind(R.id.rg_group)
    RadioGroup rg_group;
    @Bind(R.id.rb_btn1)
    RadioButton rb_btn1;
    @Bind(R.id.rb_btn2)
    RadioButton rb_btn2;
    @Bind(R.id.rb_btn3)
    RadioButton rb_btn3;
    @Bind(R.id.adView)
    AdView mAdView;
    View view;
    private boolean isGetData = false;
    @Bind(R.id.ll_basetitle_root)
    RelativeLayout ll_basetitle_root;
    String pid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_about, null);
        ButterKnife.bind(this, view);
        initData();
        // speedFirst is set in the same step, so the "MB" default is written once and later
        // choices are not overwritten.
        if(!SharedUtils.getBoolean("speedFirst")){
            SharedUtils.putString("speed","MB");
            SharedUtils.putBoolean("speedFirst",true);
        }
        // initView must run before initListener: checking a button while no listener is attached
        // avoids rewriting the unit that was just read.
        initView();
        initListener();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGetData = true;
    }

    @OnClick({R.id.rl_fankui, R.id.rl_about, R.id.rl_service, R.id.rl_pingfen, R.id.rl_coustom,R.id.rl_secrecy})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_about:
                startActivity(new Intent(mContext, AboutUSActivity.class));
                //关于我们
                break;
            case R.id.rl_service:
                Intent intents = new Intent(mContext, WebActivity.class);
                intents.putExtra("type", "service");
                // makeSceneTransitionAnimation takes an Activity, so mContext here must be one;
                // WebActivity gets "service" or "secrecy" in the type extra to pick its page.
                startActivity(intents, ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
                //服务协议
                break;
            case R.id.rl_pingfen:
                // Opens this app's own package in the store through JumpStoreUtils.
                JumpStoreUtils.launchAppDetail("com.melnovio.tool", "com.android.vending", mContext);
                //评分
                break;
            case R.id.rl_coustom:
                startActivity(new Intent(mContext, PingActivity.class), ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
                //ping
                break;
            case R.id.rl_secrecy:
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("type", "secrecy");
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
                //隐私政策
                break;

        }
    }

    public void initData() {

    }

    public void initListener() {
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons map by their position in the group: child 0 is Mbps, 1 is MB and 2 is
                // KB, so reordering the layout changes what is saved.
                int childCount = rg_group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (checkedId == rg_group.getChildAt(0).getId()) {
                        SharedUtils.putString("speed", "Mbps");
                        L.e("Mbps");
                    } else if (checkedId == rg_group.getChildAt(1).getId()) {
                        SharedUtils.putString("speed", "MB");
                        L.e("MB");
                    } else if (checkedId == rg_group.getChildAt(2).getId()) {
                        SharedUtils.putString("speed", "KB");
                        L.e("KB");
                    }
                }
            }
        });
    }

    public void initView() {
        // A null saved unit also selects Mbps, and a value matching none of the three checks no
        // button here. Example: after the first-run seeding the value is "MB", so rb_btn2 is
        // checked.
        if (("Mbps").equals(SharedUtils.getString("speed"))||SharedUtils.getString("speed")==null) {
            rb_btn1.setChecked(true);
        }else if (("MB").equals(SharedUtils.getString("speed"))) {
            rb_btn2.setChecked(true);
        }else if (("KB").equals(SharedUtils.getString("speed"))) {
            rb_btn3.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they stay null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
