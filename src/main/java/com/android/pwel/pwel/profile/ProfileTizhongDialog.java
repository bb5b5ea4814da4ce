/*
 * Shows a full-screen popup whose line chart plots a list of tizhong values fetched from the
 * server, one point per entry in list order. The constructor builds and styles the chart in
 * initView, then starts the request in getData. Only after that does it configure the window and
 * attach the inflated view. When the request succeeds, the response goes to initChart, which fills
 * the chart and sets the zoom. When it fails, nothing happens, so the chart keeps showing its
 * no-data text.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListPopupWindow;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.OneTizhongEntity;
import com.android.pwel.pwel.model.TizhongEntiy;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.pwel.pwel.widget.DDPopupWindow;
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
 * 体重页面 以折线图展示体重变化
 */
public class ProfileTizhongDialog extends DDPopupWindow {
    /**
     * Needed for resources such as colors; initView reads it, so it is set before initView runs.
     */
    private Context mcontext;
    private LineChart chart;
    private LayoutInflater mLayoutInflater;
    private View mView;

    /**
     * initView must run before getData, because the response callback draws into chart.
     * setContentView comes last, so mView is already inflated when it is attached.
     */
    public ProfileTizhongDialog(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        this.mcontext = context;
        initView();
        getData();
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(mView);
    }

    /**
     * Takes a Unix time in seconds and multiplies it by 1000 for Date, then formats it as
     * day/month in the default time zone. For example, 86400 gives "02/01" in a UTC zone.
     */
    public String getStrTime(long lcc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    /**
     * Inflates the layout with no parent and styles the chart. Both Y axes are disabled, so only
     * the X-axis date labels and the line are visible.
     */
    public void initView() {
        mView = mLayoutInflater.inflate(R.layout.profile_tizhong_dialog_layout,
                null);
        chart = (LineChart) mView.findViewById(R.id.chart);
        chart.setNoDataTextDescription("正在加载");
        chart.setDescription("");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(mcontext.getResources().getColor(R.color.white));
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(mcontext.getResources().getColor(R.color.normal_gray));
        xAxis.setGridColor(mcontext.getResources().getColor(R.color.normal_gray));
        // A skip of 0 asks the chart to draw every X label instead of thinning them.
        xAxis.setLabelsToSkip(0);
        xAxis.setAvoidFirstLastClipping(false);
        YAxis lAxis = chart.getAxisLeft();
        YAxis rAxis = chart.getAxisRight();
        lAxis.setDrawGridLines(false);
        lAxis.setEnabled(false);
        rAxis.setDrawGridLines(false);
        rAxis.setEnabled(false);
        chart.setBorderWidth(0);
    }

    /**
     * Item i becomes Entry(value, i) with its date as the i-th X label, so the points stay in the
     * order the server sent them.
     */
    public void initChart(TizhongEntiy response) {
        ArrayList<OneTizhongEntity> tizhong_list = response.getTizhong_list();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < tizhong_list.size(); i++) {
            yVals.add(new Entry(tizhong_list.get(i).getTizhong(), i));
            xVals.add(getStrTime((long) tizhong_list.get(i).getTime()));
        }

        LineDataSet set1 = new LineDataSet(yVals, "tizhong");
        // Draws the line dashed, with 10-unit dashes and 10-unit gaps starting at phase 0.
        set1.enableDashedLine(10f, 10f, 0f);
        set1.setCircleColor(mcontext.getResources().getColor(R.color.red));
        set1.setColor(mcontext.getResources().getColor(R.color.red));
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        chart.getLegend().setEnabled(false);
        // A minimum X scale of count/4 keeps about four points on screen. For example, 12 points
        // give a scale of 3, so one third of the data (4 points) is visible.
        float xcale = data.getXValCount() / 4f;
        chart.setScaleMinima(xcale, 1f);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        // Scrolls toward the newest points by centering on index count - 4, which is index 8 for
        // 12 points.
        chart.centerViewTo(data.getXValCount() - 4, 0, YAxis.AxisDependency.LEFT);
        chart.invalidate();
    }

    /**
     * Posts action=get_tizhong_list to the profile endpoint and asks NetworkRequest to turn the
     * reply into a TizhongEntiy.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_tizhong_list");
        String url = "https://app.example/account/profile/";
        NetworkRequest.post(url, params, TizhongEntiy.class,
                new Response.Listener<TizhongEntiy>() {
                    @Override
                    public void onResponse(TizhongEntiy response) {
                        initChart(response);
                    }
                }, new Response.ErrorListener() {
                    // Errors are dropped, so the chart keeps the loading text set in initView.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

}
