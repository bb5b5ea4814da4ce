/*
 * Presents the discovery screen as a set of tappable sections, each of which opens a different
 * activity. onViewCreated looks up the seven section views and registers the fragment itself as
 * their one shared click listener, and onClick routes each tap by view id to the matching launch
 * call. On every resume the fragment also shows or hides the add badge inside the cookbook section
 * according to the application's first-run flag.
 */
package com.android.pwel.pwel.nutritional;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseFragment;
import com.android.pwel.pwel.food.CookBookActivity;
import com.android.pwel.pwel.search.SearchActivity;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener{

    private LinearLayout mSearchLayout;
    private RelativeLayout mFoodElementLayout, mFoodNutriTionLayout, mFoodsymptomLayout, mFoodListLayout, mFoodMessageLayout, mVideoLayout;

    Activity activity;

    /**
     * Creates the fragment with an empty argument bundle and keeps the given activity in a plain
     * field. Unlike the arguments bundle, a field assigned here is not restored when the system
     * recreates the fragment from saved state.
     */
    public static BaseFragment newInstance(Activity activity) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.activity = activity;
        return fragment;
    }
    /**
     * Precondition for initViews: mFragmentView, inherited from BaseFragment, must already hold
     * the inflated layout, because every lookup there goes through it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_layout;
    }

    /**
     * Runs on every resume, not only on creation, so the badge follows the current first-run flag
     * each time the user returns. True shows it; false uses INVISIBLE, which keeps the badge's
     * layout space.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFoodListLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_list_layout);
        ImageView imageView = (ImageView) mFoodListLayout.findViewById(R.id.add);
        if(PWApplication.getApplication().getIsFirst()){
            imageView.setVisibility(View.VISIBLE);
        }
        else{
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSearchLayout = (LinearLayout) mFragmentView.findViewById(R.id.search_layout);
        mFoodElementLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_element_layout);
        mFoodNutriTionLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_nutrition_layout);
        mFoodsymptomLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_symptom_layout);
        mFoodListLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_list_layout);
        mFoodMessageLayout = (RelativeLayout) mFragmentView.findViewById(R.id.food_message_layout);
        mVideoLayout = (RelativeLayout) mFragmentView.findViewById(R.id.video_layout);
        mSearchLayout.setOnClickListener(this);
        mFoodElementLayout.setOnClickListener(this);
        mFoodNutriTionLayout.setOnClickListener(this);
        mFoodsymptomLayout.setOnClickListener(this);
        mFoodListLayout.setOnClickListener(this);
        mFoodMessageLayout.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens one activity from the host, and an id with no case is ignored. The
        // category screen is always opened with 0 as its second argument.
        switch (v.getId()) {
            case R.id.search_layout:
                SearchActivity.launch(getActivity());
                break;
            case R.id.food_element_layout:
                NutriltionalCategoryActivity.launch(getActivity(), 0);
                break;
            case R.id.food_nutrition_layout:
                NutritionalSupplementsActivity.launch(getActivity());
                break;
            case R.id.food_symptom_layout:
                SymptomActivity.launch(getActivity());
                break;
            case R.id.food_list_layout:
                CookBookActivity.launch(getActivity());
                break;
            case R.id.food_message_layout:
                ZhuanTiListActivity.launch(getActivity());
                break;
            case R.id.video_layout:
                LectureVideoActivity.launch(getActivity());
                break;
        }
    }
}
