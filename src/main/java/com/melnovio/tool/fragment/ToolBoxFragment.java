package com.melnovio.tool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.tool.R;
import com.melnovio.tool.activity.ScreenActivity;
import com.melnovio.tool.activity.WiFiRouterActivity;
import com.melnovio.tool.activity.WiFiSafeActivity;
import com.melnovio.tool.activity.WiFiSpeedActivity;

/**
 * 工具箱: one entry for each tool screen (Wi-Fi speed-up, Wi-Fi safety scan, data usage, screen test).
 */
public class ToolBoxFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolbox, container, false);
        view.findViewById(R.id.ll_wifi_speed).setOnClickListener(this);
        view.findViewById(R.id.ll_wifi_safe).setOnClickListener(this);
        view.findViewById(R.id.ll_flow).setOnClickListener(this);
        view.findViewById(R.id.ll_screen).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wifi_speed:
                startActivity(new Intent(mContext, WiFiSpeedActivity.class));
                break;
            case R.id.ll_wifi_safe:
                startActivity(new Intent(mContext, WiFiSafeActivity.class));
                break;
            case R.id.ll_flow:
                startActivity(new Intent(mContext, WiFiRouterActivity.class));
                break;
            case R.id.ll_screen:
                startActivity(new Intent(mContext, ScreenActivity.class));
                break;
        }
    }
}
