/*
 * Shows the user's girth history as a line chart and lets them record a new value. onCreate builds
 * the views, then getData fetches the list from the profile endpoint, and its reply feeds
 * initChart. initChart gives every calendar day its own x label and splits the points into solid
 * runs of consecutive days, joined by dashed segments across gaps. The add link reveals an input
 * row, lis sends a valid number through setData, and setData updates the stored profile on success
 * and then calls getData again so the chart redraws.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pwel.pwel.PWApplication;
import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.FuweiEntiy;
import com.android.pwel.pwel.model.OneFuweiEntity;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import java.util.Map;

/**
 * 健康资料腹围Activity
 */
public class ProfileFuweiActivity extends BaseActivity {
    private ImageButton quit_above;
    private RelativeLayout add_records_layout;
    private EditText add_records_text;
    private TextView add_records;
    private TextView add_records_btn;
    private TextView fuwei;
    private TextView fuwei_Unit;
    /**
     * Holds the newest list from the server; each reply clears and refills it before it is handed
     * to initChart.
     */
    private ArrayList<OneFuweiEntity> Myfuwei = null;
    /**
     * fuwei_list, xVals, yVals and dataSets are working buffers for initChart; initView creates
     * them once and initChart clears them at its start, and yVals is replaced by a fresh list
     * whenever a run of consecutive days breaks.
     */
    ArrayList<OneFuweiEntity> fuwei_list = null;
    ArrayList<Entry> yVals = null;
    ArrayList<String> xVals = null;
    ArrayList<LineDataSet> dataSets = null;

    private LineChart chart;

    /**
     * Starts this screen with no extras; everything it shows is fetched after onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProfileFuweiActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weight screen uses the same layout; initView overwrites its title and unit text for
        // girth.
        setContentView(R.layout.profile_tizhong_dialog_layout);
        initView();
        // initView must run first, because getData's callbacks use chart and Myfuwei, which
        // initView creates.
        getData();
    }

    /**
     * Turns a time in seconds into an x label: "dd/MM" normally, but on the first of a month the
     * month alone, so 1 March gives "03月" and 2 March gives "02/03"; the factor 1000 converts to
     * the milliseconds Date expects.
     */
    public String getStrTime(long lcc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        SimpleDateFormat month_start = new SimpleDateFormat("MM月");
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        if (re_StrTime.startsWith("01")) {
            re_StrTime = month_start.format(new Date(lcc_time * 1000L));
        }
        return re_StrTime;
    }

    public void initView() {
        chart = (LineChart) findViewById(R.id.chart);
        chart.setNoDataTextDescription("正在加载");
        chart.setDescription("");
        // 允许触摸图表
        chart.setTouchEnabled(true);

        // 启用拖动手势将它设置为true。拖动手势只能进行在当isdragxenabled()或isdragyenabled()返回true。
        chart.setDragEnabled(true);

        chart.setScaleEnabled(true); // 如果设置为true，两轴可以放大和缩小。默认:真

        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));// 设置背景色
        chart.setDrawBorders(false);// 是否开启绘制边框

        // 关闭双指同时缩放两轴，两轴可分别缩放
        chart.setPinchZoom(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.normal_gray));
        xAxis.setGridColor(getResources().getColor(R.color.normal_gray));
        xAxis.setLabelsToSkip(0);
        xAxis.setAvoidFirstLastClipping(false);

        YAxis lAxis = chart.getAxisLeft();
        YAxis rAxis = chart.getAxisRight();

        lAxis.setDrawGridLines(false);
        // Both y axes are hidden, so values are read only from the plotted points.
        lAxis.setEnabled(false);
        rAxis.setDrawGridLines(false);
        rAxis.setEnabled(false);

        chart.setBorderWidth(0f);
        // add data
        LineData data = new LineData();
        // An empty LineData is set until the server replies, and the no-data text set above shows
        // while loading.
        chart.setData(data);
        Myfuwei = new ArrayList<OneFuweiEntity>();
        fuwei_list = new ArrayList<OneFuweiEntity>();
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        dataSets = new ArrayList<LineDataSet>();
        fuwei = (TextView) findViewById(R.id.tizhong);
        fuwei_Unit = (TextView) findViewById(R.id.tizhong_Unit);
        // Replaces the shared layout's weight labels with the girth title and unit.
        fuwei.setText(R.string.fuwei);
        fuwei_Unit.setText(R.string.fuwei_Unit);
        quit_above = (ImageButton) findViewById(R.id.quit_above);
        quit_above.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        add_records = (TextView) findViewById(R.id.add_record);
        // listener only opens the input row; lis on add_records_btn is what sends the value.
        add_records.setOnClickListener(listener);
        add_records_layout = (RelativeLayout) findViewById(R.id.add_record_layout);
        add_records_text = (EditText) findViewById(R.id.add_records_text);
        add_records_btn = (TextView) findViewById(R.id.add_record_btn);
        add_records_btn.setOnClickListener(lis);
    }

    /**
     * Builds the chart from records that must be in time order, as the day-gap logic assumes. For
     * each record, days is its gap in calendar days from the previous record (1 for the first),
     * and that many labels are appended ending at the record's day, so mindex becomes the record's
     * x index. Example: records on days D, D+1 and D+4 give labels D to D+4 with points at 0, 1
     * and 4. Points 0 and 1 form a solid red set, a dashed set runs from 1 to 4, and the point at
     * 4 starts a new run.
     */
    public void initChart(ArrayList<OneFuweiEntity> list) {
        // The buffers are emptied first, so each redraw after a save starts from scratch and old
        // labels or sets do not pile up.
        chart.removeAllViews();
        fuwei_list.clear();
        xVals.clear();
        yVals.clear();
        dataSets.clear();
        fuwei_list.addAll(list);
        int mindex = -1;
        float mLastTime = 0;
        for (int i = 0; i < fuwei_list.size(); i++) {
            int days = 1;
            if (mindex > -1) {
                // Both times go through AndTools to a string and back. The difference is divided
                // by the milliseconds in a day and rounded, so records at different times of day
                // still count as whole days apart.
                days = (int) Math.round((AndTools.getTime(AndTools.getStrTime(fuwei_list.get(i).getTime()))
                        - AndTools.getTime(AndTools.getStrTime(mLastTime))) / 86400000.0);
            }
            // Labels for skipped days are filled in backwards from the record's date, one day of
            // seconds per step, so the axis has a label for every day.
            for (int j = days - 1; j >= 0; j--) {
                xVals.add(getStrTime((long) fuwei_list.get(i).getTime() - j * 3600 * 24));
                mindex++;
            }
            // A record on the day after the previous one extends the current solid run.
            if (days == 1) {
                yVals.add(new Entry(fuwei_list.get(i).getFuwei(), mindex));
            } else {
                // The closed run becomes a set only if it has at least two points; a single point
                // still appears as the end of a dashed segment.
                if (yVals.size() > 1) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    set1.setCircleColor(getResources().getColor(R.color.red));
                    set1.setColor(getResources().getColor(R.color.red));
                    set1.setFillColor(getResources().getColor(R.color.red));
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                }
                ArrayList<Entry> jianduan = new ArrayList<Entry>();
                // The dashed segment starts at the last point of the closed run and ends at this
                // record, bridging the missing days.
                jianduan.add(yVals.get(yVals.size() - 1));
                jianduan.add(new Entry(fuwei_list.get(i).getFuwei(), mindex));
                LineDataSet set1 = new LineDataSet(jianduan, "");
                set1.enableDashedLine(10f, 10f, 0f);
                set1.setCircleColor(getResources().getColor(R.color.red));
                set1.setColor(getResources().getColor(R.color.black));
                set1.setFillColor(getResources().getColor(R.color.normal_gray));
                set1.setDrawFilled(true);
                dataSets.add(set1);
                yVals = new ArrayList<Entry>();
                // The current record begins the next solid run.
                yVals.add(new Entry(fuwei_list.get(i).getFuwei(), mindex));
            }
            mLastTime = fuwei_list.get(i).getTime();
        }
        // Closes the final run the same way the loop closes earlier runs.
        if (yVals.size() > 1) {
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setCircleColor(getResources().getColor(R.color.red));
            set1.setColor(getResources().getColor(R.color.red));
            set1.setFillColor(getResources().getColor(R.color.red));
            set1.setDrawFilled(true);
            dataSets.add(set1);
        }
        LineData lineData = new LineData(xVals, dataSets);
        chart.setData(lineData);
        chart.getLegend().setEnabled(false);
        // A minimum x scale of label count / 4 keeps about four days across the screen; for
        // example, 20 labels give a scale of 5.
        float xcale = lineData.getXValCount() / 4.0f;
        chart.setScaleMinima(xcale, 1f);
        // 允许x方向缩放
        chart.setScaleXEnabled(true);
        // 允许Y方向缩放
        chart.setScaleYEnabled(true);
        // Centering on index count - 4 moves the view to the latest days instead of the oldest.
        chart.centerViewTo((lineData.getXValCount() - 4), 0.0f, YAxis.AxisDependency.LEFT);
        chart.invalidate();
    }

    /**
     * Requests the girth list. A reply replaces Myfuwei and redraws the chart, while a failure
     * only switches the no-data text to the network error message.
     */
    public void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_fuwei_list");
        NetworkRequest.post("https://app-host.example/account/profile/", params, FuweiEntiy.class, new Response.Listener<FuweiEntiy>() {

            @Override
            public void onResponse(FuweiEntiy response) {
                Myfuwei.clear();
                Myfuwei.addAll(response.getFuwei_list());
                initChart(Myfuwei);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                chart.setNoDataTextDescription(getString(R.string.network_error));
                chart.invalidate();
            }
        });
    }

    /**
     * Posts the typed text as the new girth; the callback must run after initView, since it uses
     * the input row views.
     */
    public void setData(String str) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "set_fuwei");
        params.put("fuwei", str);
        NetworkRequest.post("https://app-host.example/account/profile/", params, FuweiEntiy.class, new Response.Listener<FuweiEntiy>() {

            @Override
            public void onResponse(FuweiEntiy response) {
                // The profile takes the new girth and the form closes only once the server has
                // kept it; otherwise the form stays open with the value.
                if (response.getStatus() == 0) {
                    PWApplication.getApplication().getCurrentUserProfile().setFuwei(Float.valueOf(str));
                    add_records_layout.setVisibility(View.INVISIBLE);
                    add_records.setVisibility(View.VISIBLE);
                } else {
                    AndTools.showToast(R.string.add_food_no);
                }
                // Reloads the list after a reply of either status, so the chart shows what the
                // server holds; a network error shows a toast and does not reload.
                getData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AndTools.showToast(R.string.network_error);
            }
        });
    }

    /**
     * Sends the typed value only when StringUtils.isFloat accepts it; otherwise the click does
     * nothing and the input row stays open.
     */
    View.OnClickListener lis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (add_records_text.getText().toString() != null
                    && StringUtils.isFloat(add_records_text.getText().toString())) {
                setData(add_records_text.getText().toString());
            }

        }
    };
    /**
     * Swaps the add link for the input row and clears any earlier entry, so each entry starts
     * empty.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            add_records.setVisibility(View.INVISIBLE);
            add_records_layout.setVisibility(View.VISIBLE);
            add_records_text.setText("");
        }
    };

}
