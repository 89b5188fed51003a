/*
 * Shows the stored speed-test history as a list, newest first, and lets the user select and delete
 * entries. initData reads the saved DataListBean, reverses it for display and hands it to a fresh
 * MyAdapter, so list and the adapter's items become the same ArrayList and edits through either
 * show in both. click drives edit mode through the delete icon, the select-all checkbox and a
 * confirmation dialog, and deleteInit writes the remaining rows back. ButterKnife.bind must run
 * before initData, because initData touches listView and the unit labels.
 */
package com.melnovio.tool.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovio.tool.R;
import com.melnovio.tool.bean.DataBean;
import com.melnovio.tool.bean.DataListBean;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.MyIOSDialog;
import com.melnovio.tool.utils.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryFragment extends BaseFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.delete)
    ImageView btnDelete;
    @Bind(R.id.rl_all)
    RelativeLayout rl_all;
    @Bind(R.id.tv_speed)
    TextView tv_speed;
    @Bind(R.id.tv_speed1)
    TextView tv_speed1;
    @Bind(R.id.title_checkBox)
    CheckBox title_checkBox;
    @Bind(R.id.all_checkBox)
    CheckBox all_checkBox;
    @Bind(R.id.adView)
    AdView mAdView;

    View view;

    @BindDrawable(R.drawable.lte)
    Drawable lte;
    @BindDrawable(R.drawable.wifiicon)
    Drawable wifiicon;

    /**
     * Rows in display order, newest first. initData replaces this reference with the loaded list,
     * so once data exists it is no longer the ArrayList created here.
     */
    ArrayList<DataBean> list = new ArrayList<>();
    /**
     * An empty placeholder with no context until initData builds one over the loaded list; it is
     * never attached to listView, so notifying it changes nothing on screen.
     */
    MyAdapter myAdapter = new MyAdapter();
    /**
     * Set in onCreate, so setUserVisibleHint ignores visibility changes that arrive before the
     * fragment is created.
     */
    private boolean isGetData = false;
    /**
     * getView reads this flag to show or hide each row's checkbox; isEditMode tracks the same mode
     * for the delete icon's toggle.
     */
    private boolean showRowCheckBoxes = false;
    private boolean isEditMode = false;
    private MyIOSDialog myDialog ;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mContext, R.layout.fragment_history, null);
        // Binding comes before initData and loadAd because both use the bound fields.
        ButterKnife.bind(this, view);
        initData();

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGetData = true;
        // One dialog is built here and reused for every delete prompt in click.
        myDialog = new MyIOSDialog(mContext).builder();
    }

    /**
     * Handles the three bound clicks by view id. The delete icon toggles edit mode, the select-all
     * checkbox copies its state into every row, and tv_delete asks for confirmation.
     */
    @OnClick({R.id.all_checkBox, R.id.delete, R.id.tv_delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if (!isEditMode) {
                    rl_all.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps title_checkBox's space in the layout while
                    // edit mode is on.
                    title_checkBox.setVisibility(View.INVISIBLE);
                    showRowCheckBoxes = true;
                    myAdapter.notifyDataSetChanged();
                    isEditMode = true;
                } else {
                    rl_all.setVisibility(View.GONE);
                    title_checkBox.setVisibility(View.GONE);
                    // Leaving edit mode clears every selection, so old checks do not reappear the
                    // next time edit mode opens.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    all_checkBox.setChecked(false);
                    showRowCheckBoxes = false;
                    myAdapter.notifyDataSetChanged();
                    isEditMode = false;
                }
                break;
            case R.id.all_checkBox:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state here.
                if (all_checkBox.isChecked()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(true);
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    myAdapter.notifyDataSetChanged();

                }
                break;
            case R.id.tv_delete:
                myDialog.setGone()
                        .setTitle(HttpCode.PROMPT)
                        .setMsg(HttpCode.DELETE_NOT)
                        .setNegativeButton(HttpCode.DELETE_NO, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteInit();
                            }
                        })
                        .setPositiveButton(HttpCode.DELETE_YES, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stepping i back after a removal rechecks the index the next
                                // element shifted into. With rows 1 and 2 checked, removing row 1
                                // moves the old row 2 to index 1; i goes to 0 and then to 1, so
                                // that row is removed too.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isCheck()) {
                                        list.remove(i);
                                        i--;
                                    }
                                }
                                myAdapter.notifyDataSetChanged();
                                // deleteInit also saves the shortened list, so the deletion
                                // persists.
                                deleteInit();
                            }
                        }).show();
                break;
        }

    }

    /**
     * Leaves edit mode and saves the list back in stored order (oldest first, as the speed test
     * appends), the reverse of the displayed one.
     */
    public void deleteInit() {   //重新初始化布局
        rl_all.setVisibility(View.GONE);
        title_checkBox.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        all_checkBox.setChecked(false);
        showRowCheckBoxes = false;
        myAdapter.notifyDataSetChanged();
        isEditMode = false;

        L.e("重新初始化布局==" + list.size());
        DataListBean dataListBean = new DataListBean();
        // Reversing a copy leaves the on-screen order of list unchanged.
        ArrayList<DataBean> stored = new ArrayList<>(list);
        Collections.reverse(stored);
        dataListBean.setDataBeanList(stored);
        SharedUtils.saveObject("Data", dataListBean);   //实际同时重新保存了list

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreate there is nothing to reload. After that, the history is read again each
        // time the fragment becomes visible, so new test results show up.
        if (!isGetData) {
            return;
        }
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * Reloads the history and the speed unit labels; when nothing is stored, the current list and
     * adapter stay as they are.
     */
    public void initData() {
        if (SharedUtils.getObject("Data") != null) {
            DataListBean dataListBean = (DataListBean) SharedUtils.getObject("Data");
            // Clearing the old list also empties any earlier adapter that still refers to it,
            // before the field is pointed at the loaded one.
            list.clear();
            L.e("dataListBean==多少数据=" + dataListBean.getDataBeanList().size());

            list = dataListBean.getDataBeanList();
            // Stored order is oldest first, so reversing puts the newest result at the top; each
            // reload also resets every check.
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            // A new adapter is set on every reload so that it holds the new ArrayList reference.
            myAdapter = new MyAdapter(mContext, list);
            listView.setAdapter(myAdapter);
        } else {
            L.e("空====initData===");
        }
        String speed = SharedUtils.getString("speed");
        // A missing value or "Mbps" gives Mbps labels, "MB" gives MB/s and "KB" gives KB/s; any
        // other value leaves the labels as they were.
        if (speed != null && !"Mbps".equals(speed)) {
            if ("MB".equals(speed)) {
                tv_speed.setText("MB/s");
                tv_speed1.setText("MB/s");

            } else if ("KB".equals(speed)) {
                tv_speed.setText("KB/s");
                tv_speed1.setText("KB/s");
            }
        } else {
            tv_speed.setText("Mbps");
            tv_speed1.setText("Mbps");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Adapter over the history list; after initData its items reference is the fragment's list.
     * getView reads the same speed preference as initData to choose which of the bean's speed
     * strings to show.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext = null;

        ArrayList<DataBean> items = new ArrayList<>();


        public MyAdapter() {

        }


        public MyAdapter(Context context, ArrayList<DataBean> list) {
            mContext = context;
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public DataBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids, so a row's id changes when rows above it are deleted.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row inflates item_data1 and caches its child views in a ViewHolder on the tag;
            // a recycled row reuses that holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_data1, null);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.img_wifi = (ImageView) view.findViewById(R.id.img_wifi);
                viewHolder.tv_down_speed = (TextView) view.findViewById(R.id.tv_down_speed);
                viewHolder.tv_upload_speed = (TextView) view.findViewById(R.id.tv_upload_speed);
                viewHolder.cbCheckBox = (CheckBox) view.findViewById(R.id.cbCheckBox);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.time.setText(items.get(position).getTime());
            // The preference is read for each row, so a unit change shows on the next redraw even
            // without initData.
            String speed = SharedUtils.getString("speed");
            if (speed != null && !"Mbps".equals(speed)) {
                if ("MB".equals(speed)) {
                    L.e("download=MB=" + items.get(position).getDwonloadMB());
                    L.e("upload=MB=" + items.get(position).getUploadMB());
                    viewHolder.tv_down_speed.setText(items.get(position).getDwonloadMB());
                    viewHolder.tv_upload_speed.setText(items.get(position).getUploadMB());
                } else if ("KB".equals(speed)) {
                    L.e("download=kB=" + items.get(position).getDwonloadKB());
                    L.e("upload=kB=" + items.get(position).getUploadKB());
                    viewHolder.tv_down_speed.setText(items.get(position).getDwonloadKB());
                    viewHolder.tv_upload_speed.setText(items.get(position).getUploadKB());
                }
            } else {
                L.e("download=MBS=" + items.get(position).getDownload());
                L.e("upload=MBS=" + items.get(position).getUpload());
                viewHolder.tv_down_speed.setText(items.get(position).getDownload());
                viewHolder.tv_upload_speed.setText(items.get(position).getUpload());
            }


            // Type 1 gets the wifiicon drawable; every other type falls back to the lte drawable.
            if (items.get(position).getType() == 1) {
                viewHolder.img_wifi.setImageDrawable(wifiicon);
            } else {
                viewHolder.img_wifi.setImageDrawable(lte);
            }
            if (showRowCheckBoxes) {
                viewHolder.cbCheckBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cbCheckBox.setVisibility(View.GONE);
            }
            // The checkbox state comes from the bean, because a recycled row still shows the
            // previous item's state. The previous item's listener is dropped first, so this does
            // not write into that item's bean.
            viewHolder.cbCheckBox.setOnCheckedChangeListener(null);
            viewHolder.cbCheckBox.setChecked(items.get(position).isCheck());

            // The listener captures position, so a toggle updates that row's bean.
            viewHolder.cbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    items.get(position).setCheck(isChecked);

                }
            });
            return view;
        }

    }

    /**
     * Caches one row's child views, so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView time;
        ImageView img_wifi;
        TextView tv_down_speed;
        TextView tv_upload_speed;
        CheckBox cbCheckBox;
    }
}
