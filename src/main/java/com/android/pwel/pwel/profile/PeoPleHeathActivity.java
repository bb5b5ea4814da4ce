/*
 * Shows a health screen with a horizontal list of symptoms and two day-by-day line charts, one for
 * weight (tizhong) and one for fuwei. Each dataset is loaded by a POST to the same profile
 * endpoint, told apart only by its action value. onCreate binds the views first, then starts three
 * independent requests whose callbacks refill the shared list fields and redraw the matching
 * widget. Clicks open child screens for a result; onActivityResult either posts a new value,
 * followed by a refetch so the chart follows the server, or reloads the symptoms. The chart
 * builders turn dated records into one x label per calendar day, drawing solid runs for
 * consecutive days and dashed segments across gaps.
 */
package com.android.pwel.pwel.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.food.TextListAdapter;
import com.android.pwel.pwel.model.FuweiEntiy;
import com.android.pwel.pwel.model.OneFuweiEntity;
import com.android.pwel.pwel.model.OneTizhongEntity;
import com.android.pwel.pwel.model.TizhongEntiy;
import com.android.pwel.pwel.model.ZhengZhuangListModel;
import com.android.pwel.pwel.model.ZhengZhuangModel;
import com.android.pwel.pwel.nutritional.JsWebviewActivity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.HListView;
import com.android.pwel.pwel.widget.ItemAdapterView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Symptom names and their page URLs are kept in two parallel lists filled by the same index, so a
 * position in the horizontal list maps directly to the URL opened on click.
 */
public class PeoPleHeathActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mPeopleZhengzhuangLayout;
    /**
     * Request codes passed to the child screens and matched again in onActivityResult.
     */
    public static final int REQUST_ZHENGZHAUNG_LIST = 10031;
    public static final int REQUST_WEIGHT = 10032;
    public static final int REQUST_FUWEI = 10033;
    private HListView mListView;
    TextListAdapter mSymptomAdapter;
    LineChart mWeightChart;
    LineChart mFuweiChart;
    /**
     * Null until getWeight creates it; the fetch callback clears and refills this list, so
     * getWeight must run before any getWeightData call.
     */
    ArrayList<OneTizhongEntity> mMytizhong = null;
    ArrayList<OneFuweiEntity> mMyFuwei = null;
    List<ZhengZhuangListModel> mZhengZhuangListModels = new ArrayList<ZhengZhuangListModel>();
    ArrayList<String> mZhengZhuangList = new ArrayList<String>();
    ArrayList<String> mZhengZhuangUrlList = new ArrayList<String>();
    private TextView mAddWeightTv;
    private TextView mAddFuweiTv;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PeoPleHeathActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getWeight and getFuwei, because setChartData dereferences the
        // chart fields that initView assigns.
        setContentView(R.layout.activity_people_health_layout);
        initIntenValue();
        initTitle();
        initView();
        getWeight();
        getFuwei();
        getZhengZhuangListData();
    }

    private void getFuwei() {
        // Shows the placeholder and an empty LineData until the response arrives.
        setChartData(mFuweiChart);
        mMyFuwei = new ArrayList<OneFuweiEntity>();
        getFuweiData();
    }

    final void getFuweiData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "get_fuwei_list");
        NetworkRequest.post("https://api.example/account/profile/", map, FuweiEntiy.class, new Response.Listener<FuweiEntiy>() {
            @Override
            public void onResponse(FuweiEntiy response) {
                // Cleared first because this fetch is repeated after every saved value, and the
                // list must be replaced, not appended to.
                mMyFuwei.clear();
                mMyFuwei.addAll(response.getFuwei_list());
                initFuweiChart(mMyFuwei, mFuweiChart);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mFuweiChart.setNoDataTextDescription(getString(R.string.network_error));
                mFuweiChart.invalidate();
            }
        });
    }

    private void getWeight() {
        setChartData(mWeightChart);
        mMytizhong = new ArrayList<OneTizhongEntity>();
        getWeightData();
    }

    private void initTitle() {
        setmActionBarTtile(getString(R.string.profile_people_health));
    }

    private void getZhengZhuangListData() {
        final ProgressDialog dialog = AndTools.showProgress(this, "", getString(R.string.loading), true, true);
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "get_zhengzhuang_list");
        NetworkRequest.post("https://api.example/account/profile/", map, ZhengZhuangModel.class, new Response.Listener<ZhengZhuangModel>() {
            @Override
            public void onResponse(ZhengZhuangModel response) {
                // The dialog is dismissed for any status. The error listener dismisses it on a
                // failed request.
                try {
                    AndTools.dismissDialog(dialog);
                } catch (Exception e) {
                    Log.e("ghj", "progressDialogeeeeeee");
                }
                // Only status 0 is handled; any other status leaves the lists and the adapter
                // untouched.
                if (response.getStatus() == 0) {
                    // All three lists are cleared together so the name and URL lists stay aligned
                    // by index.
                    mZhengZhuangList.clear();
                    mZhengZhuangUrlList.clear();
                    mZhengZhuangListModels.clear();
                    List<ZhengZhuangListModel> zhengzhuangList = response.getZhengzhuang_list();
                    if (zhengzhuangList != null && zhengzhuangList.size() > 0) {
                        mZhengZhuangListModels.addAll(zhengzhuangList);
                        upDateList(mZhengZhuangListModels);
                    }
                    // Runs even when the server list is empty, so an empty answer also empties the
                    // shown list.
                    mSymptomAdapter.setItems(mZhengZhuangList);
                    mSymptomAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    AndTools.dismissDialog(dialog);
                } catch (Exception e) {
                    Log.e("ghj", "progressDialogeeeeeee");
                }
            }
        });
    }

    /**
     * Appends each model's name and URL at the same index into the field lists, which the caller
     * has just cleared; for example, two models give names at 0 and 1 and their URLs at 0 and 1.
     * The parameter shadows the field of the same name.
     */
    final void upDateList(List<ZhengZhuangListModel> mZhengZhuangListModels) {
        int size = mZhengZhuangListModels.size();
        for (int i = 0; i < size; i++) {
            ZhengZhuangListModel mZhengZhuangListModel = mZhengZhuangListModels.get(i);
            String desc = mZhengZhuangListModel.getZhengzhuang();
            String url = mZhengZhuangListModel.getUrl();
            mZhengZhuangList.add(i, desc);
            mZhengZhuangUrlList.add(i, url);
        }
    }

    private void initIntenValue() {

    }

    private void initView() {
        mPeopleZhengzhuangLayout = (RelativeLayout) findViewById(R.id.zhengzhuang_layout);
        mListView = (HListView) findViewById(R.id.zhengzhuang_list);
        mSymptomAdapter = new TextListAdapter(PeoPleHeathActivity.this);
        mListView.setAdapter(mSymptomAdapter);
        mPeopleZhengzhuangLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(new ItemAdapterView.ItemClickListener() {
            @Override
            public void onItemClick(ItemAdapterView<?> adapterView, View view, int i, long l) {
                // i is the clicked position, valid for the URL list because both lists are built
                // in the same loop.
                JsWebviewActivity.launch(PeoPleHeathActivity.this, mZhengZhuangUrlList.get(i), null);
            }
        });

        mWeightChart = (LineChart) findViewById(R.id.chart_weight);
        mFuweiChart = (LineChart) findViewById(R.id.chart_fuwei);
        mAddWeightTv = (TextView) findViewById(R.id.add_weight_tv);
        mAddFuweiTv = (TextView) findViewById(R.id.add_fuwei_tv);
        mAddFuweiTv.setOnClickListener(this);
        mAddWeightTv.setOnClickListener(this);
    }

    final void getWeightData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "get_tizhong_list");
        NetworkRequest.post("https://api.example/account/profile/", map, TizhongEntiy.class, new Response.Listener<TizhongEntiy>() {
            @Override
            public void onResponse(TizhongEntiy response) {
                mMytizhong.clear();
                mMytizhong.addAll(response.getTizhong_list());
                initWeightChart(mMytizhong, mWeightChart);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mWeightChart.setNoDataTextDescription(getString(R.string.network_error));
                mWeightChart.invalidate();
            }
        });
    }

    private void setChartData(LineChart mChart) {
        // This text is shown while the chart holds the empty data set below.
        mChart.setNoDataTextDescription("正在加载");
        mChart.setDescription("");
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        mChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        mChart.setHighlightIndicatorEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.normal_gray));
        xAxis.setGridColor(getResources().getColor(R.color.normal_gray));
        xAxis.setTextSize(8f);
        // Skipping no labels draws one label per day; the scale set after loading limits how many
        // days fit on screen.
        xAxis.setLabelsToSkip(0);
        xAxis.setAvoidFirstLastClipping(false);

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();

        leftAxis.setDrawGridLines(false);
        // Both y axes are hidden, so only the lines and the day labels are drawn.
        leftAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        mChart.setBorderWidth(0);

        LineData data = new LineData();
        mChart.setData(data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the child screen, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUST_WEIGHT:
                    // Both measures are read from the same extra key; a missing extra gives 0,
                    // sent as "0.0", and 52.5 is sent as "52.5".
                    String weightResult = String.valueOf(data.getDoubleExtra("result_weight", 0));
                    setWeightData(weightResult);
                    break;
                case REQUST_FUWEI:
                    String fuweiResult = String.valueOf(data.getDoubleExtra("result_weight", 0));
                    setFuweiData(fuweiResult);
                    break;
                case REQUST_ZHENGZHAUNG_LIST:
                    upDateZhengZhuangList(data);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Posts the value as text; the toast appears only for status 0, but the list is refetched
     * after any response.
     */
    private void setFuweiData(String fuweiResult) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "set_fuwei");
        map.put("fuwei", fuweiResult);
        NetworkRequest.post("https://api.example/account/profile/", map, FuweiEntiy.class, new Response.Listener<FuweiEntiy>() {
            @Override
            public void onResponse(FuweiEntiy response) {
                if (response.getStatus() == 0) {
                    AndTools.showToast(R.string.add_food_yes);
                }
                // The refetch redraws the chart from the server's list rather than adding the
                // point locally.
                getFuweiData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndTools.showToast(R.string.network_error);
            }
        });
    }

    private void setWeightData(String weightResult) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "set_tizhong");
        map.put("tizhong", weightResult);
        NetworkRequest.post("https://api.example/account/profile/", map, TizhongEntiy.class, new Response.Listener<TizhongEntiy>() {
            @Override
            public void onResponse(TizhongEntiy response) {
                if (response.getStatus() == 0) {
                    AndTools.showToast(R.string.add_food_yes);
                }
                getWeightData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AndTools.showToast(R.string.network_error);
            }
        });
    }

    private void upDateZhengZhuangList(Intent data) {
        // Missing extra defaults to 0; symptoms are reloaded only when the child reports
        // RESULT_CHANGED.
        int result = data.getIntExtra("result_key", 0);
        if (result == ZhengZhuangActivity.RESULT_CHANGED) {
            getZhengZhuangListData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zhengzhuang_layout:
                // The current name list is handed to the symptom screen.
                ZhengZhuangActivity.launchForResult(PeoPleHeathActivity.this, REQUST_ZHENGZHAUNG_LIST, mZhengZhuangList);
                break;
            case R.id.add_weight_tv:
                // Both measures use the same input screen, and the request code decides which post
                // follows.
                ChangePeopleHealthNumActivity.launchForResult(PeoPleHeathActivity.this, REQUST_WEIGHT);
                break;
            case R.id.add_fuwei_tv:
                ChangePeopleHealthNumActivity.launchForResult(PeoPleHeathActivity.this, REQUST_FUWEI);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the chart from records in list order, assuming each getTime value is in seconds.
     * Each record adds one or more day labels and one point, and a gap of more than one day closes
     * the current solid run and adds a dashed two-point segment.
     */
    public void initWeightChart(ArrayList<OneTizhongEntity> tizhongList, LineChart mChart) {
        // Drops the previous data so a refetch redraws from scratch.
        mChart.clear();
        //初始化数据
        ArrayList<OneTizhongEntity> mOriginData = new ArrayList<OneTizhongEntity>();
        mOriginData.addAll(tizhongList);
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<LineDataSet> dataset = new ArrayList<LineDataSet>();
        // Starts at -1 so the first label added moves it to index 0.
        int xIndex = -1; //X轴j
        float lastData = 0; //前一个数据的时间  单位秒
        for (int i = 0; i < mOriginData.size(); i++) {
            float data = tizhongList.get(i).getTizhong();
            // 判断是否有数据丢失，如果一天里没有数据，就不画这一部分的线
            // 如果i为0,也就是第一个数据，那么前面一天的数据肯定是有的不用管，所以用上一天数据的时间戳就是秒
            int timelose = 1;
            // False only for the first record, so the first record always takes the timelose == 1
            // branch and seeds vals1.
            if (xIndex > -1) {
                // Calendar days from the previous record's date to this one's, with both times in
                // seconds. For example, a previous record on the 10th and this one on the 13th
                // gives 3, and 23:00 on the 10th to 08:00 on the 11th gives 1.
                timelose = (int) Math.round((AndTools.getTime(AndTools.getStrTime(mOriginData.get(i).getTime()))
                        - AndTools.getTime(AndTools.getStrTime(lastData))) / 86400000.0);
                // 判定为当前时间(5/12+1)-上一个数据时间(5/10) =3.
            }

            // 在这里获得了知道了给X坐标从xindex开始塞多少个内容
            for (int j = timelose - 1; j >= 0; j--) {
                // Adds one label per day ending at this record: with timelose 3 and time T, the
                // labels are T-2 days, T-1 day and T, and xIndex ends on T. With timelose 0 (two
                // records on one day), no label is added, xIndex stays put, and the else branch
                // below draws a dashed segment at the same x.
                xVals.add(getStrTime((long) mOriginData.get(i).getTime() - j * 3600 * 24));
                xIndex++;
            }
            if (timelose == 1) { // 如果没有数据丢失timelose等于1，直接把这一个时间的数据画上去
                // A consecutive day extends the current solid run.
                vals1.add(new Entry(data, xIndex));
            } else { //如果有数据丢失，就把以前的线装入画线的集合里面，然后画

                // A run holding a single point gets no solid set, but its point still starts the
                // dashed link below.
                if (vals1.size() > 1) {//如果坐标点的集合大于1才添加到dataset
                    LineDataSet set1 = new LineDataSet(vals1, ""); // 直接以vals1为坐标的数据创建折线LineDataSet。
                    set1.setCircleColor(getResources().getColor(R.color.weight_bg));
                    set1.setColor(getResources().getColor(R.color.weight_bg));
                    set1.setFillColor(getResources().getColor(R.color.white));
                    set1.setDrawFilled(true);
                    dataset.add(set1);
                }
                //然后把丢失数据的线画上去
                ArrayList<Entry> vallo = new ArrayList<Entry>();
                // vals1 is never empty here: the first record seeds it, and every gap branch
                // reseeds it with its own point.
                Entry z = vals1.get(vals1.size() - 1);
                vallo.add(z);
                vallo.add(new Entry(data, xIndex));
                LineDataSet lose = new LineDataSet(vallo, "");
                // Dashes are 10 units drawn and 10 units blank, with no phase offset.
                lose.enableDashedLine(10f, 10f, 0f);
                lose.setCircleColor(getResources().getColor(R.color.weight_bg));
                lose.setColor(getResources().getColor(R.color.black));
                lose.setFillColor(getResources().getColor(R.color.white));
                lose.setDrawFilled(true);
                dataset.add(lose);
                // 画完丢失线以后，就清空坐标集合，因为有丢失，所以这里头重新开始画，
                vals1 = new ArrayList<Entry>();
                // 并把丢失数据的后一个点继续装进去，以便和下一个数据连接
                vals1.add(new Entry(data, xIndex));
            }
            // The previous record's time, used for the next day difference.
            lastData = mOriginData.get(i).getTime();
        }
        // 最后的一个数据画完了的线在这里装进去画出来
        if (vals1.size() > 1) {
            // The last run is only added here, since the loop adds solid sets only when a gap
            // closes them.
            LineDataSet set1 = new LineDataSet(vals1, "");
            set1.setCircleColor(getResources().getColor(R.color.weight_bg));
            set1.setColor(getResources().getColor(R.color.weight_bg));
            set1.setFillColor(getResources().getColor(R.color.white));
            set1.setDrawFilled(true);
            dataset.add(set1);
        }
        // The x labels hold one entry per calendar day, and each Entry's x index points into them.
        LineData data = new LineData(xVals, dataset);

        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        // Sets the minimum zoom so that about ten days fill the width; for example, 30 labels give
        // a scale of 3.
        mChart.setScaleMinima(data.getXValCount() / 10f, 1f);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.animateY(500);
        mChart.setDoubleTapToZoomEnabled(false);

        // Centers on the last index so the newest days are in view when the chart opens.
        mChart.centerViewTo(data.getXValCount(), 0, YAxis.AxisDependency.LEFT);
        mChart.invalidate();
    }

    /**
     * 画出腹围曲线，按天排列
     */
    public void initFuweiChart(ArrayList<OneFuweiEntity> fuweiList, LineChart mChart) {
        // Same day-by-day layout as the weight chart, with fuwei values and colors.
        mChart.removeAllViews();
        //初始化数据
        ArrayList<OneFuweiEntity> mOriginData = new ArrayList<OneFuweiEntity>();
        mOriginData.clear();
        mOriginData.addAll(fuweiList);
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<LineDataSet> dataset = new ArrayList<LineDataSet>();
        dataset.clear();
        xVals.clear();
        vals1.clear();
        int xIndex = -1; //X轴j
        float lastData = 0; //前一个数据的时间  单位秒
        for (int i = 0; i < mOriginData.size(); i++) {
            float data = mOriginData.get(i).getFuwei();
            // 判断是否有数据丢失，如果一天里没有数据，就不画这一部分的线
            // 如果i为0,也就是第一个数据，那么前面一天的数据肯定是有的不用管，所以用上一天数据的时间戳就是秒
            int timelose = 1;
            if (xIndex > -1) {
                // Day difference between this record's date and the previous one's, rounded like
                // the weight chart.
                timelose = (int) Math.round((AndTools.getTime(AndTools.getStrTime(mOriginData.get(i).getTime()))
                        - AndTools.getTime(AndTools.getStrTime(lastData))) / 86400000.0);
                // 判定为当前时间-上一个数据时间=相隔的天数
            }

            // 在这里获得了知道了给X坐标从xindex开始塞多少个内容
            for (int j = timelose - 1; j >= 0; j--) {
                // Adds one label per calendar day up to this record; time is in seconds, so each
                // day steps back 86400.
                xVals.add(getStrTime((long) mOriginData.get(i).getTime() - j * 3600 * 24));
                xIndex++;
            }
            if (timelose == 1) { // 如果没有数据丢失timelose等于1，直接把这一个时间的数据画上去
                vals1.add(new Entry(data, xIndex));
            } else { //如果有数据丢失，就把以前的线装入画线的集合里面，然后画

                if (vals1.size() > 1) {//如果坐标点的集合大于1才添加到dataset
                    LineDataSet set1 = new LineDataSet(vals1, ""); // 直接以vals1为坐标的数据创建折线LineDataSet。
                    set1.setCircleColor(getResources().getColor(R.color.fuwei_bg));
                    set1.setColor(getResources().getColor(R.color.fuwei_bg));
                    set1.setFillColor(getResources().getColor(R.color.white));
                    set1.setDrawFilled(true);
                    dataset.add(set1);
                }
                //然后把丢失数据的线画上去
                ArrayList<Entry> vallo = new ArrayList<Entry>();
                Entry z = vals1.get(vals1.size() - 1);
                vallo.add(z);
                vallo.add(new Entry(data, xIndex));
                LineDataSet lose = new LineDataSet(vallo, "");
                lose.enableDashedLine(10f, 10f, 0f);
                lose.setCircleColor(getResources().getColor(R.color.fuwei_bg));
                lose.setColor(getResources().getColor(R.color.black));
                lose.setFillColor(getResources().getColor(R.color.white));
                lose.setDrawFilled(true);
                dataset.add(lose);
                // 画完丢失线以后，就清空坐标集合，因为有丢失，所以这里头重新开始画，
                vals1 = new ArrayList<Entry>();
                // 并把丢失数据的后一个点继续装进去，以便和下一个数据连接
                vals1.add(new Entry(data, xIndex));
            }
            lastData = mOriginData.get(i).getTime();
        }
        // 最后的一个数据画完了的线在这里装进去画出来
        if (vals1.size() > 1) {
            LineDataSet set1 = new LineDataSet(vals1, "");
            set1.setCircleColor(getResources().getColor(R.color.fuwei_bg));
            set1.setColor(getResources().getColor(R.color.fuwei_bg));
            set1.setFillColor(getResources().getColor(R.color.white));
            set1.setDrawFilled(true);
            dataset.add(set1);
        }
        LineData data = new LineData(xVals, dataset);

        mChart.setData(data);
        mChart.getLegend().setEnabled(false);
        mChart.setScaleMinima(data.getXValCount() / 10f, 1f);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.animateY(500);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.centerViewTo(data.getXValCount(), 0, YAxis.AxisDependency.LEFT);
        mChart.invalidate();
    }

    /**
     * Formats a time in seconds as a day/month label; for example, the 12th of May gives "12/05".
     */
    public String getStrTime(long cc) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("MM月");
        res = simpleDateFormat.format(new java.util.Date(cc * 1000L));
        // Under "dd/MM", only the first day of a month starts with "01", so month starts show a
        // month label instead, such as "05月".
        if (res.startsWith("01")) {
            res = simpleDateFormatYear.format(new java.util.Date(cc * 1000L));
        }
        return res;
    }
}
