/*
 * Lets the user pick a node grouped by region, or clear the stored choice, and returns result code
 * 1000 either way. Group titles come from a fixed array chosen by HttpCode.ABLE. Children come
 * from a LeanCloudBeanList stored under "Lean_Cloud" and are sorted into dataset by each entry's
 * area state, keyed by the group's display name. The adapter finds each group's children by
 * looking up that group's name from areaBeanList in dataset, so titles and map keys must stay
 * identical.
 */
package com.melnovio.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.bean.AreaBean;
import com.melnovio.tool.bean.LeanCloudBean;
import com.melnovio.tool.bean.LeanCloudBeanList;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NodesActivity extends BaseActivity {
    @Bind(R.id.expend_list_nodes)
    ExpandableListView expendListView;
    @Bind(R.id.tv_nodes)
    TextView tv_nodes;
    ArrayList<LeanCloudBean> list = new ArrayList<>();
    MyExtendableListViewAdapter adapter = null;
    /**
     * One AreaBean per group, in display order; its name is the dataset key for that group's
     * children.
     */
    ArrayList<AreaBean> areaBeanList = new ArrayList<>();
    /**
     * The order here fixes the group order, and initData keys dataset with these exact strings.
     */
    public String[] cnGroupTitles = {"东北", "华北", "华东", "华中", "华南", "西北", "西南", "全球节点"};//字符串数组列出要显示的一级目录项
    /**
     * initDataHaiWai keys dataset with "China" and "Global nodes", the same strings as here.
     */
    public String[] overseasGroupTitles = {"China", "Global nodes"};//字符串数组列出要显示的一级目录项
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodes);
        ButterKnife.bind(this);
        // Exactly "CN" picks the eight-region grouping; any other value, including null, picks the
        // two-group overseas one.
        if("CN".equals(HttpCode.ABLE)){
            initData();
        }else {
            L.e("海外区域===");
            initDataHaiWai();
        }
        // Listeners are attached even when initialisation returned early; with no adapter set
        // there are simply no rows to click.
        initListener();
    }
    @OnClick({R.id.back, R.id.tv_nodes})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Leaves the stored "nodes" and "area" values as they were.
                setResult(1000);
                finish();
                break;
            case R.id.tv_nodes:
                // Writes null to both keys, removing any stored node choice, then returns the same
                // code as back.
                SharedUtils.putString("nodes",null);
                SharedUtils.putString("area",null);
                setResult(1000);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initListener() {
        expendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list view, so a click both
                // shows the name and toggles the group.
                ToastUtils.showMessage(areaBeanList.get(groupPosition).getName());
                return false;
            }
        });
        expendListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // "area" stores the node's area state, the value HomeFragment1.ping matches, and
                // "nodes" stores the node's description string, not its URL.
                SharedUtils.putString("area",dataset.get(areaBeanList.get(groupPosition).getName()).get(childPosition).getAeraState());
                SharedUtils.putString("nodes",dataset.get(areaBeanList.get(groupPosition).getName()).get(childPosition).getDesString());
                ToastUtils.showMessage(dataset.get(areaBeanList.get(groupPosition).getName()).get(childPosition).getDesString());
                // Picking, clearing and going back all return 1000, so the result code alone does
                // not tell them apart.
                setResult(1000);
                finish();
                return true;
            }
        });
    }
    public void initDataHaiWai()  {
        for (int i = 0; i < overseasGroupTitles.length; i++) {
            AreaBean areaBean = new AreaBean();
            areaBean.setName(overseasGroupTitles[i]);
            areaBeanList.add(areaBean);
        }
        // When no stored list exists, or it is empty, the method returns before setAdapter, so the
        // list view stays empty even though the group names were added.
        LeanCloudBeanList  leanCloudBeanList = (LeanCloudBeanList) SharedUtils.getObject("Lean_Cloud");
        if (leanCloudBeanList==null){
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        if (leanCloudBeanList.getLeanCloudBeanlist().isEmpty()){
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        // The China group always gets the two entries built below, both with area "huanan"; the
        // stored list only feeds the Global nodes group.
        ArrayList<LeanCloudBean> chinaNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> globalNodes=new ArrayList<>();
        {
            LeanCloudBean leanCloudBean = new LeanCloudBean();
            leanCloudBean.setAeraState("huanan");
            leanCloudBean.setTestUrl("http://node1.example/SpeedTest/index.php");
            leanCloudBean.setPingUrl("203.0.113.10");
            leanCloudBean.setDesString("China1");
            LeanCloudBean leanCloudBean2 = new LeanCloudBean();
            leanCloudBean2.setAeraState("huanan");
            leanCloudBean2.setTestUrl("http://node2.example/SpeedTest/index.php");
            leanCloudBean2.setPingUrl("203.0.113.11");
            leanCloudBean2.setDesString("China2");
            chinaNodes.add(leanCloudBean);
            chinaNodes.add(leanCloudBean2);
            dataset.put("China",chinaNodes);
        }
        // Only entries whose area state is "haiwai" are kept. When there are none, dataset has no
        // "Global nodes" key and getChildrenCount reports 0 for that group.
        for (int j = 0; j < leanCloudBeanList.getLeanCloudBeanlist().size(); j++) {
            LeanCloudBean leanCloudBean = leanCloudBeanList.getLeanCloudBeanlist().get(j);
            if ("haiwai".equals(leanCloudBean.getAeraState())) {
                globalNodes.add(leanCloudBean);
                // Putting the same list again on each match is harmless: the key stays mapped to
                // globalNodes, which holds every match.
                dataset.put("Global nodes",globalNodes);
            }
        }
        // The adapter is created once and reused; a later call only notifies it of the changed
        // data.
        if (adapter == null) {
            adapter = new MyExtendableListViewAdapter();
            expendListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Expands every group so that all nodes show without a tap.
        for (int j = 0; j < areaBeanList.size(); j++) {
            expendListView.expandGroup(j);
        }

    }
    public void initData() {
        for (int i = 0; i < cnGroupTitles.length; i++) {
            AreaBean areaBean = new AreaBean();
            areaBean.setName(cnGroupTitles[i]);
            areaBeanList.add(areaBean);
        }
        LeanCloudBeanList  leanCloudBeanList = (LeanCloudBeanList) SharedUtils.getObject("Lean_Cloud");
        // Missing or empty stored data shows a notice and returns before an adapter is set, so the
        // group titles are never displayed.
        if (leanCloudBeanList==null){
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        if (leanCloudBeanList.getLeanCloudBeanlist().isEmpty()){
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        ArrayList<LeanCloudBean> dongbeiNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> huabeiNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> huadongNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> huazhongNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> huananNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> xibeiNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> xinanNodes=new ArrayList<>();
        ArrayList<LeanCloudBean> haiwaiNodes=new ArrayList<>();
        // Example: entries with area states "huanan", "haiwai" and "other" go to 华南 and 全球节点, and
        // the unknown state matches no branch and is dropped. A group that gets no entry has no
        // dataset key and shows no children.
        for (int j = 0; j < leanCloudBeanList.getLeanCloudBeanlist().size(); j++) {
            LeanCloudBean leanCloudBean = leanCloudBeanList.getLeanCloudBeanlist().get(j);
            if ("dongbei".equals(leanCloudBean.getAeraState())) {
                dongbeiNodes.add(leanCloudBean);
                dataset.put("东北",dongbeiNodes);
            }else if ("huabei".equals(leanCloudBean.getAeraState())) {
                huabeiNodes.add(leanCloudBean);
                dataset.put("华北",huabeiNodes);
            }else if ("huadong".equals(leanCloudBean.getAeraState())) {
                huadongNodes.add(leanCloudBean);
                dataset.put("华东",huadongNodes);
            }else if ("huazhong".equals(leanCloudBean.getAeraState())) {
                huazhongNodes.add(leanCloudBean);
                dataset.put("华中",huazhongNodes);
            }else if ("huanan".equals(leanCloudBean.getAeraState())) {
                huananNodes.add(leanCloudBean);
                dataset.put("华南",huananNodes);
            }else if ("xibei".equals(leanCloudBean.getAeraState())) {
                xibeiNodes.add(leanCloudBean);
                dataset.put("西北",xibeiNodes);
            }else if ("xinan".equals(leanCloudBean.getAeraState())) {
                xinanNodes.add(leanCloudBean);
                dataset.put("西南",xinanNodes);
            }else if ("haiwai".equals(leanCloudBean.getAeraState())) {
                haiwaiNodes.add(leanCloudBean);
                dataset.put("全球节点",haiwaiNodes);
            }
        }
        if (adapter == null) {
            adapter = new MyExtendableListViewAdapter();
            expendListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        for (int j = 0; j < areaBeanList.size(); j++) {
            expendListView.expandGroup(j);
        }
    }

    /**
     * Initialised at construction, before onCreate runs, although it is declared after the methods
     * that fill it. Each value is a list that the loops keep adding to after it has been put.
     */
    private HashMap<String, ArrayList< LeanCloudBean>> dataset = new HashMap<>();

    public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {
        @Override
        // 取得分组数
        public int getGroupCount() {
            // One group per AreaBean, including groups with no nodes.
            return areaBeanList.size();
        }

        @Override
        // 取得各分组下的对象数
        public int getChildrenCount(int groupPosition) {
            // A group with no dataset key counts as empty, which is why there can be more titles
            // than filled regions.
            ArrayList<LeanCloudBean> nodes = dataset.get(areaBeanList.get(groupPosition).getName());
            return nodes == null ? 0 : nodes.size();
        }

        @Override
        // 取得分组
        public Object getGroup(int groupPosition) {
            return areaBeanList.get(groupPosition);
        }

        @Override
        // 取得分组下对象(某分组下的某成员)
        public Object getChild(int groupPosition, int childPosition) {
            // Only reached for positions below getChildrenCount, so here the key exists and the
            // list is long enough.
            return dataset.get(areaBeanList.get(groupPosition).getName()).get(childPosition);
        }

        @Override
        // 取得分组ID
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so they stay stable only while groups and children keep
            // their order.
            return groupPosition;
        }

        @Override
        // 取得分组下的对象ID
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        // 取得当前分组下的视图对象
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                // Inflating against parent with attachToRoot false gives the row its layout params
                // without adding it to the list directly.
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_parents_nodes, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(areaBeanList.get(groupPosition).getName());
            return convertView;
        }

        @Override
        // 取得当前分组下的成员视图对象
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_child_nodes, parent, false);
                holder = new ChildViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.child_name);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // A child row shows only the description, the same string that is stored under "nodes"
            // when it is clicked.
            holder.tvTitle.setText(dataset.get(areaBeanList.get(groupPosition).getName()).get(childPosition).getDesString());
            return convertView;
        }

        @Override
        // 分组，分组下对象是否能够被选中，一般返回true
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child must stay selectable, or onChildClick would never store a choice.
            return true;
        }

        @Override
        // 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们。一般为true
        public boolean hasStableIds() {
            return true;
        }

        class GroupViewHolder {
            TextView tvTitle;
        }

        class ChildViewHolder {
            TextView tvTitle;
        }
    }
}
