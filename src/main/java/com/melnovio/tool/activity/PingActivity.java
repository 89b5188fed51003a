/*
 * Keeps a list of host names to ping, saved through SharedUtils as a PingListBean under the "Ping"
 * key, and shows each host with its last average time. onCreate restores the list, the add button
 * appends a host that is not already there and saves, and the start button shows a loading dialog
 * and starts one ping thread per host. Each thread writes the rounded average into the matching
 * rows on the UI thread, saves the list, then messages mHandler, which dismisses the dialog and
 * refreshes the adapter. Tapping a row's delete button removes that host and saves again.
 */
package com.melnovio.tool.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.bean.PingBean;
import com.melnovio.tool.bean.PingListBean;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.speed.PingNet;
import com.melnovio.tool.speed.PingNetEntity;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.LoadDialog;
import com.melnovio.tool.utils.MyIOSDialog;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.view.SwipeMenuLayout;

import java.util.ArrayList;

/**
 *Ping
 */
public class PingActivity extends BaseActivity {
    @Bind(R.id.img_kong)
    ImageView img_kong;
    /**
     * pingBeans is shared by the adapter, the add dialog, the ping results and every save. The
     * adapter is always built on this same list object.
     */
    ArrayList<PingBean> pingBeans = new ArrayList<>();
    @Bind(R.id.lv_ping)
    ListView listView;
    /**
     * MSG_ONE is the only what value that mHandler handles.
     */
    protected static final int MSG_ONE = 1;
    private MyIOSDialog myDialog;
    /**
     * last single ping result
     */
    private String oneTime = "10000.0";
    private String onehost = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        ButterKnife.bind(this);
        myDialog = new MyIOSDialog(PingActivity.this).builder();
        // The saved "Ping" object is the only persisted state; without it, or with no host in it,
        // the screen starts with the empty image.
        if (SharedUtils.getObject("Ping") != null && !((PingListBean) SharedUtils.getObject("Ping")).getPingBeanList().isEmpty()) {
            PingListBean pingListBean = (PingListBean) SharedUtils.getObject("Ping");
            pingBeans.clear();
            L.e("dataListBean==多少数据=" + pingListBean.getPingBeanList().size());
            // From here pingBeans and the adapter hold the loaded list object, so additions,
            // deletions and ping results made through either one are seen by both.
            pingBeans = pingListBean.getPingBeanList();
            adapter = new MyAdapter(PingActivity.this, pingBeans);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            img_kong.setVisibility(View.GONE);
        } else {
            L.e("空====initData===");
            listView.setVisibility(View.GONE);
            img_kong.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.add, R.id.btn_start})
    public void click(View view) {
        // The three ids are the ones wired to this method by the view binder.
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finishAfterTransition();
        } else if (viewId == R.id.add) {
            // The same myDialog instance is configured again on each tap of add before show. The
            // positive listener reads its edit text when it is confirmed.
            myDialog.setGone()
                    .setTitle(HttpCode.PROMPT)
                    .setMsg(HttpCode.INPUT_DOMAIN)
                    .setEdit()
                    .setNegativeButton(HttpCode.CANCEL, null)
                    .setPositiveButton(HttpCode.DEFINE, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 确定，添加
                             */
                            L.e("对话框===" + myDialog.getEdit());
                            // An empty entry is refused with a toast, and nothing is added or
                            // saved.
                            if (myDialog.getEdit().isEmpty()) {
                                ToastUtils.showMessage(HttpCode.unfilled_DOMAIN);
                            } else {
                                // 读取已保存的列表
                                if (SharedUtils.getObject("Ping") != null) {
                                    PingListBean pingListBean = (PingListBean) SharedUtils.getObject("Ping");
                                    // Clearing and refilling in place keeps the adapter's
                                    // reference to the same list, and makes the duplicate check
                                    // below run against the saved hosts.
                                    pingBeans.clear();
                                    pingBeans.addAll(pingListBean.getPingBeanList());
                                }

                               // This is an exact, case-sensitive match, so "host" and "Host"
                               // count as different entries. A match shows the EXISTED toast and
                               // returns before anything is added or saved.
                               for(int i=0;i<pingBeans.size();i++){
                                   if(myDialog.getEdit() .equals(  pingBeans.get(i).getPing())){
                                       ToastUtils.showMessage(HttpCode.EXISTED);
                                       return;
                                   }
                               }

                                PingBean one = new PingBean();
                                one.setPing(myDialog.getEdit());
                                // The empty time shows as an empty label until a ping for this
                                // host finishes.
                                one.setTime("");
                                //添加到最后一行
                                pingBeans.add(one);
                                listView.setVisibility(View.VISIBLE);
                                img_kong.setVisibility(View.GONE);
                                // A fresh adapter is set on the same list, which the reload
                                // above refilled in place.
                                listView.setAdapter(adapter = new MyAdapter(PingActivity.this, pingBeans));
                                // Saves the whole list, including the new host, under "Ping", so
                                // onCreate reads it back on the next launch.
                                PingListBean pingListBean = new PingListBean();
                                pingListBean.setPingBeanList(pingBeans);
                                L.e("删除--" + pingBeans.size());
                                SharedUtils.saveObject("Ping", pingListBean);
                            }
                        }
                    }).show();
        } else if (viewId == R.id.btn_start) {
            // With no hosts only a toast is shown, so the loading dialog is never opened when no
            // result message will come to close it.
            if (pingBeans.size() < 1) {
                ToastUtils.showMessage(HttpCode.ADD_DOMAIN);
            } else {
                // One loading dialog covers the whole batch; mHandler dismisses it on each result
                // message, and the first of these closes it.
                LoadDialog.show(PingActivity.this);
                for (int m = 0; m < pingBeans.size(); m++) {
                    // Starts one thread per host, so the pings run in parallel and can finish in
                    // any order.
                    ping(pingBeans.get(m).getPing());
                }
            }
        }
    }

    /**
     * ping
     */
    public void ping(final String host) {
        // Runs on a new thread because PingNet.ping blocks; results reach the UI thread only
        // through runOnUiThread and mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The entity is built with the host, the fixed arguments 3 and 3, and an empty
                // StringBuffer. PingNet.ping fills in the ip, the times, the result flag and the
                // success count that are read below.
                PingNetEntity pingNetEntity = new PingNetEntity(host, 3, 3, new StringBuffer());
                PingNet.ping(pingNetEntity);
                L.e(pingNetEntity.getIp());
                L.e("IP----" + pingNetEntity.getIp() + "单次时间----" + pingNetEntity.getPingTime());
                L.e("" + pingNetEntity.isResult());
                L.e("总时间---" + pingNetEntity.getPingTimeTotal());
                L.e("成功次数---" + pingNetEntity.getPingSuccessCount());
                // 10000 is the fallback when either the total or the success count is null. It
                // rounds to "10000ms", which getView shows as "time out".
                double time = 10000;
                if (pingNetEntity.getPingTimeTotal() != null && pingNetEntity.getPingSuccessCount() != null) {
                    // Gives the average per successful ping: a total of "90" over a count of "3"
                    // gives 30.0, which is shown as "30ms". Both strings are parsed with
                    // Double.parseDouble.
                    time = Double.parseDouble(pingNetEntity.getPingTimeTotal()) / Double.parseDouble(pingNetEntity.getPingSuccessCount());
                    L.e("平均时间---" + time);
                }
                // Every row with this host gets the result; the add path keeps hosts unique. The
                // list is written on the UI thread, where rows are added and deleted.
                final String result = Math.round(time) + "ms";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < pingBeans.size(); i++) {
                            if (host.equals(pingBeans.get(i).getPing())) {
                                pingBeans.get(i).setTime(result);
                            }

                        }

                        // Saves after the update so that the times survive a restart and the next
                        // onCreate shows them.
                        PingListBean pingListBean = new PingListBean();
                        pingListBean.setPingBeanList(pingBeans);
                        SharedUtils.saveObject("Ping", pingListBean);
                    }
                });
                // The message carries the rounded time as a bare number, such as "30" with no
                // unit, together with the host.
                Message pingMessage = new Message();
                pingMessage.what = MSG_ONE;
                Bundle data = new Bundle();
                data.putString("time", Math.round(time) + "");
                data.putString("hostArray", host + "");
                pingMessage.setData(data);
                mHandler.sendMessage(pingMessage);
            }
        }).start();
    }


    /**
     * The no-argument Handler binds to the thread that builds the activity, which is the main
     * thread, so handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * one time
                 */
                case MSG_ONE:
                    oneTime = msg.getData().getString("time");
                    onehost = msg.getData().getString("hostArray");
                    L.e("oneTime--" + oneTime + "---handhost---" + onehost);
                    LoadDialog.dismiss(PingActivity.this);
                    // Rows read their times from pingBeans, which the runnable that the worker
                    // posted before this message has already updated, so the message data is only
                    // logged.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * adapter is set whenever pingBeans becomes non-empty, in onCreate or in add. btn_start
     * requires a non-empty list before any message can reach mHandler, so mHandler only uses
     * adapter after it is set.
     */
    MyAdapter adapter = null;

    /**
     * Shows items, which is the same list object as pingBeans, as one row per host. A delete made
     * in a row removes the host from that shared list.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext = null;
        ArrayList<PingBean> items = new ArrayList<>();

        public MyAdapter(Context context, ArrayList<PingBean> dataList) {
            this.mContext = context;
            this.items = dataList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PingBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the row position.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // item_ping is inflated only when there is no recycled row. A recycled row's holder is
            // read from its tag, so the four view lookups run once per row view.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.item_ping, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.delete_button = (RelativeLayout) view.findViewById(R.id.delete_button);
                holder.swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.name.setText(items.get(i).getPing());
            // The 10000 ms fallback from ping is shown as "time out". Any other value, including
            // the empty time of a new host, is shown as stored.
            if (items.get(i).getTime().equals("10000ms")) {
                holder.time.setText("time out");
            } else {
                holder.time.setText(items.get(i).getTime());
            }
            // A new listener is set on each bind and captures the current position i, so a
            // recycled row deletes the item it is showing now.
            holder.delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(PingActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    holder.swipeMenuLayout.quickClose();
                    L.e("删除--" + items.get(i).getPing());
                    // Removes the host from the shared list and then saves that list, so the
                    // deletion reaches pingBeans and storage together.
                    items.remove(items.get(i));
                    PingListBean pingListBean = new PingListBean();
                    pingListBean.setPingBeanList(items);
                    L.e("删除--" + items.size());
                    SharedUtils.saveObject("Ping", pingListBean);
                    // Switches to the empty image when the last host is removed, the same way
                    // onCreate does.
                    if (items.size() == 0) {
                        listView.setVisibility(View.GONE);
                        img_kong.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        img_kong.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

    }

    /**
     * Caches the four views of one row; the holder is stored as the row's tag.
     */
    static class ViewHolder {

        TextView name;
        TextView time;
        RelativeLayout delete_button;
        SwipeMenuLayout swipeMenuLayout;
    }
}
