/*
 * Shows search results for a keyword as an expandable list of up to five titled groups. initViews
 * attaches the adapter, then posts the search request. The reply reaches showResults through
 * SearchResponseListener. showResults rebuilds the shared groups list, gives each SearchModel a
 * fre code for its group, refreshes the adapter and expands every group. Each group has a single
 * child row that holds a grid of all its models, and ChildItemClickListener uses the fre code to
 * route taps. A non-empty caipu value in PWApplication limits the query to recipes and is reset to
 * "" once results are shown.
 */
package com.android.pwel.pwel.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.ImageLoadListener;
import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.model.NutriltionalSupplementsModel;
import com.android.pwel.pwel.model.NutritiaonalCategoryItemModel;
import com.android.pwel.pwel.model.SearchEnttiy;
import com.android.pwel.pwel.model.SearchGroupModel;
import com.android.pwel.pwel.model.SearchModel;
import com.android.pwel.pwel.model.SymptomaticItemModel;
import com.android.pwel.pwel.model.YunfuZhuanTiEntity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.SubListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment {

    /**
     * Bundle key that carries the keyword from newInstance to loadSearchResults.
     */
    private static final String KEY_SEARCH = "search_key";

    public static Fragment newInstance(Activity activity, String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ExpandableListView listView;

    private GroupExpandableAdapter adapter;

    /**
     * Shared with GroupExpandableAdapter, which reads it for counts and rows. showResults clears
     * and refills this same object instead of replacing it, so the adapter always sees the current
     * groups.
     */
    private List<SearchGroupModel> groups = new ArrayList<SearchGroupModel>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_layout;
    }

    @Override
    protected void initViews() {
        listView = (ExpandableListView) mFragmentView.findViewById(R.id.listview);

        adapter = new GroupExpandableAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listener consumes group taps, so groups opened by expandAllGroups cannot be
        // collapsed.
        listView.setOnGroupClickListener(new GroupClickListener(this));
        // The request starts only after the adapter is set, because showResults calls
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        loadSearchResults();
    }

    private void loadSearchResults() {
        String keyword = getArguments().getString(KEY_SEARCH);
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("query", keyword);
        // A non-empty caipu value adds query_type=caipu. Because showResults resets the value, it
        // affects only one search.
        if (!PWApplication.getApplication().getCaipu().equals("")) {
            parmas.put("query_type", "caipu");
        }
        // SearchEnttiy.class names the type the reply is delivered as; SearchResponseListener
        // casts to it.
        NetworkRequest.post("https://service.example/search/", parmas, SearchEnttiy.class, new SearchResponseListener(
                this), new SearchErrorListener(this));
    }

    /**
     * The isAdded() check is needed because getString() requires an attached fragment, and the
     * reply can arrive after the user has left. The groups are made anew, in a fixed order:
     * symptoms, foods, effects, recipes, topics.
     */
    final void showResults(SearchEnttiy result) {
        if (isAdded()) {
            groups.clear();
            List<SymptomaticItemModel> zhengzhuangList = new ArrayList<SymptomaticItemModel>();
            List<NutritiaonalCategoryItemModel> shicaiList = new ArrayList<NutritiaonalCategoryItemModel>();
            List<NutriltionalSupplementsModel> gongxiaoList = new ArrayList<NutriltionalSupplementsModel>();
            List<CookBookModel> caipuList = new ArrayList<CookBookModel>();
            List<YunfuZhuanTiEntity> zhuantiList = new ArrayList<YunfuZhuanTiEntity>();
            // Any of the five lists from the reply may be null, so every later use checks for null
            // before size.
            zhengzhuangList = result.getZhengzhuang_list();
            shicaiList = result.getShicai_list();
            gongxiaoList = result.getGongxiao_list();
            caipuList = result.getCaipu_list();
            zhuantiList = result.getZhuanti_list();
            // In recipe mode only the recipe list decides whether the "nothing found" toast
            // appears. Otherwise all five lists must be empty or missing.
            if (!PWApplication.getApplication().getCaipu().equals("")) {
                // Example: in recipe mode with no recipes but two foods, the toast still appears
                // and the food group is still built.
                if (caipuList == null || caipuList.size() == 0) {
                    AndTools.showToast(getString(R.string.null_food), 0);
                }
            } else {
                if ((zhengzhuangList == null || zhengzhuangList.size() == 0) && (gongxiaoList == null || gongxiaoList.size() == 0)
                        && (shicaiList == null || shicaiList.size() == 0) && (caipuList == null || caipuList.size() == 0)
                        && (zhuantiList == null || zhuantiList.size() == 0)) {
                    AndTools.showToast(getString(R.string.null_food), 0);
                }
            }
            SearchGroupModel zhengzhuangGroup;
            if (zhengzhuangList != null && zhengzhuangList.size() > 0) {
                zhengzhuangGroup = new SearchGroupModel();
                zhengzhuangGroup.setTitle(getString(R.string.symptomatic));
                List<SearchModel> modelList = new ArrayList<SearchModel>();
                for (SymptomaticItemModel zhengzhuang : zhengzhuangList) {
                    SearchModel model = new SearchModel();
                    model.setImg(zhengzhuang.getImg());
                    model.setContent(zhengzhuang.getZhaiyao());
                    model.setTitle(zhengzhuang.getZhengzhuang());
                    model.setUrl(zhengzhuang.getUrl());
                    // Code 0 makes ChildItemClickListener open a web view with this url and image.
                    model.setFre(0);
                    modelList.add(model);
                }
                zhengzhuangGroup.setSearchModelList(modelList);
                groups.add(zhengzhuangGroup);
            }
            SearchGroupModel yinshiGroup;
            if (shicaiList != null && shicaiList.size() > 0) {
                yinshiGroup = new SearchGroupModel();

                yinshiGroup.setTitle(getString(R.string.eat_proposal));
                List<SearchModel> modelList = new ArrayList<SearchModel>();
                for (NutritiaonalCategoryItemModel shicai : shicaiList) {
                    SearchModel model = new SearchModel();
                    model.setImg(shicai.getImg());
                    model.setContent(shicai.getZhaiyao());
                    model.setTitle(shicai.getShicai());
                    // Only food models carry a suitable value. No url is set, because code 1 opens
                    // food detail by title alone.
                    model.setSuitable(shicai.getSuitable());
                    model.setFre(1);
                    modelList.add(model);
                }
                yinshiGroup.setSearchModelList(modelList);
                groups.add(yinshiGroup);
            }
            SearchGroupModel gongxiaoGroup;
            if (gongxiaoList != null && gongxiaoList.size() > 0) {
                gongxiaoGroup = new SearchGroupModel();

                gongxiaoGroup.setTitle(getString(R.string.related_effect));
                List<SearchModel> modelList = new ArrayList<SearchModel>();
                for (NutriltionalSupplementsModel gongxiao : gongxiaoList) {
                    SearchModel model = new SearchModel();
                    model.setImg(gongxiao.getImg());
                    model.setContent(gongxiao.getZhaiyao());
                    model.setTitle(gongxiao.getGongxiao());
                    // Code 2 opens the nutritional list by title, so effect models need no url.
                    model.setFre(2);
                    modelList.add(model);
                }
                gongxiaoGroup.setSearchModelList(modelList);
                groups.add(gongxiaoGroup);
            }
            SearchGroupModel caipuGroup;
            if (caipuList != null && caipuList.size() > 0) {
                caipuGroup = new SearchGroupModel();

                caipuGroup.setTitle(getString(R.string.related_cookbook));
                List<SearchModel> modelList = new ArrayList<SearchModel>();
                for (CookBookModel caipu : caipuList) {
                    SearchModel model = new SearchModel();
                    model.setImg(caipu.getImg());
                    model.setTitle(caipu.getCaipu());
                    model.setUrl(caipu.getLink());
                    // Recipes use code 3 and the link as url, which opens a web view just like
                    // code 0.
                    model.setFre(3);
                    modelList.add(model);
                }
                caipuGroup.setSearchModelList(modelList);
                groups.add(caipuGroup);
            }
            SearchGroupModel zhuantiGroup;
            if (zhuantiList != null && zhuantiList.size() > 0) {
                zhuantiGroup = new SearchGroupModel();
                zhuantiGroup.setTitle(getString(R.string.yunfuzhuanti));
                List<SearchModel> modelList = new ArrayList<SearchModel>();
                for (YunfuZhuanTiEntity zhuanti : zhuantiList) {
                    SearchModel model = new SearchModel();
                    model.setImg(zhuanti.getImg());
                    model.setTitle(zhuanti.getTitle());
                    model.setContent(zhuanti.getZhaiyao());
                    model.setUrl(zhuanti.getUrl());
                    // Topics reuse code 3, so a tap opens their url in a web view, the same as
                    // recipes.
                    model.setFre(3);
                    modelList.add(model);
                }
                zhuantiGroup.setSearchModelList(modelList);
                groups.add(zhuantiGroup);
            }
            // Clears recipe mode after the groups are built. This only happens while the fragment
            // is attached.
            PWApplication.getApplication().saveCaipu("");
        }
        // Runs even when the fragment is detached; groups is then unchanged and the list redraws
        // its old content.
        adapter.notifyDataSetChanged();
        // Runs after the refresh so the loop uses the new group count; every grid becomes visible
        // at once.
        expandAllGroups();
    }

    private void expandAllGroups() {
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Each group is one header plus exactly one child row. That row holds a SubListView showing
     * every model of the group, so the grids hold the items, not the expandable list.
     */
    class GroupExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater inflater;

        public GroupExpandableAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        SearchResultFragment getFragment() {
            return SearchResultFragment.this;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child per group: the grid row, whatever the group's model count.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is always 0 here, since each group has one child, so this returns the
            // group's first model.
            return groups.get(groupPosition).getSearchModelList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // + binds tighter than <<, so groupPosition is shifted by childPosition + 32. An int
            // shift uses only the low five bits of the distance, so with childPosition 0 the shift
            // is 32 & 31 = 0. Group 3's child id is therefore 3.
            return groupPosition << childPosition + 32;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come straight from positions; group 3 has id 3.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled header is rebound in place; a new view is inflated only when none is
            // given.
            if (convertView == null) {
                convertView = createGroupView(parent);
            }
            bindGroupView(groupPosition, convertView);
            return convertView;
        }

        private View createGroupView(ViewGroup parent) {
            View convertView = inflater.inflate(R.layout.search_expandlist_group_item_layout, null);
            return convertView;
        }

        private void bindGroupView(int groupPosition, View convertView) {
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(groups.get(groupPosition).getTitle());
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createChildView(parent, groupPosition);
            }
            bindChildView(groupPosition, childPosition, convertView);
            return convertView;
        }

        private View createChildView(ViewGroup parent, int groupPosition) {
            View convertView = inflater.inflate(R.layout.search_expandlistview_child_item_layout, null);
            return convertView;
        }

        private void bindChildView(int groupPosition, int childPosition, View convertView) {
            // A fresh grid adapter and click listener are made on every bind, so a recycled child
            // row always shows the group now at this position. Both get the same models list, so a
            // grid position maps to the same model in each.
            SubListView child = (SubListView) convertView.findViewById(R.id.listview);
            List<SearchModel> models = groups.get(groupPosition).getSearchModelList();
            child.setAdapter(new GridItemAdapter(getActivity(), models, groupPosition));
            child.setOnItemClickListener(new ChildItemClickListener(this, models));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Fills one group's grid with image, title and content cells. getItem returns null, so the
     * click listener reads models from its own reference to the list, not from the AdapterView.
     */
    class GridItemAdapter extends BaseAdapter {
        private Context context;

        private List<SearchModel> items;

        private int groupIndex;

        public GridItemAdapter(Context context, List<SearchModel> items, int groupIndex) {
            this.context = context;
            this.items = items;
            this.groupIndex = groupIndex;
        }

        public void setItems(List<SearchModel> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: the child views are looked up once when a cell is inflated, stored
            // in the tag, and reused when the cell is recycled.
            GridItemViewHolder holder = null;
            if (convertView == null) {
                holder = new GridItemViewHolder();

                convertView = View.inflate(getActivity(), R.layout.search_grid_content_item_layout, null);
                holder.image = (ImageView) convertView.findViewById(R.id.imageview);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (GridItemViewHolder) convertView.getTag();
            }
            SearchModel model = items.get(position);
            holder.name.setText(model.getTitle());
            holder.content.setText(model.getContent());
            // Every bind starts a fresh image request for the recycled ImageView, so it ends up
            // showing the model at this position.
            loadImage(model.getImg(), holder.image);

            return convertView;
        }

    }

    /**
     * Caches the three child views of one grid cell, stored as the cell view's tag.
     */
    class GridItemViewHolder {
        ImageView image;

        TextView name;

        TextView content;
    }

    /**
     * Uses the ImageLoader singleton with null display options; the fragment and the target view
     * are passed to ImageLoadListener for its callbacks.
     */
    private void loadImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, null, new ImageLoadListener(this, view));
    }

}
