/*
 * Shows a wheel of nutrients passed in through the intent, each drawn as a colored circle labeled
 * with its name, above a line chart of the selected nutrient's history. onCreate and every wheel
 * selection call getData, which posts the nutrient name to the diet-record endpoint; a status-0
 * reply refills nutri_list, and initChart rebuilds the chart as solid runs of consecutive days
 * linked by dashed segments across gaps. selectedPosition and nutriNameLength carry state from
 * selection to chart drawing, and initView must run first because it creates nutri_list. Clicking
 * an item opens NutriDetailActivity; flings on the lower layout only show toasts.
 */
package com.android.pwel.pwel.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.base.BaseActivity;
import com.android.pwel.pwel.model.NutriListModel;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
 * 食物营养实力
 */
public class NutriActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private LineChart chart;
    MaterialColorAdapter myAdapter;
    /**
     * Created in initView and reused for every reply; onResponse clears and refills it before
     * passing it to initChart.
     */
    ArrayList<OnenutriNumEntityEntity> nutri_list = null;
    /**
     * Intent extra key under which callers pass the ArrayList of NutriListModel that fills the
     * wheel.
     */
    private static String nutri = "Key";
    /**
     * Extra keys for NutriDetailActivity, which declares the same two strings to read them back,
     * so both classes must change together.
     */
    static String Name = "Name";
    static String Words = "words";
    /**
     * Index into MynutriList of the wheel item last selected or clicked; initChart titles the
     * chart from it.
     */
    int selectedPosition = 0;
    ArrayList<NutriListModel> MynutriList = null;
    GestureDetector mGestureDetector;
    /**
     * Length of the nutrient name currently in the title text, starting at 2; initChart cuts out
     * that many characters from index 4 before inserting the new name.
     */
    int nutriNameLength = 2;

    /**
     * Opens the screen with no extras at all.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NutriActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_layout);
        initTitle();
        // Runs before any request is sent, because onResponse writes to nutri_list and initChart
        // draws into chart, both set up here.
        initView();
        // The activity itself is the listener; only onFling does anything, and onTouch on
        // below_layout feeds it events.
        mGestureDetector = new GestureDetector(this);
        // Null when the caller supplies no list, as launch does; the screen then stays empty.
        MynutriList = (ArrayList<NutriListModel>) getIntent().getSerializableExtra(nutri);
        final WheelView wv = (WheelView) findViewById(R.id.wheelview);
        RelativeLayout below_layout = (RelativeLayout) findViewById(R.id.below_layout);
        below_layout.setOnTouchListener(this);
        // onDown returns false, so onTouch does not consume the down event; the view must consume
        // it itself for the later move and up events, and thus onFling, to arrive, and being
        // long-clickable makes it do that.
        below_layout.setLongClickable(true);
        if (MynutriList != null && MynutriList.size() > 0) {
            // Loads the first item's history at once; selectedPosition is still 0, so the title
            // matches.
            getData(0);
            // One entry per nutrient keeps adapter positions aligned with MynutriList; getDrawable
            // overwrites the random color for items whose nutriFlag is 0, 1 or -1, so it only
            // shows for other flags.
            List<Map.Entry<String, Integer>> colors = new ArrayList<Map.Entry<String, Integer>>(MynutriList.size());
            for (int i = 0; i < MynutriList.size(); i++) {
                colors.add(MaterialColor.random(this, "\\D*_500$"));
            }
            myAdapter = new MaterialColorAdapter(colors);
            wv.setAdapter(myAdapter);
            // The wheel is made visible only when at least one nutrient was supplied.
            wv.setVisibility(View.VISIBLE);
        }

        wv.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectListener() {
            @Override
            public void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position) {
                MaterialColorAdapter adapter = (MaterialColorAdapter) parent.getAdapter();
                Map.Entry<String, Integer> c = adapter.getItem(position);
                // selectedPosition has to be set before getData, because initChart reads it to title
                // the chart when the response arrives.
                selectedPosition = position;
                getData(selectedPosition);
            }
        });
        wv.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener() {
            @Override
            public void onWheelItemClick(WheelView parent, int position, boolean isSelected) {

                // Passes the clicked item's name and words to NutriDetailActivity; a click sends
                // no history request.
                selectedPosition = position;
                Intent intent = new Intent();
                intent.putExtra(Name, MynutriList.get(selectedPosition).getNutriName());
                intent.putExtra(Words, MynutriList.get(selectedPosition).getWords());
                intent.setClass(NutriActivity.this, NutriDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        setmActionBarTtile("营养解读");
        // Hides the right_layout view of the title area.
        findViewById(R.id.right_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Configures a fixed, non-interactive chart: touch, drag and zoom off, x labels at the bottom
     * with none skipped, the right axis off and the left axis unlabeled with a fixed range.
     */
    public void initView() {

        chart = (LineChart) findViewById(R.id.chart);
        chart.setNoDataTextDescription("正在加载");
        chart.setDescription("");
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBackgroundColor(getResources().getColor(R.color.white));// 设置背景
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.normal_gray));
        xAxis.setGridColor(getResources().getColor(R.color.normal_gray));
        xAxis.setLabelsToSkip(0);
        xAxis.setAvoidFirstLastClipping(false);
        YAxis left = chart.getAxisLeft();
        YAxis right = chart.getAxisRight();
        left.setDrawLabels(false);
        // The range 0 to 2 puts the reference line that initChart draws at y=1 midway up; history
        // values are plotted on this same scale.
        left.setAxisMinValue(0f);
        left.setAxisMaxValue(2f);
        left.setTextColor(getResources().getColor(R.color.white));
        left.setDrawGridLines(false);
        right.setDrawGridLines(false);
        right.setEnabled(false);
        chart.setBorderWidth(0f);
        // An empty LineData is installed so the chart holds a data object before the first reply
        // arrives.
        LineData mLineData = new LineData();
        chart.setData(mLineData);
        nutri_list = new ArrayList<OnenutriNumEntityEntity>();
    }


    /**
     * Rebuilds the chart from a history list, treating it as sorted by ascending time in seconds:
     * each record's x index is its day offset from the first record, with one label for every day
     * in between, so gaps show as empty days.
     */
    public void initChart(ArrayList<OnenutriNumEntityEntity> nutriHistory) {
        TextView give_nutri = (TextView) findViewById(R.id.nutri);
        // Replaces the old name, taken as nutriNameLength characters from index 4, with the
        // selected name; e.g. text "abcdXYzz" with length 2 and name "PQR" becomes "abcdPQRzz".
        // String.replace swaps every occurrence of the old name, and text shorter than 4 plus the
        // length throws.
        String new_text = give_nutri.getText().toString().replace(give_nutri.getText().toString().substring(4, 4 + nutriNameLength), MynutriList.get(selectedPosition).getNutriName());
        give_nutri.setText(new_text);
        // Remembered so the next call cuts out exactly this name.
        nutriNameLength = MynutriList.get(selectedPosition).getNutriName().toString().length();
        chart.clear();
        ArrayList<OnenutriNumEntityEntity> list = new ArrayList<OnenutriNumEntityEntity>();
        // The loop works on its own list rather than on the argument.
        list.addAll(nutriHistory);
        float cha = 0;
        ArrayList<Entry> Entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        float lastTime = 0;
        int totalIndex = -1;
        int i;
        for (i = 0; i < list.size(); i++) {
            // 与上一条记录相隔的天数
            if (totalIndex > -1) {
                // Whole days since the previous record, truncated: a gap of 1.9 days counts as 1;
                // the first record is counted as 1 so it gets one label.
                cha = (int) ((list.get(i).getTime() - lastTime) / 24 / 3600);
            } else {
                cha = 1;
            }
            // Adds cha labels, one per day ending at this record's day, so totalIndex ends at this
            // record's x index; with cha 0 (same day) no label is added and the record reuses the
            // previous index.
            for (int j = (int) cha - 1; j >= 0; j--) {
                labels.add(getStrTime((long) list.get(i).getTime() - j * 3600 * 24));
                totalIndex++;
            }
            // Trace: records on days 0, 1 and 4 give cha 1, 1, 3; the first two join one run at x
            // 0 and 1, and the third adds labels for days 2 to 4 and lands at x 4.
            if (cha == 1) {
                Entries.add(new Entry(list.get(i).getTizhong(), totalIndex));
            } else {
                // A gap closes the current run: it becomes a red-filled set only with two or more
                // points, then a dashed black set joins its last point to this record, which
                // starts the next run. In the trace, x 0–1 turns red, the dashed set links x 1 to
                // x 4, and x 4 begins a new run.
                if (Entries.size() > 1) {
                    LineDataSet dataSet1 = new LineDataSet(Entries, "");
                    dataSet1.setCircleColor(getResources().getColor(R.color.red));
                    dataSet1.setColor(getResources().getColor(R.color.red));//设置折线的线条颜色
                    dataSet1.setFillColor(getResources().getColor(R.color.red));//设置填充颜色
                    dataSet1.setDrawFilled(true);
                    dataSets.add(dataSet1);
                }
                ArrayList<Entry> Entries2 = new ArrayList<Entry>();
                // Entries is never empty here, since the first record always joins it and each gap
                // restarts it with one point.
                Entries2.add(Entries.get(Entries.size() - 1));
                Entries2.add(new Entry(list.get(i).getTizhong(), totalIndex));
                LineDataSet dataSet2 = new LineDataSet(Entries2, "");
                dataSet2.enableDashedLine(10, 10, 0);
                dataSet2.setCircleColor(getResources().getColor(R.color.red));
                dataSet2.setColor(getResources().getColor(R.color.black));//设置折线的线条颜色
                dataSet2.setFillColor(getResources().getColor(R.color.normal_gray));//设置填充颜色
                dataSet2.setDrawFilled(true);
                dataSets.add(dataSet2);
                Entries = new ArrayList<Entry>();
                Entries.add(new Entry(list.get(i).getTizhong(), totalIndex));
            }
            // lastTime is the raw previous time, so the next gap is measured record to record, not
            // from a day boundary.
            lastTime = list.get(i).getTime();
        }
        // The last run gets a white fill, unlike the red fill of the runs closed earlier. A run of
        // one record is drawn too, so a single day still shows.
        if (Entries.size() > 0) {
            LineDataSet dataSet1 = new LineDataSet(Entries, "");
            dataSet1.setCircleColor(getResources().getColor(R.color.red));
            dataSet1.setColor(getResources().getColor(R.color.red));//设置折线的线条颜色
            dataSet1.setFillColor(getResources().getColor(R.color.white));//设置填充颜色
            dataSet1.setDrawFilled(true);
            dataSets.add(dataSet1);
        }
        ArrayList<Entry> FirstNutri = new ArrayList<Entry>();
        // Builds the dashed red line at y=1 over the first set; an empty history has no set.
        for (int j = 0; !dataSets.isEmpty() && j < dataSets.get(0).getEntryCount(); j++) {
            FirstNutri.add(new Entry(1, dataSets.get(0).getEntryForXIndex(j).getXIndex()));
        }
        if (FirstNutri.size() > 0) {
            LineDataSet strNutri = new LineDataSet(FirstNutri, "");
            strNutri.setColor(getResources().getColor(R.color.red));
            strNutri.enableDashedLine(10, 10, 0);
            strNutri.setCircleColor(Color.TRANSPARENT);
            strNutri.setFillColor(getResources().getColor(R.color.white));
            strNutri.setDrawFilled(true);
            dataSets.add(strNutri);
        }
        // labels holds totalIndex + 1 day strings, one for each x index the sets use.
        LineData data = new LineData(labels, dataSets);
        chart.setData(data);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);
        // Minimum X scale is labels/7, so about 7 days fit on screen; e.g. 21 labels give a scale
        // of 3, and the view is centered on x 14.
        float cha2 = data.getXValCount() / (float) 7;
        chart.setScaleMinima(cha2, 1f);
        chart.centerViewTo(data.getXValCount() - 7, 0, YAxis.AxisDependency.LEFT);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);
        chart.animateY(500);
        // Hides the value numbers drawn next to each point.
        chart.getData().setValueTextColor(Color.TRANSPARENT);
        chart.invalidate();
    }

    /**
     * Takes epoch seconds and formats them in the default time zone as day/month, e.g. "15/03"; on
     * the first of a month it returns the month in the "MM月" pattern instead, e.g. "03月".
     */
    public String getStrTime(long date) {
        SimpleDateFormat Ssdf = new SimpleDateFormat("dd/MM");
        SimpleDateFormat Msdf = new SimpleDateFormat("MM月");
        String send = Ssdf.format(new Date(date * 1000));
        if (send.startsWith("01")) {
            send = Msdf.format(new Date(date * 1000));
        }
        return send;
    }

    /**
     * Posts action getHistoryNutriDetail with the name of item id, with nutriNumEntity as the
     * reply type; id must be a valid index into MynutriList.
     */
    public void getData(int id) {
        if (MynutriList != null) {
            String url = "https://diet-api.example/dietRecord";
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "getHistoryNutriDetail");
            params.put("nutriName", MynutriList.get(id).getNutriName());
            NetworkRequest.post(url, params, nutriNumEntity.class, new
                    Response.Listener<nutriNumEntity>() {

                        @Override
                        public void onResponse(nutriNumEntity response) {
                            // A non-zero status or a network error leaves nutri_list and the chart
                            // unchanged.
                            if (response.getStatus() == 0) {
                                nutri_list.clear();
                                // A reply with no list still empties nutri_list but keeps the
                                // chart as drawn.
                                if (response.getnutriNumList() != null) {
                                    nutri_list.addAll(response.getnutriNumList());
                                    initChart(nutri_list);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }

    /**
     * One history point: a value read through getTizhong and a time in epoch seconds, as
     * getStrTime and the day arithmetic in initChart use it.
     */
    private class OnenutriNumEntityEntity {
        private float nutriNum;
        private float time;

        public float getTizhong() {
            return nutriNum;
        }

        public void setTizhong(float nutriNum) {
            this.nutriNum = nutriNum;
        }


        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }

    /**
     * Reply wrapper: status 0 is the only value onResponse acts on, and its list may be null.
     */
    class nutriNumEntity {
        private int status;
        private ArrayList<OnenutriNumEntityEntity> nutriNumList;

        private nutriNumEntity() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ArrayList<OnenutriNumEntityEntity> getnutriNumList() {
            return nutriNumList;
        }

        public void setnutriNumList(ArrayList<OnenutriNumEntityEntity> nutriList) {
            this.nutriNumList = nutriList;
        }
    }

    /**
     * Holds one color entry per nutrient and draws each as an oval in that color under a
     * TextDrawable of the nutrient's name, stacked in a LayerDrawable.
     */
    class MaterialColorAdapter extends WheelArrayAdapter<Map.Entry<String, Integer>> {
        MaterialColorAdapter(List<Map.Entry<String, Integer>> objects) {
            super(objects);
        }

        @Override
        public Drawable getDrawable(int position) {
            // Flags 0, 1 and -1 each replace the stored color with a fixed resource color by
            // writing into the entry itself, so later reads of the entry see it; any other flag
            // keeps the random color.
            if (MynutriList.get(position).getNutriFlag() == 0) {
                getItem(position).setValue(getResources().getColor(R.color.jinshi_text_color));
            }
            if (MynutriList.get(position).getNutriFlag() == 1) {
                getItem(position).setValue(getResources().getColor(R.color.yishi_color));
            }
            if (MynutriList.get(position).getNutriFlag() == -1) {
                getItem(position).setValue(getResources().getColor(R.color.shaoshi));
            }
            Drawable[] layers = new Drawable[2];
            layers[0] = createOvalDrawable(getItem(position).getValue());

            TextDrawable textDrawable = new TextDrawable(MynutriList.get(position).getNutriName());
            layers[1] = textDrawable;

            LayerDrawable layerDrawable = new LayerDrawable(layers);
            return layerDrawable;
        }

        private Drawable createOvalDrawable(int color) {
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(color);
            return oval;
        }
    }

    /**
     * Looks up the entry's color name through MaterialColor and returns the contrast color
     * MaterialColor gives for that name.
     */
    private int getContrastColor(Map.Entry<String, Integer> item) {
        String color = MaterialColor.getColorName(item);
        return MaterialColor.getContrastColor(color);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Fling thresholds in pixels and in pixels per second; a velocity floor of 0 accepts any
     * nonzero horizontal speed.
     */
    int horizontalMinDistance = 20;
    int minVelocity = 0;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A leftward fling ends more than 20 px left of its start, e.g. from x 300 to x 250; the
        // mirror case is rightward, and shorter flings do nothing. onFling returns false in every
        // case.
        if (e1.getX() - e2.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            Toast.makeText(this, "向左手势", Toast.LENGTH_SHORT).show();
        } else if (e2.getX() - e1.getX() > horizontalMinDistance
                && Math.abs(velocityX) > minVelocity) {
            Toast.makeText(this, "向右手势", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event on below_layout goes to the gesture detector, and its result decides whether
        // the listener consumed the event.
        return mGestureDetector.onTouchEvent(event);
    }
}
