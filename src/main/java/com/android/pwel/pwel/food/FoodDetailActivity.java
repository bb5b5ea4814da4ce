/*
 * Shows one food's detail screen: it fetches the food's record from the network, then fills an
 * image, an HTML summary, up to four tagged reason grids, an eat/avoid verdict, a
 * harmful-component scan summary and a horizontal cookbook list. launch passes the food name in
 * the intent; onCreate reads it, binds views with initViews and starts getFoodDetails. The
 * response and error listeners receive this activity, and updateView renders a FoodDetailEntity
 * into views that initViews must already have bound. Taps on the element and effect rows open
 * FoodComponmentActivity, built from mFoodDetailEntity, and do nothing while that field is null.
 */
package com.android.pwel.pwel.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.CheckEffectModel;
import com.android.pwel.pwel.model.CheckElementModel;
import com.android.pwel.pwel.model.CheckModel;
import com.android.pwel.pwel.model.CookBookModel;
import com.android.pwel.pwel.model.EatReasonModel;
import com.android.pwel.pwel.model.EatReasonWithTag;
import com.android.pwel.pwel.model.FoodDetailEntity;
import com.android.pwel.pwel.model.FoodEffectEntity;
import com.android.pwel.pwel.model.FoodEffectModel;
import com.android.pwel.pwel.model.FoodElementEntity;
import com.android.pwel.pwel.model.FoodElementModel;
import com.android.pwel.pwel.nutritional.FoodComponmentActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.HListView;
import com.android.pwel.pwel.widget.ItemAdapterView;
import com.android.pwel.pwel.widget.SubGridView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 食物详情
 */

public class FoodDetailActivity extends BaseActivity implements View.OnClickListener ,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Intent extra keys that launch writes and onCreate reads, so both sides must keep using these
     * constants.
     */
    private static final String FOOD_KEY = "food_key";
    private static final String FOOD_URL_KEY = "food_url_key";
    private ImageView mFoodImage;
    private WebView mIntroduction;
    String mFood;
    private TextView mCanEatText;
    private ImageView mCanEatIcon;
    WebSettings settings;

    private TextView mEatableScene;
    private TextView mEatableReason;
    private SubGridView mEatableReasonGrid;
    private SubGridView mEatableSceneGrid;
    private ReasonAdapter mEatableReasonAdapter;
    private ReasonAdapter mEatableSceneAdapter;
    /**
     * Each backing list is handed to its ReasonAdapter in initViews, but updateReasons later swaps
     * in the entity's own list, so after a load these fields are no longer what the grids show.
     */
    private List<EatReasonModel> mEatableReasonList = new ArrayList<EatReasonModel>();
    private List<EatReasonModel> mEatableSceneList = new ArrayList<EatReasonModel>();


    //类型导航
    private TextView lei_or_not;
    private SubGridView lei_or_not_Grid;
    private List<EatReasonModel> lei_or_notLList = new ArrayList<EatReasonModel>();
    private ReasonAdapter lei_or_not_Adapter;
    //更多
    private TextView more;
    private SubGridView more_Grid;
    private List<EatReasonModel> moreList = new ArrayList<EatReasonModel>();
    private ReasonAdapter more_Adapter;

    //私房菜谱
    private HListView  mListView;
    private FoodCookBookAdapter mCookBookAdapter;
    List<CookBookModel> mCookBookList = new ArrayList<>();
    /**
     * Kept in a field so one listener instance serves the cookbook list for the activity's whole
     * life.
     */
    final ItemAdapterView.ItemClickListener mOnItemClickListener = new FoodDetailCookBookClickListener(this);

    private ImageView gongxiao_img,dot2;
    private ImageView changjing_img;
    private ImageView haochu_img;
    private ImageView more_img;

    //扫描检测
    private ImageView shaomiao_icon;
    private TextView shaomiao_text;
    private TextView shaomiao_1;
    private TextView shaomiao_2;
    ScrollView mScrollView;

    /**
     * Callers use this instead of building the intent themselves so the extra keys stay private to
     * this class.
     */
    public static void launch(Context context, String food, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(context, FoodDetailActivity.class);
        intent.putExtra(FOOD_KEY, food);
        intent.putExtra(FOOD_URL_KEY, imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail_layout);
        mFood = getIntent().getStringExtra(FOOD_KEY);
        // Without a food name there is nothing to request, so the screen closes; the return also
        // stops initViews and the fetch from running on a finishing activity.
        if(TextUtils.isEmpty(mFood)){
            AndTools.showToast(R.string.food_null);
            finish();
            return;
        }
        setmActionBarTtile(mFood);
        initViews();
        getFoodDetails();
    }

    /**
     * Created when the activity is constructed, so its posted tasks run on the main thread, where
     * views may be touched.
     */
    private Handler mHandler = new Handler();

    /**
     * Must run before any response reaches updateView, since every field it assigns is used there
     * without null checks.
     */
    private void initViews(){
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mFoodImage = (ImageView) findViewById(R.id.food_imageview);
        mCanEatIcon = (ImageView) findViewById(R.id.can_eat_icon);
        mCanEatText = (TextView) findViewById(R.id.can_eat);
        shaomiao_icon = (ImageView) findViewById(R.id.shaomiao_icon);
        shaomiao_text = (TextView) findViewById(R.id.shaomiao_text);
        shaomiao_1 = (TextView) findViewById(R.id.shaomiao_1);
        shaomiao_2 = (TextView) findViewById(R.id.shaomiao_2);
        dot2 =(ImageView) findViewById(R.id.dot_2);
        mEatableReason = (TextView) findViewById(R.id.can_or_not_eat_reason);
        mEatableScene = (TextView) findViewById(R.id.can_or_not_eat_scene);
        mEatableReasonGrid = (SubGridView) findViewById(R.id.can_or_not_eat_grid);
        // The four reason grids share one adapter class and differ only in the list they are
        // given.
        mEatableReasonAdapter = new ReasonAdapter(mEatableReasonList);
        mEatableReasonGrid.setAdapter(mEatableReasonAdapter);
        mEatableSceneGrid = (SubGridView) findViewById(R.id.can_or_not_eat_scene_grid);
        mEatableSceneAdapter = new ReasonAdapter(mEatableSceneList);
        mEatableSceneGrid.setAdapter(mEatableSceneAdapter);

        //类型
        lei_or_not = (TextView) findViewById(R.id.lei_or_not);
        lei_or_not_Grid = (SubGridView) findViewById(R.id.lei_or_not_grid);
        lei_or_not_Adapter = new ReasonAdapter(lei_or_notLList);
        lei_or_not_Grid.setAdapter(lei_or_not_Adapter);

        //更多
        more = (TextView) findViewById(R.id.more_or_not);
        more_Grid = (SubGridView) findViewById(R.id.more_or_not_grid);
        more_Adapter = new ReasonAdapter(moreList);
        more_Grid .setAdapter(more_Adapter);

        // Both rows go to onClick, which tells them apart by view id.
        findViewById(R.id.element_layout).setOnClickListener(this);
        findViewById(R.id.effect_layout).setOnClickListener(this);

        mIntroduction = (WebView) findViewById(R.id.nutrition_introduction);
         mListView= (HListView) findViewById(R.id.cookbook_listview);
        mCookBookAdapter = new FoodCookBookAdapter(mCookBookList, this);
        mListView.setAdapter(mCookBookAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Hands the load to the image loader with a listener bound to this activity and the target
     * view, so the result is handled per view.
     */
    private void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url,
                imageView, null, new ImageLoadListener(this,imageView));
    }


    /**
     * Pull-to-refresh repeats the same request; the reply goes through the same listeners as the
     * first load.
     */
    @Override
    public void onRefresh() {
        getFoodDetails();
    }

    FoodDetailEntity mFoodDetailEntity;
    /**
     * The food name is URL-encoded before being appended to the path, so names with spaces or
     * non-ASCII characters form a valid request.
     */
    private void getFoodDetails(){
        NetworkRequest.get("https://api.foodguide.example/v1shicai/" + URLEncoder.encode(mFood),
                FoodDetailEntity.class, new FoodDetailResponseListener(this), new FoodDetailErrorListener(this));
    }

    /**
     * Each of the four description entries is matched to a section by its index in the list: 0 is
     * efficacy, 1 scene, 2 type and 3 more. An entry that is missing or has no reasons hides its
     * whole section.
     */
    final void updateView(FoodDetailEntity foodDetailEntity)
    {
          displayImage(foodDetailEntity.getImg(),mFoodImage);
          // The summary is wrapped in a minimal HTML page whose style sets the text size and grey
          // colour, because the WebView renders the raw summary without the app's text styling.
          String data = "<head><style>" +
                "body {font-size: 4sp !important; color: #a1a1a1 ;"
                + "}</style></head><body>" + foodDetailEntity.getZhaiyao() + "</body>";
        mIntroduction.loadDataWithBaseURL("", data,
                "text/html", "UTF-8", "");
        // Zoom settings are applied after loading; they are WebView settings, so the page already
        // shown picks them up as well.
        settings = mIntroduction.getSettings();
        //设置比例
        settings.setTextZoom(80);
        //设置支持缩放
        settings.setSupportZoom(true);

        //食物功效
        List<EatReasonWithTag> bests = foodDetailEntity.getDescription();
        // Only the first entry is shown here even if its reasons list is the only non-empty one;
        // later entries are checked on their own below.
        if(bests!=null&&bests.size()>=1&&bests.get(0).getReasons().size()>0)
        {
            mEatableReason.setText(bests.get(0).getTag());
            gongxiao_img = (ImageView)findViewById(R.id.gongxiao_icon);
            String gongxiao_img_url = bests.get(0).getImg();
            displayImage(gongxiao_img_url,gongxiao_img);
            // The adapter now holds the entity's list itself, so the grid reflects that list
            // rather than mEatableReasonList.
            mEatableReasonAdapter.updateReasons(bests.get(0).getReasons());
            mEatableReasonGrid.getChildCount();
            // This listener uses the two-argument constructor, while the other three sections pass
            // their index explicitly.
            mEatableReasonGrid.setOnItemClickListener(new ReasonItemClickListener(FoodDetailActivity.this, bests));
        }
        else
        {
            RelativeLayout gongxiao_layout = (RelativeLayout)findViewById(R.id.reason_layout);
            gongxiao_layout.setVisibility(View.GONE);
        }

        //食物场景
        if(bests!=null&&bests.size()>=2&&bests.get(1).getReasons().size()>0)
        {
            // Same pattern as the efficacy section, driven by the second description entry.
            mEatableScene.setText(bests.get(1).getTag());
            changjing_img = (ImageView)findViewById(R.id.changjing_icon);
            String changjing_img_url = bests.get(1).getImg();
            displayImage(changjing_img_url,changjing_img);
            mEatableSceneAdapter.updateReasons(bests.get(1).getReasons());
            mEatableSceneGrid.setOnItemClickListener(new ReasonItemClickListener(FoodDetailActivity.this,  bests, 1));

        }
        else
        {
            RelativeLayout scene_layout = (RelativeLayout)findViewById(R.id.scene_layout);
            scene_layout.setVisibility(View.GONE);
        }


        //食物类型
        if(bests!=null&&bests.size()>=3&&bests.get(2).getReasons().size()>0)
        {
            // Driven by the third description entry.
            lei_or_not.setText(bests.get(2).getTag());
            haochu_img = (ImageView)findViewById(R.id.lei_icon);
            String haochu_img_url = bests.get(2).getImg();
            displayImage(haochu_img_url,haochu_img);
            lei_or_not_Adapter.updateReasons(bests.get(2).getReasons());
            lei_or_not_Grid .setOnItemClickListener(new ReasonItemClickListener(FoodDetailActivity.this, bests, 2));
        }
        else
        {
            RelativeLayout lei_layout = (RelativeLayout)findViewById(R.id.lei_layout);
            lei_layout.setVisibility(View.GONE);
        }

        //更多
        if(bests!=null&&bests.size()>=4&&bests.get(3).getReasons().size()>0) {
            // Driven by the fourth description entry; the icon is set before the tag text here,
            // which has no effect on the result.
            more_img = (ImageView) findViewById(R.id.more_icon);
            String more_img_url = bests.get(3).getImg();
            displayImage(more_img_url, more_img);
            more.setText(bests.get(3).getTag());
            more_Adapter.updateReasons(bests.get(3).getReasons());
            more_Grid.setOnItemClickListener(new ReasonItemClickListener(FoodDetailActivity.this,bests, 3));
        }

        else
        {
            RelativeLayout more_layout = (RelativeLayout)findViewById(R.id.more_layout);
            more_layout.setVisibility(View.GONE);
        }


        // -1 and 0 produce the same "can not eat" display. Any value outside -1 to 2 matches no
        // case and leaves the icon and text as the layout set them.
        switch (foodDetailEntity.getSuitable())
        {
            case -1:
                mCanEatIcon.setImageResource(R.drawable.can_not_eat_last);
                mCanEatText.setText(getString(R.string.can_not_eat));
                mCanEatText.setTextColor(getResources().getColor(R.color.yishi_color));
                break;
            case 0:
                mCanEatIcon.setImageResource(R.drawable.can_not_eat_last);
                mCanEatText.setText(getString(R.string.can_not_eat));
                mCanEatText.setTextColor(getResources().getColor(R.color.yishi_color));
                break;
            case 1:
                mCanEatIcon.setImageResource(R.drawable.little_eat);
                mCanEatText.setText(getString(R.string.small_eat));
                mCanEatText.setTextColor(getResources().getColor(R.color.shaoshi));
                break;
            case 2:
                mCanEatIcon.setImageResource(R.drawable.can_eat_last);
                mCanEatText.setText(getString(R.string.can_eat));
                mCanEatText.setTextColor(getResources().getColor(R.color.jinshi_text_color));
                break;
        }



        // element_flag starts true and turns false when bad elements exist, so a true value means
        // none were found.
        boolean element_flag = true;
        List<CheckModel> list = new ArrayList<CheckModel>();
        //获取不健康元素或功效
        List<CheckElementModel>check_bad_elements_list = foodDetailEntity.getCheck_bad_elements_list();
        if(check_bad_elements_list != null && check_bad_elements_list.size()>0) {
            element_flag = false;
            for(int i = 0;i<check_bad_elements_list.size();i++) {
                CheckModel mCheck = new CheckModel();
                mCheck.setLevel(check_bad_elements_list.get(i).getLevel());
                mCheck.setGongxiao(check_bad_elements_list.get(i).getElements());
                mCheck.setDescription(check_bad_elements_list.get(i).getDescription());
                list.add(mCheck);
            }
        }
        // gongxiao_flag has the opposite sense to element_flag: it turns true only when bad
        // effects exist.
        boolean gongxiao_flag = false;
        List<CheckEffectModel>check_bad_gongxiao_list = foodDetailEntity.getCheck_bad_gongxiao_list();
        if(check_bad_gongxiao_list != null && check_bad_gongxiao_list.size()>0) {
            gongxiao_flag = true;
            for(int j = 0;j<check_bad_gongxiao_list.size();j++) {
                CheckModel mCheck2 = new CheckModel();
                mCheck2.setLevel(check_bad_gongxiao_list.get(j).getLevel());
                mCheck2.setGongxiao(check_bad_gongxiao_list.get(j).getGongxiao());
                mCheck2.setDescription(check_bad_gongxiao_list.get(j).getDescription());
                list.add(mCheck2);
            }
        }

        // Elements and effects are merged into one list and ordered by CheckModel's own ordering,
        // so the first two entries after sorting are the ones displayed.
        Collections.sort(list);

        // The "nothing found" state is used only when both bad-element and bad-effect lists are
        // null or empty.
        if(element_flag == true && gongxiao_flag == false)
        {
            //不健康元素和不健康功效都没有
            shaomiao_icon.setImageResource(R.drawable.good_food_icon);
            shaomiao_text.setText(R.string.shaomiao_no);
            shaomiao_1.setText(foodDetailEntity.getFind_nothing_sentence());

        }
        else {
            //至少含有两种不健康的元素或者功效，显示前两种
            if (list.size() >= 2)
            {
                // With two or more entries, the first two descriptions fill the two scan lines;
                // any further entries only add to the count in the heading.
                String sentence1 = list.get(0).getDescription();
                String gongxiao1 = list.get(0).getGongxiao();
                // Slides a window the length of the key over the description and colours the first
                // match. For a 10-character sentence and a 3-character key, i runs 0 to 7; if
                // nothing matches, the i == 7 branch sets the plain sentence. If the key is longer
                // than the sentence, the loop never runs and the line keeps its previous text.
                for(int i = 0;i<(sentence1.length()-gongxiao1.length()+1);i++)
                    if(sentence1.substring(i,i+gongxiao1.length()).equals(gongxiao1))
                    {
                        Spannable name = new SpannableString(sentence1);
                        name.setSpan(new ForegroundColorSpan(Color.rgb(31, 223, 197)),i,i+gongxiao1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shaomiao_1.setText(name);
                        break;
                    }
                    else if(i==(sentence1.length()-gongxiao1.length()))
                        shaomiao_1.setText(sentence1);

                String sentence2 = list.get(1).getDescription();
                String gongxiao2 = list.get(1).getGongxiao();
                for(int j = 0;j<(sentence2.length()-gongxiao2.length()+1);j++)
                    if(sentence2.substring(j,j+gongxiao2.length()).equals(gongxiao2))
                    {
                        Spannable name = new SpannableString(sentence2);
                        name.setSpan(new ForegroundColorSpan(Color.rgb(31, 223, 197)),j,j+gongxiao2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shaomiao_2.setText(name);
                        break;
                    }
                    else if(j==(sentence2.length()-gongxiao2.length()))
                        shaomiao_2.setText(sentence2);

                // The second line and its dot are made visible only when the second description
                // produced some text.
                if(shaomiao_2.getText().length()!=0)
                {
                    shaomiao_2.setVisibility(View.VISIBLE);
                    dot2.setVisibility(View.VISIBLE);
                }
                shaomiao_icon.setImageResource(R.drawable.can_not_eat_food_icon);
                // The heading's fixed prefix is 9 characters, so the span from 9 to the end
                // colours the count and its unit; with 3 entries it covers "3种".
                Spannable name = new SpannableString("扫描出食物有害成分" + list.size() + "种");
                name.setSpan(new ForegroundColorSpan(Color.rgb(31, 223, 197)),9,name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shaomiao_text.setText(name);
            }
            // Checked separately rather than as an else, so exactly one of the two branches runs
            // for a non-empty list.
            if (list.size() == 1)
            {
                String sentence = list.get(0).getDescription();
                String gongxiao = list.get(0).getGongxiao();
                for(int i = 0;i<(sentence.length()-gongxiao.length()+1);i++)
                        if(sentence.substring(i,i+gongxiao.length()).equals(gongxiao))
                        {
                            Spannable name = new SpannableString(sentence);
                            name.setSpan(new ForegroundColorSpan(Color.rgb(31, 223, 197)),i,i+gongxiao.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            shaomiao_1.setText(name);
                            break;
                        }
                        else if(i==(sentence.length()-gongxiao.length()))
                            shaomiao_1.setText(sentence);

                // The count is fixed at 1, so the span 9 to 11 covers exactly "1种" after the
                // 9-character prefix.
                Spannable name = new SpannableString("扫描出食物有害成分1种");
                name.setSpan(new ForegroundColorSpan(Color.rgb(31, 223, 197)),9,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shaomiao_text.setText(name);
            }
        }

        List<CookBookModel> caipus = foodDetailEntity.getCaipus();
        if(caipus!=null&&caipus.size()>0){
            // Clears and refills the list the adapter already holds, instead of replacing it, so
            // the adapter's reference stays valid before notifyDataSetChanged.
            mCookBookList.clear();
            mCookBookList.addAll(caipus);
            mCookBookAdapter.notifyDataSetChanged();
            // Posted rather than run directly, so it runs after the current work on the main
            // thread, including the list change just made, has finished.
            mHandler.post(new ScrollToTopTask(this));
        }else{
            RelativeLayout cookbook_Layout = (RelativeLayout) findViewById(R.id.cookbook_layout);
            cookbook_Layout.setVisibility(View.GONE);

        }
    }


    /**
     * Renders a grid of reason labels, each with a coloured marker. It keeps a reference to the
     * given list, and getCount reads that list's size on every call.
     */
    class ReasonAdapter extends BaseAdapter {

        private List<EatReasonModel> reasons;

        public ReasonAdapter(List<EatReasonModel> reasons) {
            this.reasons = reasons;
        }

        /**
         * Replaces the list reference instead of copying it, then tells the grid to redraw from
         * the new list.
         */
        public void updateReasons(List<EatReasonModel> reasons) {
            this.reasons = reasons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the grid offers one, so layouts are inflated only for the first
         * visible cells.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = View.inflate(FoodDetailActivity.this,R.layout.food_grid_item_layout,null);
            }
            TextView reasonText = (TextView)convertView.findViewById(R.id.text);
            TextView mTextColor = (TextView)convertView.findViewById(R.id.color_text);
            int[] colors = {R.color.green,R.color.red,R.color.blue,R.color.pink,R.color.lightblue,R.color.greenyellow};

            // Colours cycle through the six resources by position; for example, position 7 gives 7
            // % 6 = 1, the red resource.
            mTextColor.setBackgroundResource(colors[position%6]);
            reasonText.setText(reasons.get(position).getSituation());

            return convertView;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The element and effect screens are built from the detail, so their taps wait for it.
        if (mFoodDetailEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.element_layout:
                onElementLayoutClick();
                break;
            case R.id.effect_layout:
                onEffectLayoutClick();
                break;
            default:
                break;
        }
    }

    /**
     * Builds both entities even for the effect row, so the target screen always gets element and
     * effect data; only the title differs from onElementLayoutClick.
     */
    private void onEffectLayoutClick() {
        FoodEffectEntity foodEffectEntity = initFoodEffectEntity();
        FoodElementEntity foodElementEntity = initFoodElementEntity();
        FoodComponmentActivity.launch(FoodDetailActivity.this,
                mFood,
                getString(R.string.effect),
                foodEffectEntity,
                foodElementEntity);
    }

    /**
     * Same launch as onEffectLayoutClick but titled with the element string.
     */
    private void onElementLayoutClick() {
        FoodElementEntity foodElementEntity = initFoodElementEntity();
        FoodEffectEntity foodEffectEntity = initFoodEffectEntity();
        FoodComponmentActivity.launch(FoodDetailActivity.this,
                mFood,getString(R.string.element),
                foodEffectEntity,
                foodElementEntity);
    }


    /**
     * Packs two groups in a fixed order: good elements tagged type 1 first, then bad elements
     * tagged type 0. The lists come straight from the entity and may be null.
     */
    private FoodElementEntity initFoodElementEntity() {
        FoodElementEntity foodElementEntity = new FoodElementEntity();
        List<FoodElementModel> modelList = new ArrayList<>();
        List<CheckElementModel> good = mFoodDetailEntity.getCheck_good_elements_list();
        FoodElementModel mFoodElementModel = new FoodElementModel();
        mFoodElementModel.setType(1);
        mFoodElementModel.setList(good);
        modelList.add(mFoodElementModel);

        List<CheckElementModel> bad = mFoodDetailEntity.getCheck_bad_elements_list();
        FoodElementModel model = new FoodElementModel();
        model.setType(0);
        model.setList(bad);
        modelList.add(model);
        foodElementEntity.setList(modelList);
        return foodElementEntity;
    }

    /**
     * Mirrors initFoodElementEntity for effects: good effects as type 1 first, then bad effects as
     * type 0, with the lists passed through unchanged.
     */
    private FoodEffectEntity initFoodEffectEntity() {
        FoodEffectEntity foodEffectEntity = new FoodEffectEntity();
        List<FoodEffectModel> modelList = new ArrayList<>();
        List<CheckEffectModel> good = mFoodDetailEntity.getCheck_good_gongxiao_list();
        FoodEffectModel mFoodEffectModel = new FoodEffectModel();
        mFoodEffectModel.setType(1);
        mFoodEffectModel.setList(good);
        modelList.add(mFoodEffectModel);

        List<CheckEffectModel> bad = mFoodDetailEntity.getCheck_bad_gongxiao_list();
        FoodEffectModel model = new FoodEffectModel();
        model.setType(0);
        model.setList(bad);
        modelList.add(model);
        foodEffectEntity.setList(modelList);
        return foodEffectEntity;
    }

}
