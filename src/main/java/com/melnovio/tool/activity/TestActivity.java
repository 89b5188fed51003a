/*
 * Shows a DashboardView with three colored highlight entries on an outer stripe, plus a start
 * button that opens TabActivity. Views are bound right after the layout is set, and the highlight
 * list is built and handed to the dashboard in one call. The screen's foreground time is reported
 * to MobclickAgent in onResume and onPause.
 */
package com.melnovio.tool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.view.DashboardView;
import com.melnovio.tool.view.HighlightCR;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @Bind(R.id.dashboard_view_3)
    DashboardView dashboardView3;

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call to mark when this screen is in the foreground for the
        // analytics library.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        // The three entries are handed over together as one list, in the order added.
        List<HighlightCR> highlightList = new ArrayList<>();

        highlightList.add(new HighlightCR(150, 100, Color.parseColor("#2ec7c9")));
        highlightList.add(new HighlightCR(250, 80, Color.parseColor("#5ab1ef")));
        highlightList.add(new HighlightCR(330, 60, Color.parseColor("#d97a81")));
        dashboardView3.setStripeHighlightColorAndRange(highlightList);
        dashboardView3.setStripeMode(DashboardView.StripeMode.OUTER);
    }

    /**
     * The binder attaches this only to startButton, and the id check limits the jump to that view.
     */
    @OnClick(R.id.startButton)
    public void click(View view) {
        if (view.getId() == R.id.startButton) {
            jumpActivity(TabActivity.class);
        }
    }
}
