/*
 * Shows one food's analysis in a single list that can switch between its components and its
 * effects. Both serialized entities arrive through the launch intent. initIntentValues flattens
 * their nested groups into two sorted lists and records each item's group index in the shared
 * goodornot map before initViews wires the two tab labels. The tab whose text matches the selected
 * value passed at launch is shown first, and each tab selection marks its label and swaps a new
 * adapter over the matching list. Group index 1 draws a red bar with a warning icon and an
 * expandable description; group index 0 draws a plain bar with the description hidden.
 */
package com.android.pwel.pwel.nutritional;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CheckEffectModel;
import com.android.pwel.pwel.model.CheckElementModel;
import com.android.pwel.pwel.model.FoodEffectEntity;
import com.android.pwel.pwel.model.FoodEffectModel;
import com.android.pwel.pwel.model.FoodElementEntity;
import com.android.pwel.pwel.model.FoodElementModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodComponmentActivity extends BaseActivity {

    public static final String FOOD_KEY = "food_key";
    public static final String SELECTED_VALUE_KEY="select_value_key";
    public static final String FOODEFFECT_KEY="food_effect_key";
    public static final String FOODELEMENT_KEY="food_element_key";
    private String mFood,mSelecteValue;

    private List<FoodEffectModel> mEffectGroups = new ArrayList<>();
    private List<FoodElementModel> mElementGroups = new ArrayList<>();

    private TextView mLeftTv,mrightTv;

    ListView mListView;
    ExpandAdapter expandAdapter;
    private ElementAdapter elementAdapter;

    /**
     * Flat lists the adapters read by position. They are filled once in initIntentValues and then
     * sorted in descending natural order.
     */
    List<CheckEffectModel> mFoodEffectList = new ArrayList<>();
    List<CheckElementModel> mFoodElementList = new ArrayList<>();
    /**
     * Maps each effect or element name to the index of the group it came from. Effects are entered
     * first and elements second, so a name present in both keeps the element's group index. A name
     * repeated within one kind keeps its last group.
     */
    Map<String, Integer> goodornot = new HashMap<>();

    /**
     * Created once and reused each time the effect tab is bound. Through this reference it reads
     * the activity's effect list and goodornot map.
     */
    final AdapterView.OnItemClickListener mOnItemClickListener = new ExpandItemClickListener(this);

    /**
     * Both entities must be non-null and must return non-null lists, because initIntentValues reads
     * them without a null check.
     */
    public static void launch(Context context, String food, String selectedTitle, FoodEffectEntity model,FoodElementEntity entity) {
        // Extras are read back under the same keys. food becomes the title, selectedTitle picks
        // the first tab, and both entities travel as Serializable because initIntentValues reads
        // them with getSerializableExtra.
        Intent intent = new Intent();
        intent.setClass(context, FoodComponmentActivity.class);
        intent.putExtra(FOOD_KEY, food);
        intent.putExtra(SELECTED_VALUE_KEY, selectedTitle);
        intent.putExtra(FOODEFFECT_KEY, model);
        intent.putExtra(FOODELEMENT_KEY,entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_component_layout);
        setmActionBarTtile(getIntent().getStringExtra(FOOD_KEY));
        // The order is required: changeTopBarStatus inside initViews compares mSelecteValue and
        // binds an adapter over one list at once. Both must therefore be loaded first.
        initIntentValues();
        initViews();
    }

    private void initIntentValues() {
        Intent intent=getIntent();
        FoodEffectEntity effectEntity= (FoodEffectEntity) intent.getSerializableExtra(FOODEFFECT_KEY);
        initFoodEffect(effectEntity);
        FoodElementEntity elementEntity= (FoodElementEntity) intent.getSerializableExtra(FOODELEMENT_KEY);
        initFoodElementValue(elementEntity);
        mFood=intent.getStringExtra(FOOD_KEY);
        mSelecteValue=intent.getStringExtra(SELECTED_VALUE_KEY);
    }

    /**
     * Appends every item of every element group to mFoodElementList and maps its name to the group
     * index. For example, an item from the second group (i = 1) is mapped to 1 and later drawn
     * red. Each group must return a non-null inner list.
     */
    private void initFoodElementValue(FoodElementEntity elementEntity) {
        mElementGroups=elementEntity.getList();
        if (mElementGroups.size() > 0 && mElementGroups != null) {
            for (int i = 0; i <mElementGroups.size(); i++) {
                for (int j=0; j < mElementGroups.get(i).getList().size(); j++) {
                    mFoodElementList.add(mElementGroups.get(i).getList().get(j));
                    goodornot.put(mElementGroups.get(i).getList().get(j).getElements(), i);
                }
            }
        }
        // Sorting runs after all groups are merged, so the list no longer reflects group order;
        // only goodornot keeps it. reverseOrder needs CheckElementModel to be Comparable.
        Collections.sort(mFoodElementList,Collections.<CheckElementModel>reverseOrder());
    }

    /**
     * Same flattening for effects, except that groups whose inner list is null or empty are
     * skipped.
     */
    private void initFoodEffect(FoodEffectEntity effectEntity) {
        mEffectGroups = effectEntity.getList();
        if (mEffectGroups.size() > 0 && mEffectGroups != null) {
            for (int i = 0; i < mEffectGroups.size(); i++) {
                if (mEffectGroups.get(i).getList()!=null && mEffectGroups.get(i).getList().size()>0) {
                    for (int j = 0; j < mEffectGroups.get(i).getList().size(); j++) {
                        mFoodEffectList.add(mEffectGroups.get(i).getList().get(j));
                        goodornot.put(mEffectGroups.get(i).getList().get(j).getGongxiao(), i);
                    }
                }
            }
        }
        // Item 0 after this sort becomes the reference level the adapter uses to scale every bar
        // width.
        Collections.sort(mFoodEffectList,Collections.<CheckEffectModel>reverseOrder());
    }

    private void initViews(){
        mLeftTv=(TextView)findViewById(R.id.chengfen);
        mrightTv=(TextView)findViewById(R.id.texing);
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFoodElementsSelected();
            }
        });
        mrightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFoodEffectSelected();
            }
        });

        mListView = (ListView) findViewById(R.id.listview);

        // Applied last, because choosing a tab touches both labels and the list view found above.
        changeTopBarStatus();
    }
    private void changeTopBarStatus() {
        // If mSelecteValue matches neither label's text, including when it is null, neither branch
        // runs. No tab is then marked and the list has no adapter until a label is tapped.
        if (TextUtils.equals( mSelecteValue,mLeftTv.getText().toString())) {
            onFoodElementsSelected();
        } else if (TextUtils.equals(mSelecteValue,mrightTv.getText().toString())) {
            onFoodEffectSelected();
        }
    }
    /**
     * Each tap builds a fresh adapter, so switching tabs redraws the list from its top and drops
     * any expanded descriptions.
     */
    final void onFoodElementsSelected() {
        leftSelected();
        bindElementValues();
    }

    final void onFoodEffectSelected() {
       rightSelected();
        bindEffectValues();
    }

    private void leftSelected() {
        mLeftTv.setSelected(true);
        mrightTv.setSelected(false);
    }

    private void rightSelected() {
        mLeftTv.setSelected(false);
        mrightTv.setSelected(true);
    }

    /**
     * Only the effect tab installs the shared item click listener.
     */
    private void bindEffectValues() {
        ExpandAdapter adapter = new ExpandAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    private void bindElementValues(){
        ElementAdapter adapter = new ElementAdapter(this);
        mListView.setAdapter(adapter);
    }

    /**
     * Adapter over mFoodEffectList. getItem and getItemId return fixed values, so rows are bound
     * and handled purely by position.
     */
    class ExpandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFoodEffectList.size();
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
        public boolean hasStableIds() {
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
            // only when no recycled view is passed in.
            if (convertView == null) {
                convertView = View.inflate(FoodComponmentActivity.this, R.layout.food_expandlistview_child_item_layout, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.element_name);
                holder.progress = (TextView) convertView.findViewById(R.id.progress);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.element_level_icon);
                holder.content = (TextView) convertView.findViewById(R.id.content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText("" + mFoodEffectList.get(position).getGongxiao());
            holder.name.setBackgroundResource(R.color.white);
            ViewGroup.LayoutParams params = holder.progress.getLayoutParams();
            // Bar width scales this item's level against item 0's level from a 100 minimum. With
            // level 10 at item 0 and 5 here, the width is 100 + 5 * 300.0 / 10 = 250; item 0
            // itself gets 400.
            params.width = (int) (100 + mFoodEffectList.get(position).getLevel() * 300.0 / mFoodEffectList.get(0).getLevel());
            holder.progress.setLayoutParams(params);

            // Only group indexes 1 and 0 set the icon, bar and content state. Because views are
            // recycled, a row with any other index keeps what its previous binding left.
            if (goodornot.get(mFoodEffectList.get(position).getGongxiao()) == 1) {
                holder.levelIcon.setImageResource(R.drawable.can_not_eat_food_icon);
                holder.progress.setBackgroundResource(R.drawable.corner_red);
            }
            if (goodornot.get(mFoodEffectList.get(position).getGongxiao()) == 0) {
                holder.progress.setBackgroundResource(R.drawable.corner_circle);
                holder.levelIcon.setImageResource(R.color.white);
                holder.content.setVisibility(View.GONE);
            }
            holder.content.setText(mFoodEffectList.get(position).getDescription());

            // Replaced on every bind so it uses the current position and holder. A tap acts only
            // for group-1 items with a non-empty description. Expanding an item past the middle
            // scrolls the list to its last row; with 10 rows, that means positions 6 to 9.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodornot.get(mFoodEffectList.get(position).getGongxiao()) == 1&& !TextUtils.isEmpty(mFoodEffectList.get(position).getDescription())) {
                        if (holder.content.getVisibility() == View.VISIBLE) {
                            holder.content.setVisibility(View.GONE);
                        } else {
                            holder.progress.setBackgroundResource(R.drawable.corner_red);
                            holder.content.setVisibility(View.VISIBLE);
                            if (position > getCount() / 2) {
                                mListView.setSelection(getCount() - 1);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView levelIcon;
            TextView progress;
            TextView content;
            TextView name;
        }
    }
    /**
     * Adapter over mFoodElementList, using the same row layout, bar scaling and group-index rules
     * as ExpandAdapter.
     */
    class ElementAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        public ElementAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mFoodElementList.size();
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
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(FoodComponmentActivity.this, R.layout.food_expandlistview_child_item_layout, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.element_name);
                holder.progress = (TextView) convertView.findViewById(R.id.progress);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.element_level_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText("" + mFoodElementList.get(position).getElements());
            holder.name.setBackgroundResource(R.color.white);
            ViewGroup.LayoutParams params = holder.progress.getLayoutParams();
            // Same scaling as the effect rows. For example, level 2 against a first-item level of
            // 8 gives 100 + 2 * 300.0 / 8 = 175.
            params.width = (int) (100 + mFoodElementList.get(position).getLevel()* 300.0 / mFoodElementList.get(0).getLevel());
            holder.progress.setLayoutParams(params);
            holder.content.setText(mFoodElementList.get(position).getDescription());

            if (goodornot.get(mFoodElementList.get(position).getElements()) == 1) {
                holder.levelIcon.setImageResource(R.drawable.can_not_eat_food_icon);
                holder.progress.setBackgroundResource(R.drawable.corner_red);
            }
            if (goodornot.get(mFoodElementList.get(position).getElements()) == 0) {
                holder.levelIcon.setImageResource(R.color.white);
                holder.content.setVisibility(View.GONE);
                holder.progress.setBackgroundResource(R.drawable.corner_circle);
            }
            // Unlike the effect rows, this reads the tapped row's holder from its tag and looks up
            // goodornot by the displayed name text instead of by position. The jump to the last
            // row happens on collapse as well as on expand.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder=(ViewHolder)v.getTag();
                    if (goodornot.get(viewHolder.name.getText()) == 1&& !TextUtils.isEmpty(viewHolder.content.getText())) {

                        if (viewHolder.content.getVisibility() == View.VISIBLE) {
                            viewHolder.content.setVisibility(View.GONE);
                        } else {
                            viewHolder.content.setVisibility(View.VISIBLE);
                        }
                        if(position>getCount()/2){
                        mListView.setSelection(getCount()-1);
                       }
                    }
                }
            });
            return convertView;
        }
        class ViewHolder {
            ImageView levelIcon;
            TextView progress;
            TextView content;
            TextView name;
        }
    }
}
