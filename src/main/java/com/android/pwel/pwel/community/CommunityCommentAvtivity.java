/*
 * Shows one yunshi post with its comment thread, its likers' avatars, and an input bar for posting
 * comments. The post header is filled in one of two ways: from the SameWeekYunshiModel passed in
 * the intent when COMMENT_BACK_KEY is 0, or from a get_yunshi_by_id request otherwise. After that,
 * the liker list and the first page of comments are requested. Comments are paged by critic_time:
 * mNewTime is sent on refresh and mBeforeTime on load-more, and upDataResponse merges each page
 * into mCommunityCriticListModel and recomputes both times. When the post model came with the
 * intent, pressing back returns its comment, like and collection counts as the activity result.
 */
package com.android.pwel.pwel.community;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.AllResultModel;
import com.android.pwel.pwel.model.CommentLikeListModel;
import com.android.pwel.pwel.model.CommentLikeModel;
import com.android.pwel.pwel.model.CommunityCriticListModel;
import com.android.pwel.pwel.model.CommunityCriticModel;
import com.android.pwel.pwel.model.SameWeekYunshiModel;
import com.android.pwel.pwel.model.SearchEnttiy;
import com.android.pwel.pwel.model.SendCriticModel;
import com.android.pwel.pwel.model.SingleCommentModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.CircleImageView;
import com.android.pwel.pwel.widget.HListView;
import com.example.facedemo.FaceDataSource;
import com.example.facedemo.FaceInputPanel;
import com.example.facedemo.FaceRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommentAvtivity extends BaseActivity {

    /**
     * Read from YUNSHI_ID_KEY, then replaced by the model's id when the model came with the
     * intent. It is the yunshi_id sent by the header, liker and comment-list requests.
     */
    private long mYunshiId;
    EditText mEditText;
    private final int MAX_TEXT_LENGHT = 140;
    private final int OTHER_COMMENT = 1;
    /**
     * A value of 1, in mReplyFlag or in a comment's is_reply, marks a reply. sendCriticDatas adds
     * reply_critic_id only in that case.
     */
    private final int REPLY_TRUE = 1;
    private final int LIKE_YES = 1;
    private final int LIKE_NO = 0;
    /**
     * Id of the comment being answered. It is sent as reply_critic_id only while mReplyFlag equals
     * REPLY_TRUE.
     */
    long mCriticId;
    String mUserName;
    /**
     * Scratch drawable that each loadIconDrawable call overwrites.
     */
    Drawable mIconDrawable;
    TextView mTvCritic, mTvCollect, mTvLike, mTvLikeNum;
    private final int COLLECT_YES = 1;
    private final int COLLECT_NO = 0;
    /**
     * These four strings are "action" values for postLikeAction. The same string is handed to the
     * response listener along with the request.
     */
    private final String COLLECT_DATA_KEY = "insert_collection_yunshi";
    private final String UNCOLLECT_DATA_KEY = "cancel_collection_yunshi";
    private final String LIKE_DATA_KEY = "insert_yunshi_like";
    private final String UNLIKE_DATA_KEY = "cancel_yunshi_like";

    private RelativeLayout mtoplayout;

    // 评论头布局UI控件
    private Button mSend;
    private ImageButton mCancel;
    private TextView mTextNum;
    private ImageView mTouXiang;
    private TextView mName;
    private TextView mTime;
    private TextView mScore;
    private TextView mDistance;
    private TextView mDistancePlace;
    private TextView mYunshiName;
    LinearLayout CaipuSearch;
    TextView caipu_content;
    private TextView mYunshiTags;
    private TextView mYunshiContent;
    private ImageView yunshiImg;
    LinearLayout mCollectLayout;
    private LinearLayout mCommentLayout;
    LinearLayout mLikeLayout;
    private TextView source;
    private TextView des;
    private HListView mHListView;

    private TextView mCreateFood;
    private TextView mNoData, mRightNoData, mLeftNoData;

    /**
     * Starts as an empty model and is replaced by the intent's model when mCommentBackNum is 0.
     * upDataResponse keeps its comment count current, and sentCommentResult reads its counts and
     * flags.
     */
    SameWeekYunshiModel mSameWeekYunshiModel = new SameWeekYunshiModel();
    /**
     * Index 0 supplies mNewTime and the last entry supplies mBeforeTime, so refreshed pages go in
     * front and load-more pages go at the end.
     */
    List<CommunityCriticListModel> mCommunityCriticListModel = new ArrayList<CommunityCriticListModel>();
    /**
     * Backs CommentLikeAdapter, which shows one avatar per liker in the header's horizontal list.
     */
    List<CommentLikeListModel> mCommentLikeModels = new ArrayList<CommentLikeListModel>();
    CriticListAdapter mAdapter;
    CommentLikeAdapter mLikeAdapter;
    /**
     * Progress dialog opened by onDeleteClick while the delete request is running.
     */
    ProgressDialog mDialog;

    // 评论回复标签
    int mReplyFlag = 0;
    // 输入方式，0 为键盘
    int mInputMode;
    /**
     * critic_time of the first and last comments currently listed. Both stay 0 until a non-empty
     * page arrives.
     */
    protected int mNewTime;
    protected int mBeforeTime;

    /**
     * Sent as refresh_type. GETDATA replaces the list, REFRESH puts the new page in front, and
     * LOAD_MORE appends it.
     */
    private final int GETDATA_TYPE = 0;
    private final int REFRESH_TYPE = 1;
    final int LOAD_MORE_TYPE = 2;

    /**
     * Intent extra keys. COMMENT_BACK_KEY picks the header source: 0 means the model travels in
     * the intent, and any other value means the header is fetched by id.
     */
    public static final String SAME_WEEK_YUNSHI_MODEL_KEY = "same_week_yunshi_model_key";
    public static final String YUNSHI_ID_KEY = "yunshi_id_key";
    public static final String COMMENT_TEXT_KEY = "comment_text_key";
    public static final String COMMENT_POSITION_KEY = "comment_position_key";
    public static final String COMMENT_BACK_KEY = "comment_back_key";
    public static final String COLLECT_KEY = "collect_key";
    public static final String LIKE_KEY = "like_key";
    public static final String COLLECT_TEXT_KEY = "collect_text_key";
    public static final String LIKE_TEXT_KEY = "like_text_key";

    /**
     * Read only when mCommentBackNum is 0 and sent back unchanged in the result. launch does not
     * put this extra, so it reads as 0 on that path.
     */
    private int mCommentPosition;
    private int mCommentBackNum;
    TextView myTips;
    ProgressBar mProgressBar;
    ListView mListView;
    TextView mLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_comment_layout);

        // initIntentValue sets mCommentBackNum and mYunshiId, which the branch below and both
        // requests depend on.
        initIntentValue();
        // initView creates the header and footer views that upDataListViewHeader and fechDatas
        // write into, so it must run before them.
        initView();
        if (mCommentBackNum != 0) {
            initHeaderData();
        } else {
            // Must run before initLikeData and fechDatas, which both send mYunshiId.
            mYunshiId = mSameWeekYunshiModel.getYunshi_id();
            upDataListViewHeader(mSameWeekYunshiModel);
        }
        initLikeData();
        fechDatas(GETDATA_TYPE);

        // The keyboard opens as soon as the screen appears, with focus already in the comment box.
        autoShowInputMethod();
    }

    /**
     * 获取喜欢者信息
     */
    private void initLikeData() {
        // The liker list comes back as a CommentLikeModel through the listener pair below.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_yunshi_like");
        params.put("yunshi_id", String.valueOf(mYunshiId));
        NetworkRequest.post("https://service.example/social_yunshi", params, CommentLikeModel.class,
                new CommentLikeListResponseListener(this), new CommentLikeListErrorListener(this));
    }

    /**
     * 初始化评论头部信息
     */
    private void initHeaderData() {
        // Used only when no model was passed in. The post's data comes back as a
        // SingleCommentModel.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_yunshi_by_id");
        params.put("yunshi_id", String.valueOf(mYunshiId));
        NetworkRequest.post("https://service.example/social_yunshi", params, SingleCommentModel.class,
                new SingleCommentResponseListener(this), new SingleCommentErrorListener(this));
    }

    private void initSearch(String keyword) {
        // Searches recipes, with the post name as the query. Failures go to SilentErrorListener.
        Map<String, String> params = new HashMap<String, String>();
        params.put("query", keyword);
        params.put("query_type", "caipu");
        NetworkRequest.post("https://service.example/search/", params, SearchEnttiy.class, new CaipuSearchResponseListener(
                this, keyword), new SilentErrorListener(this));
    }

    /**
     * 初始化数据
     */
    final void upDataListViewHeader(SameWeekYunshiModel data) {
        // Fills every header view from one model and re-wires the header's click listeners to that
        // model, so it can be called again with fresh data.
        mUserName = data.getUsername();

        final int score = data.getYunshi_score();
        double distance = data.getYunshi_distance();
        final String district = data.getYunshi_district();

        // 喜欢数
        if (data.getLike_number() > 0) {
            mTvLikeNum.setText(String.valueOf(data.getLike_number()));
            mTvLikeNum.setVisibility(View.VISIBLE);
        } else {
            mTvLikeNum.setVisibility(View.GONE);
        }

        // 分数
        if (score != -1) {
            mScore.setText(getString(R.string.score, String.valueOf(score)));
            mScore.setVisibility(View.VISIBLE);
        } else {
            mScore.setVisibility(View.GONE);
        }

        // 位置
        if (district != null && district.length() > 0) {
            mDistancePlace.setText(district);
            mDistancePlace.setVisibility(View.VISIBLE);
        } else {
            mDistancePlace.setVisibility(View.GONE);
        }

        // 距离
        if (distance > 0 && distance < .1) {
            mDistance.setText(R.string.near);
            mDistance.setVisibility(View.VISIBLE);
        } else if (distance >= .1) {
            // 只取小数点后一位，后面截断
            distance = Math.floor(distance * 10) / 10;
            mDistance.setText(getString(R.string.distence_value, String.valueOf((distance))));
            mDistance.setVisibility(View.VISIBLE);
        } else {
            mDistance.setVisibility(View.GONE);
        }

        // 评价头像
        displayImage(data.getImg(), mTouXiang);
        mName.setText(data.getUsername());
        mTime.setText(AndTools.getStandardDate(data.getYunshi_time()));
        mYunshiName.setText(data.getYunshi_name());
        // 查詢菜谱
        initSearch(data.getYunshi_name());
        StringBuffer tags = new StringBuffer();
        List<String> model = data.getYunshi_tags();

        // An empty list, or an empty first tag, hides the tag line. ["a","b"] is shown as "#a#
        // #b#  ".
        if (model.size() > 0 && !model.get(0).equals("")) {
            mYunshiTags.setVisibility(View.VISIBLE);
            mYunshiTags.setText("");
            for (int i = 0; i < model.size(); i++) {
                mYunshiTags.append("#" + model.get(i) + "#  ");
            }
        } else {
            mYunshiTags.setVisibility(View.GONE);
        }

        // Only source 1 makes these two views visible. Other values leave them as the layout set
        // them.
        if (data.getSource() == 1) {
            source.setVisibility(View.VISIBLE);
            des.setVisibility(View.VISIBLE);
        }

        des.setOnClickListener(new EatHistoryClickListener(this));

        String content = data.getYunshi_content();
        if (content != null && content.length() > 0) {
            mYunshiContent.setVisibility(View.VISIBLE);
            // Content goes through FaceDataSource.getFaceSpannable instead of being set as plain
            // text, the same path comment rows use.
            SpannableString spannableString = FaceDataSource.getInstance().getFaceSpannable(this, content);
            mYunshiContent.setText(spannableString);
        } else {
            mYunshiContent.setVisibility(View.GONE);
        }
        displayImage(data.getYunshi_img(), yunshiImg);

        // 背景图片
        yunshiImg.setOnClickListener(new YunshiBgClickListener(this, data));
        // 头像
        mTouXiang.setOnClickListener(new UserProfileClickListener(this, data));

        // Only LIKE_NO shows the plain icon. Any other value shows the pressed one. The same holds
        // for collection below.
        if (data.getIs_like() == LIKE_NO) {
            loadIconDrawable(R.drawable.support_icon);
            // loadIconDrawable overwrites the shared mIconDrawable, so each drawable has to be
            // applied straight after it is built.
            mTvLike.setCompoundDrawables(mIconDrawable, null, null, null);
        } else {
            loadIconDrawable(R.drawable.support_icon_pre);
            mTvLike.setCompoundDrawables(mIconDrawable, null, null, null);
        }

        if (data.getIs_collection() == COLLECT_NO) {
            loadIconDrawable(R.drawable.collect_icon);
            mTvCollect.setCompoundDrawables(mIconDrawable, null, null, null);
        } else {
            loadIconDrawable(R.drawable.collect_icon_pre);
            mTvCollect.setCompoundDrawables(mIconDrawable, null, null, null);
        }

        // The toggle listeners get the same model. When the header came from the intent, this is
        // mSameWeekYunshiModel, whose flags are returned on back.
        mCollectLayout.setOnClickListener(new CollectToggleClickListener(this, data));
        mCommentLayout.setOnClickListener(new FaceInputClickListener(this));
        mLikeLayout.setOnClickListener(new LikeToggleClickListener(this, data));

    }

    /**
     * Clears the hint, makes the box focusable, takes focus, and then asks for the soft keyboard.
     */
    final void autoShowInputMethod() {
        mEditText.setHint("");
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        showInputMethod();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the post model came with the intent.
        if (mCommentBackNum == 0) {
            sentCommentResult();
        }
        // setResult has to run before super.onBackPressed finishes the activity, or the result is
        // not delivered.
        super.onBackPressed();
    }

    /**
     * 原帖时需要返回的数据信息
     */
    private void sentCommentResult() {
        // The comment count in the result is the one upDataResponse last stored in the model.
        Intent mIntent = new Intent();
        mIntent.putExtra(COMMENT_TEXT_KEY, mSameWeekYunshiModel.getCritic_number());
        mIntent.putExtra(COMMENT_POSITION_KEY, mCommentPosition);
        mIntent.putExtra(COLLECT_KEY, mSameWeekYunshiModel.getIs_collection());
        mIntent.putExtra(LIKE_KEY, mSameWeekYunshiModel.getIs_like());
        mIntent.putExtra(COLLECT_TEXT_KEY, mSameWeekYunshiModel.getCollection_number());
        mIntent.putExtra(LIKE_TEXT_KEY, mSameWeekYunshiModel.getLike_number());
        setResult(RESULT_OK, mIntent);
    }

    /**
     * 设置drawable
     * 
     * @param drawableId
     */
    final void loadIconDrawable(int drawableId) {
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set here
        // to the minimum size. Without them, the icon would not show.
        mIconDrawable = getResources().getDrawable(drawableId);
        mIconDrawable.setBounds(0, 0, mIconDrawable.getMinimumWidth(), mIconDrawable.getMinimumHeight());
    }

    /**
     * 提交点赞、收藏或取消的请求，dataAction 为请求的 action
     */
    final void postLikeAction(SameWeekYunshiModel model, final String dataAction) {
        // The id comes from the model passed in, not from mYunshiId.
        long yunshiId = model.getYunshi_id();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", dataAction);
        params.put("yunshi_id", String.valueOf(yunshiId));
        NetworkRequest.post("https://service.example/social_yunshi", params, SendCriticModel.class,
                new CommentLikeActionResponseListener(this, dataAction), new CommentLikeActionErrorListener(this));
    }

    /**
     * Puts the model, id and back number into the intent and starts the activity with
     * startActivity.
     */
    public static void launch(Context context, long mYunshiId, SameWeekYunshiModel model, int commentBackNum) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, CommunityCommentAvtivity.class);
        mIntent.putExtra(SAME_WEEK_YUNSHI_MODEL_KEY, model);
        mIntent.putExtra(YUNSHI_ID_KEY, mYunshiId);
        mIntent.putExtra(COMMENT_BACK_KEY, commentBackNum);
        context.startActivity(mIntent);
    }

    private void initIntentValue() {
        // Both extras default to 0 when missing.
        mYunshiId = getIntent().getLongExtra(YUNSHI_ID_KEY, 0);
        mCommentBackNum = getIntent().getIntExtra(COMMENT_BACK_KEY, 0);
        if (mCommentBackNum == 0) {
            // Read only on the model path. Otherwise the field keeps its empty initial model.
            mSameWeekYunshiModel = (SameWeekYunshiModel) getIntent().getSerializableExtra(SAME_WEEK_YUNSHI_MODEL_KEY);
            mCommentPosition = getIntent().getIntExtra(COMMENT_POSITION_KEY, 0);
        }
    }

    private void initView() {
        setmActionBarTtile(getString(R.string.comment_title));
        // initCritic binds the input bar and the emoji panel to the list view before the list is
        // set up.
        initCritic();
        mListView = (ListView) findViewById(R.id.lv_list);

        // Header and footer are added before setAdapter, which ListView required on older Android
        // versions.
        mListView.addHeaderView(initHeaderView());
        mListView.addFooterView(initListFooterView());
        mListView.setOnScrollListener(mOnScrollListener);
        mAdapter = new CriticListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * 发送评论数据
     */
    final void sendCriticDatas() {
        // The content is sent as the raw text of the box, and is_reply as the current mReplyFlag.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "insert_yunshi_critic");
        params.put("yunshi_id", String.valueOf(mSameWeekYunshiModel.getYunshi_id()));
        params.put("content", mEditText.getText().toString());
        params.put("is_reply", String.valueOf(mReplyFlag));
        // reply_critic_id is added only for replies. For a plain comment the server gets is_reply
        // 0 and no critic id.
        if (mReplyFlag == REPLY_TRUE) {
            params.put("reply_critic_id", String.valueOf(mCriticId));
        }
        NetworkRequest.post("https://service.example/social_yunshi", params, SendCriticModel.class,
                new SendCriticResponseListener(this), new IgnoreErrorListener(this));
    }

    final void hideInputMethod() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view has focus right now.
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);// 隐藏输入法
    }

    final void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * 发送评论后的响应
     */
    final void upSendDataResponse(SendCriticModel data) {
        // Status 0 triggers a REFRESH fetch, which pulls the new comment in front of the list
        // using mNewTime. Status 1 shows the server's message. Any other status does nothing.
        if (data.getStatus() == 0) {
            AndTools.showToast(getString(R.string.critic_yes));
            fechDatas(REFRESH_TYPE);
        } else if (data.getStatus() == 1) {
            AndTools.showToast(data.getMessage());
        }
    }

    /**
     * 评论内输入框处理事件
     */
    private void initCritic() {
        // 初始化表情面板内容
        FaceInputPanel.with(this).setFacePanel(findViewById(R.id.ll_facechoose))
                .setContentView(findViewById(R.id.lv_list))
                .setEditText((EditText) findViewById(R.id.new_et_content))
                .setToggleButton(findViewById(R.id.new_tv_cancel)).build();

        mCancel = (ImageButton) findViewById(R.id.new_tv_cancel);
        mSend = (Button) findViewById(R.id.new_tv_send);
        mEditText = (EditText) findViewById(R.id.new_et_content);
        // Focus and click on the box both go to listeners that are given the activity.
        mEditText.setOnFocusChangeListener(new LoginOnFocusListener(this));
        mEditText.setOnClickListener(new LoginOnClickListener(this));
        showInputMethod();
        mSend.setOnClickListener(new SendCommentClickListener(this));
    }

    /**
     * 加载更多view
     */
    private View initListFooterView() {
        // The footer holds a tips line, the load-more label, a progress bar and three no-data
        // labels, all of which fechDatas and upDataResponse switch on and off.
        View footerView = View.inflate(this, R.layout.listview_load_more_layout, null);
        myTips = (TextView) footerView.findViewById(R.id.tips);
        mLoadMore = (TextView) footerView.findViewById(R.id.load_more);
        mLoadMore.setText(R.string.load_more);
        mProgressBar = (ProgressBar) footerView.findViewById(R.id.progressbar);
        mNoData = (TextView) footerView.findViewById(R.id.no_data);

        mRightNoData = (TextView) footerView.findViewById(R.id.right_nodata);
        mLeftNoData = (TextView) footerView.findViewById(R.id.left_nodata);

        // Tapping anywhere on the footer goes to LoadMoreClickListener.
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        return footerView;
    }

    final void fechDatas(final int type) {
        // Shows the loading state before the request goes out. upDataResponse switches it back.
        myTips.setVisibility(View.GONE);
        mLoadMore.setText(R.string.loading);
        mProgressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_yunshi_critic");
        params.put("yunshi_id", String.valueOf(mYunshiId));
        params.put("refresh_type", String.valueOf(type));
        // GETDATA sends no critic_time. REFRESH and LOAD_MORE send the newest or oldest time
        // listed, e.g. refresh_type=2 with critic_time=mBeforeTime.
        if (type == REFRESH_TYPE) {
            params.put("critic_time", String.valueOf(mNewTime));
        } else if (type == LOAD_MORE_TYPE) {
            params.put("critic_time", String.valueOf(mBeforeTime));
        }

        NetworkRequest.post("https://service.example/social_yunshi", params, CommunityCriticModel.class,
                new CriticResponseListener(this, type), new LoadMoreErrorListener(this));
    }

    final void upDataResponse(CommunityCriticModel data, int type) {
        // Only status 0 changes the screen. For any other status, the footer stays as fechDatas
        // left it.
        if (data.getStatus() == 0) {
            // The comment count label and the model's comment count are updated even when the page
            // is empty.
            mTvCritic.setText(getString(R.string.comment_txt, data.getCritic_number()));
            mSameWeekYunshiModel.setCritic_number(data.getCritic_number());
            List<CommunityCriticListModel> dataCritic = data.getCritic_list();
            // An empty page shows the no-data labels and hides load-more. On a refresh or
            // load-more, the comments already listed are kept.
            if (dataCritic.size() != 0) {
                if (type == GETDATA_TYPE) {
                    mCommunityCriticListModel.clear();
                } else if (type == REFRESH_TYPE) {
                    // The new page absorbs the old list. With [C3,C2] listed and [C5,C4] arriving,
                    // the list becomes [C5,C4,C3,C2].
                    dataCritic.addAll(mCommunityCriticListModel);
                    mCommunityCriticListModel.clear();
                }
                mCommunityCriticListModel.addAll(dataCritic);
                // Both times are read from the merged list, so the next refresh and load-more
                // continue from its two ends.
                mBeforeTime = mCommunityCriticListModel.get(mCommunityCriticListModel.size() - 1).getCritic_time();
                mNewTime = mCommunityCriticListModel.get(0).getCritic_time();
                mAdapter.notifyDataSetChanged();

                mLoadMore.setVisibility(View.VISIBLE);
                mLoadMore.setText(R.string.load_more);

                myTips.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                mNoData.setVisibility(View.GONE);
                mRightNoData.setVisibility(View.GONE);
                mLeftNoData.setVisibility(View.GONE);
            } else {
                mLoadMore.setVisibility(View.GONE);

                myTips.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);

                mNoData.setVisibility(View.VISIBLE);
                mRightNoData.setVisibility(View.VISIBLE);
                mLeftNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the header view.
     */
    private View initHeaderView() {
        // Every header view is looked up once here and kept in fields for upDataListViewHeader.
        View headerView = View.inflate(this, R.layout.activity_community_comment_header_layout, null);
        mtoplayout = (RelativeLayout) headerView.findViewById(R.id.top_layout);
        mTouXiang = (ImageView) headerView.findViewById(R.id.touxiang);
        mName = (TextView) headerView.findViewById(R.id.tv_name);
        mTime = (TextView) headerView.findViewById(R.id.tv_time);
        // These two are read through CommonViewHolder.get, the others through findViewById.
        source = (TextView) CommonViewHolder.get(headerView, R.id.sourse);
        des = (TextView) CommonViewHolder.get(headerView, R.id.sourse_des);
        mScore = (TextView) headerView.findViewById(R.id.tv_score);
        mDistance = (TextView) headerView.findViewById(R.id.tv_distance);
        mYunshiName = (TextView) headerView.findViewById(R.id.tv_yunshi_name);
        mYunshiTags = (TextView) headerView.findViewById(R.id.tv_tags);
        mYunshiContent = (TextView) headerView.findViewById(R.id.tv_content);
        mDistancePlace = (TextView) headerView.findViewById(R.id.tv_distance_place);
        yunshiImg = (ImageView) headerView.findViewById(R.id.iv_photo);
        mCollectLayout = (LinearLayout) headerView.findViewById(R.id.collect_layout);
        // 点击评论框是弹出键盘
        mCommentLayout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
        mLikeLayout = (LinearLayout) headerView.findViewById(R.id.like_layout);
        mTvCollect = (TextView) headerView.findViewById(R.id.tv_collect);
        mTvLike = (TextView) headerView.findViewById(R.id.tv_like);
        mTvLikeNum = (TextView) headerView.findViewById(R.id.like_people_num);
        mTvCritic = (TextView) headerView.findViewById(R.id.tv_critic);
        // 点击评论框是关闭键盘
        mtoplayout.setOnClickListener(new FaceHideClickListener(this));
        // 点击查询菜谱
        CaipuSearch = (LinearLayout) headerView.findViewById(R.id.caipu_search_layout);
        caipu_content = (TextView) headerView.findViewById(R.id.caipu_content);

        mHListView = (HListView) headerView.findViewById(R.id.horizontal_list);
        // Tapping a liker avatar goes to LikeUserClickListener.
        mHListView.setOnItemClickListener(new LikeUserClickListener(this));
        mLikeAdapter = new CommentLikeAdapter();
        mHListView.setAdapter(mLikeAdapter);

        return headerView;
    }

    /**
     * A null token is skipped. HIDE_NOT_ALWAYS hides the keyboard only if the user did not force
     * it open.
     */
    final void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back first closes the emoji panel. It closes the screen only when hideFacePanel reports
     * nothing was hidden.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先收起表情面板
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFacePanel()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 评论列表 */
    class CriticListAdapter extends BaseAdapter {
        /**
         * Inside getView, this is the adapter, so the listeners built there receive the adapter.
         * This field holds the enclosing activity.
         */
        final CommunityCommentAvtivity activity = CommunityCommentAvtivity.this;

        @Override
        public int getCount() {
            return mCommunityCriticListModel.size();
        }

        @Override
        public Object getItem(int position) {
            return mCommunityCriticListModel.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Only a missing row inflates a new layout.
            if (convertView == null) {
                convertView = View.inflate(CommunityCommentAvtivity.this,
                        R.layout.activity_community_comment_item_activity, null);
            }

            CircleImageView touxiang = (CircleImageView) CommonViewHolder.get(convertView, R.id.touxiang);
            TextView name = (TextView) CommonViewHolder.get(convertView, R.id.tv_name);
            TextView time = (TextView) CommonViewHolder.get(convertView, R.id.tv_time);
            TextView content = (TextView) CommonViewHolder.get(convertView, R.id.tv_content);
            TextView replyUserName = (TextView) CommonViewHolder.get(convertView, R.id.tv_reply_user_name);

            CommunityCriticListModel dataCritic = mCommunityCriticListModel.get(position);
            displayImage(dataCritic.getImg(), touxiang);
            name.setText(dataCritic.getUsername());
            time.setText(AndTools.convertTime(dataCritic.getCritic_time(), CommunityCommentAvtivity.this));
            // A reply row starts with "回复：@ name" in colour and then appends the content. The name
            // is HTML-escaped before Html.fromHtml, so markup in a name shows as text. A null name
            // prints as "null" because of String.valueOf.
            if (dataCritic.getIs_reply() == REPLY_TRUE) {
                getString(R.string.reply_people, dataCritic.getReply_username());
                content.setText(Html.fromHtml("回复：<font color=#FA6175>@ "
                        + TextUtils.htmlEncode(String.valueOf(dataCritic.getReply_username())) + "</font>"));
                SpannableString spannableString = FaceDataSource.getInstance().getFaceSpannable(
                        CommunityCommentAvtivity.this, dataCritic.getContent());
                content.append(spannableString);
            } else {
                SpannableString spannableString = FaceDataSource.getInstance().getFaceSpannable(
                        CommunityCommentAvtivity.this, dataCritic.getContent());
                content.setText(spannableString);
            }

            // New listeners are built on every bind, so each one captures the row's current
            // position and comment.
            touxiang.setOnClickListener(new CriticUserClickListener(this, position));
            convertView.setOnClickListener(new ReplyCriticClickListener(this, position));
            convertView.setOnLongClickListener(new CriticDeleteLongClickListener(this, dataCritic, position));

            return convertView;
        }
    }

    /**
     * 滚动加载更多
     */
    final AbsListView.OnScrollListener mOnScrollListener = new ScrollLoadMoreListener(this);

    /** 评论业务操作回调 */
    public interface CommentActionCallback {

        public void onConfirm();

        public void onCancel();
    }

    private void showDialog(String title, String msg, String btnOKName, String btnCancelName,
            final CommentActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // btnOKName goes into the negative button slot, wired to the callback's listener.
        // btnCancelName goes into the positive slot.
        builder.setNegativeButton(btnOKName, new ConfirmDeleteClickListener(this, callback));
        builder.setPositiveButton(btnCancelName, new CancelDialogClickListener(this));
        builder.create().show();
    }

    /**
     * Asks for confirmation before deleting the comment at position.
     */
    final void showDeleteDialog(final int position) {
        showDialog(null, getString(R.string.sure_to_delete), getString(R.string.ok), getString(R.string.cancel_message),
                new DeleteCommentCallback(this, position));
    }

    /**
     * Both ids go in the request. The reply arrives as an AllResultModel.
     */
    private void deleteData(long yunshiId, long criticId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cancel_yunshi_critic");
        params.put("yunshi_id", String.valueOf(yunshiId));
        params.put("critic_id", String.valueOf(criticId));
        NetworkRequest.post("https://service.example/social_yunshi", params, AllResultModel.class,
                new DeleteCriticResponseListener(this), new DeleteCriticErrorListener(this));
    }

    /**
     * 删除评论
     * 
     * @param position
     */
    final void onDeleteClick(int position) {
        // The row is removed and the list redrawn before the server answers, so it disappears
        // whatever the outcome. The dialog opened here is left for the listeners to close.
        mDialog = AndTools.showProgress(this, null, getString(R.string.deleting), true, true);
        CommunityCriticListModel dataCritic = mCommunityCriticListModel.get(position);
        mCommunityCriticListModel.remove(position);
        mAdapter.notifyDataSetChanged();
        // The post id comes from mSameWeekYunshiModel, and the comment id from the entry removed
        // above.
        deleteData(mSameWeekYunshiModel.getYunshi_id(), dataCritic.getCritic_id());
    }

    /** 赞列表 */
    class CommentLikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCommentLikeModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mCommentLikeModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CommunityCommentAvtivity.this, R.layout.comment_header_item_layout, null);
            }

            CircleImageView touxiang = (CircleImageView) CommonViewHolder.get(convertView, R.id.touxiang);

            // Each liker row shows only the avatar image.
            CommentLikeListModel liker = mCommentLikeModels.get(position);
            displayImage(liker.getImg(), touxiang);
            return convertView;
        }
    }

    private void displayImage(String url, ImageView imageView) {
        // Every image on this screen loads through ImageLoader with the same options and an
        // ImageLoadListener.
        ImageLoader.getInstance().displayImage(url, imageView, mPosterImageOption, new ImageLoadListener(this));
    }

    /**
     * 海报图片下载显示参数
     */
    private final DisplayImageOptions mPosterImageOption = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.null_bg).showImageForEmptyUri(R.drawable.null_bg).cacheInMemory().cacheOnDisc()
            .build();
}
