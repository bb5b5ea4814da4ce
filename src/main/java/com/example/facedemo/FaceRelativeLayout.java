/*
 * Hosts a paged face picker under an input box. Once inflation finishes, it takes the face groups
 * from FaceDataSource and builds one seven-column GridView per group, with a blank page at each
 * end. It then adds one dot per page and binds the pages to the ViewPager, starting on the first
 * face page. Item clicks go to FaceItemClickListener and page changes go to
 * FacePageChangeListener, and both are given this layout. The cancel button toggles the face
 * panel.
 */
package com.example.facedemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.pwel.pwel.R;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Callbacks for a chosen face and for a closed panel. This layout only stores the listener
     * passed to setOnCorpusSelectedListener.
     */
    public interface CorpusListener{
        void onFaceSelected(FaceItem face);
        void onPanelClosed();
    }
	/** ViewPager */
	ViewPager viewPager;
	/** 当前页面，默认为０ */
	int currentPage = 0;
	/** 表情页适配器集合 */
	List<FaceGridAdapter> adapters;
	/** 表情页界面集合 */
	private ArrayList<View> pageViews;
	/** 游标显示布局  */ 
	private LinearLayout iconContainer;
	/** 游标点集合  */ 
	ArrayList<ImageView> dotViews;
	/** 表情总集合  */
	private List<List<FaceItem>> faceGroups;
	/** 表情布局  */
	private View faceChooser;
	/** EditText录入框 */
	EditText contentEdit;

	CorpusListener corpusListener;
	
	public void setOnCorpusSelectedListener(CorpusListener listener){
		corpusListener = listener;
	}
	
	private Context context;
	
	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views from XML exist only after inflation, so setup runs here. FaceDataSource must
		// already hold its groups, because buildGrids calls size() on them.
		faceGroups = FaceDataSource.getInstance().faceGroups;
		setUpViews();
	}

	/**
	 * Order matters: buildIndicators needs pageViews from buildGrids and iconContainer from
	 * findViews, and bindPager needs both viewPager and pageViews.
	 */
	private void setUpViews() {
		findViews();
		buildGrids();
		buildIndicators();
		bindPager();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_tv_cancel:
			if (faceChooser.getVisibility() == View.VISIBLE)
				faceChooser.setVisibility(View.GONE);
			else
				faceChooser.setVisibility(View.VISIBLE);
			break;
		case R.id.new_tv_send:
			if (faceChooser.getVisibility() == View.VISIBLE)
				faceChooser.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when the panel was visible and has just been hidden; otherwise nothing
	 * changes.
	 */
	public boolean hideFacePanel(){
		boolean hidden;
		if (faceChooser.getVisibility() == View.VISIBLE){
			faceChooser.setVisibility(View.GONE);
			hidden = true;
		}else{
			hidden = false;
		}
		return hidden;
	}
	
	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		contentEdit = (EditText) findViewById(R.id.new_et_content);
		iconContainer = (LinearLayout) findViewById(R.id.iv_image);
		contentEdit.setOnClickListener(this);
		findViewById(R.id.new_tv_cancel).setOnClickListener(this);
		faceChooser = findViewById(R.id.ll_facechoose);
	}

	private void buildGrids() {
		pageViews = new ArrayList<View>();
		// Transparent blank pages frame the grids, so with three groups pageViews holds blank,
		// grid, grid, grid, blank.
		View leadingBlank = new View(context);
		leadingBlank.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(leadingBlank);
		adapters = new ArrayList<FaceGridAdapter>();
		for (int i = 0; i < faceGroups.size(); i++)
		{
			GridView view = new GridView(context);
			FaceGridAdapter adapter = new FaceGridAdapter(context, faceGroups.get(i));
			// itemClickListener comes from a field initializer, which runs during construction, so
			// it is already set by the time onFinishInflate reaches here.
			view.setOnItemClickListener(itemClickListener);
			view.setAdapter(adapter);
			adapters.add(adapter);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(5);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
		View trailingBlank = new View(context);
		trailingBlank.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(trailingBlank);
	}

	private void buildIndicators() {
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++)
		{
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT)
				);
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			lp.width = 8;
			lp.height = 8;
			iconContainer.addView(imageView, lp);
			// Dots line up one to one with pageViews. The dots of both blank pages are GONE, and
			// dot 1 starts highlighted to match setCurrentItem(1).
			if (i == 0 || i == pageViews.size() - 1)
			{
				imageView.setVisibility(View.GONE);
			}
			if (i == 1)
			{
				imageView.setBackgroundResource(R.drawable.d2);
			}
			dotViews.add(imageView);
		}
	}

	private void bindPager() {
		viewPager.setAdapter(new FacePagerAdapter(pageViews));
		// Item 1 is the first face page, just past the leading blank.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	public void updateIndicator(int index) {
		// index is a position in dotViews and is never compared with dot 0. With index 2, dot 2
		// gets d2 and every other dot from 1 up gets d1.
		for (int i = 1; i < dotViews.size(); i++)
		{
			if (index == i)
			{
				dotViews.get(i).setBackgroundResource(R.drawable.d2);
			} else
			{
				dotViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}
	public AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(this);

	
}
