/*
 * Lets the user edit the value saved under "FLOW_MAX". onCreate fills et_max from SharedUtils and
 * et_month from the "month" extra. Commit saves the trimmed text and returns it to the caller as
 * the "FLOW_MAX" extra with RESULT_OK.
 */
package com.melnovio.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.ToastUtils;

/**
 * 路由器
 */
public class RouterCorrecActivity extends BaseActivity {

    @Bind(R.id.et_month)
    EditText et_month;
    @Bind(R.id.et_max)
    EditText et_max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifiroutercorrec);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String month = intent.getStringExtra("month");
        String flowMax = SharedUtils.getString("FLOW_MAX");
        et_max.setText(flowMax);
        et_month.setText(month);
    }

    @OnClick({R.id.back, R.id.tv_commit})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Back finishes without setResult, so the caller gets the default canceled result.
            finish();
        } else if (id == R.id.tv_commit) {
            // A blank or whitespace-only entry is refused with a toast; nothing is saved and the
            // screen stays open.
            if ("".equals(et_max.getText().toString().trim())) {
                ToastUtils.showMessage("请填写流量套餐");
            } else {
                SharedUtils.putString("FLOW_MAX", et_max.getText().toString().trim());
                Intent intent = new Intent();//新建Intent对象
                intent.putExtra("FLOW_MAX", et_max.getText().toString().trim());//向intent中放入数据
                setResult(RESULT_OK, intent);//返回结果
                finish();
            }
        }
    }


}
