/*
 * Runs the main tabbed screen: four fragment pages in a ViewPager, kept in step with four radio
 * buttons in a RadioGroup in both directions, matched by index. onCreate sets the layout and binds
 * views, fills the page list and attaches the adapter and listeners. It then picks one of two icon
 * sets for the buttons by whether HttpCode.ABLE equals "CN". Results with request code 10001 are
 * passed on to tool box fragments, and the back key has to be pressed twice within two seconds to
 * finish and end the process.
 */
package com.melnovio.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melnovio.tool.R;
import com.melnovio.tool.fragment.AboutFragment;
import com.melnovio.tool.fragment.BaseFragment;
import com.melnovio.tool.fragment.HistoryFragment;
import com.melnovio.tool.fragment.HomeFragment1;
import com.melnovio.tool.fragment.ToolBoxFragment;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class TabActivity extends BaseActivity {
    @Bind(R.id.vp_container_viewPager)
    ViewPager mViewPager;
    /**
     * Page order must match the order of the radio buttons inside rg_group, because both sync
     * listeners map between them purely by index.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    @Bind(R.id.rb_btn1)
    RadioButton rb_btn1;
    @Bind(R.id.rb_btn2)
    RadioButton rb_btn2;
    @Bind(R.id.rb_btn3)
    RadioButton rb_btn3;
    @Bind(R.id.rb_btn4)
    RadioButton rb_btn4;
    @Bind(R.id.rg_group)
    RadioGroup rg_group;
    /**
     * Set in onCreate to the most recently created TabActivity; cleared when that one is destroyed.
     */
    public static Activity instance;
    @BindDrawable(R.drawable.select_tab_home)
    Drawable select_tab_home;
    @BindDrawable(R.drawable.select_tab_history)
    Drawable select_tab_history;
    @BindDrawable(R.drawable.select_tab_about)
    Drawable select_tab_about;
    @BindDrawable(R.drawable.select_tab_function)
    Drawable select_tab_function;
    @BindDrawable(R.drawable.select_tab_home1)
    Drawable select_tab_home1;
    @BindDrawable(R.drawable.select_tab_history1)
    Drawable select_tab_history1;
    @BindDrawable(R.drawable.select_tab_about1)
    Drawable select_tab_about1;
    @BindDrawable(R.drawable.select_tab_function1)
    Drawable select_tab_function1;
    /**
     * The tool box page of a first start; after a re-creation the pager shows the restored one.
     */
    ToolBoxFragment toolBoxFragment = new ToolBoxFragment();
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        instance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //默认先将viewpager位置缓存
        mViewPager.setOffscreenPageLimit(3);
        // The list is filled before the adapter is attached, so the pager sees all four pages when
        // it first asks for the count.
        initFragments();
        init();
        //判断线路，显示对应的按钮
        if ("CN".equals(HttpCode.ABLE)) {
            // setCompoundDrawables draws with the bounds already on the drawable, so each icon is
            // first given its minimum size as bounds; without that it would have empty bounds.
            select_tab_home.setBounds(0, 0, select_tab_home.getMinimumWidth(), select_tab_home.getMinimumHeight());
            rb_btn1.setCompoundDrawables(null, select_tab_home, null, null);

            select_tab_history.setBounds(0, 0, select_tab_history.getMinimumWidth(), select_tab_history.getMinimumHeight());
            rb_btn2.setCompoundDrawables(null, select_tab_history, null, null);

            select_tab_about.setBounds(0, 0, select_tab_about.getMinimumWidth(), select_tab_about.getMinimumHeight());
            rb_btn3.setCompoundDrawables(null, select_tab_about, null, null);

            select_tab_function.setBounds(0, 0, select_tab_function.getMinimumWidth(), select_tab_function.getMinimumHeight());
            rb_btn4.setCompoundDrawables(null, select_tab_function, null, null);
        } else {
            select_tab_home1.setBounds(0, 0, select_tab_home1.getMinimumWidth(), select_tab_home1.getMinimumHeight());
            rb_btn1.setCompoundDrawables(null, select_tab_home1, null, null);

            select_tab_history1.setBounds(0, 0, select_tab_history1.getMinimumWidth(), select_tab_history1.getMinimumHeight());
            rb_btn2.setCompoundDrawables(null, select_tab_history1, null, null);

            select_tab_about1.setBounds(0, 0, select_tab_about1.getMinimumWidth(), select_tab_about1.getMinimumHeight());
            rb_btn3.setCompoundDrawables(null, select_tab_about1, null, null);

            select_tab_function1.setBounds(0, 0, select_tab_function1.getMinimumWidth(), select_tab_function1.getMinimumHeight());
            rb_btn4.setCompoundDrawables(null, select_tab_function1, null, null);
        }


    }

    /**
     * Fixed order: home, history, tool box (the shared toolBoxFragment field), about, so the tool
     * box is page index 2.
     */
    private void initFragments() {
        mFragmentsList.add(new HomeFragment1());
        mFragmentsList.add(new HistoryFragment());
        mFragmentsList.add(toolBoxFragment);
        mFragmentsList.add(new AboutFragment());
    }

    private void init() {
        // FragmentPagerAdapter calls getItem only for positions the fragment manager does not
        // already hold, so restored fragments take precedence over these list entries.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentsList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentsList.get(position);
            }
        });
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id to its child index, so child i selects page i; any
                // non-button child would still count toward the index.
                final int childCount = rg_group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (checkedId == rg_group.getChildAt(i).getId()) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Checking the button fires the group listener above, which sets the same page
                // again. The cast assumes child i of rg_group is a RadioButton for every page
                // position.
                RadioButton btn = (RadioButton) rg_group.getChildAt(position);
                btn.setChecked(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("TAb=====onActivityResult");
        // Only code 10001 with non-null data is forwarded, to every ToolBoxFragment the support
        // fragment manager holds; after re-creation that is the restored one, not necessarily
        // toolBoxFragment.
        if (requestCode == 10001 && data != null) {
            L.e("TAb==toolBoxFragment===onActivityResult");
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ToolBoxFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity that is stored clears the field, so destroying an older instance after
        // a newer one was created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press show
     * it.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void exit() {

        // Example: a hint at t=10000 sets mExitTime to 10000. A press at 11500 gives 1500, not
        // over 2000, so it exits. A press at 12500 gives 2500, which shows the hint again and
        // resets mExitTime to 12500. System.exit ends the whole process after finish.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, HttpCode.Press_again, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);

        }

    }


}
