/*
 * Topic list. The request carries only the action from getAction, and the answer, typed as
 * YunfuZhuanTiModel, yields YunfuZhuanTiEntity rows through getZhuanti_list. Each row shows its
 * img, title and zhaiyao, and a tap opens the row's url together with its img in
 * JsWebviewActivity. getListTitle and getAction are plain methods that a subclass can replace to
 * reuse the same answer shape and row handling.
 */
package com.android.pwel.pwel.nutritional;

import android.content.Context;
import android.content.Intent;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.YunfuZhuanTiEntity;
import com.android.pwel.pwel.model.YunfuZhuanTiModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕期专题: topic articles for pregnant women. Tapping one opens its page in JsWebviewActivity.
 */
public class ZhuanTiListActivity extends RowListActivity<YunfuZhuanTiEntity, YunfuZhuanTiModel> {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ZhuanTiListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list's title; LectureVideoActivity shows its own.
     */
    @Override
    String getListTitle() {
        return getString(R.string.zhuanti_list);
    }

    /**
     * The request action; LectureVideoActivity asks for the lecture videos in the same form.
     */
    String getAction() {
        return "get_zhuanti_list";
    }

    @Override
    Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        // getAction is called when the request is built, so an override changes the action without
        // touching this map.
        params.put("action", getAction());
        return params;
    }

    @Override
    Class<YunfuZhuanTiModel> getAnswerClass() {
        return YunfuZhuanTiModel.class;
    }

    @Override
    List<YunfuZhuanTiEntity> getRows(YunfuZhuanTiModel answer) {
        // A null zhuanti_list keeps the list empty, and RowListActivity shows no_content.
        return answer.getZhuanti_list();
    }

    @Override
    RowAdapter<YunfuZhuanTiEntity> newAdapter(List<YunfuZhuanTiEntity> items) {
        return new RowAdapter<YunfuZhuanTiEntity>(items) {
            @Override
            String getImg(YunfuZhuanTiEntity item) {
                return item.getImg();
            }

            @Override
            String getName(YunfuZhuanTiEntity item) {
                return item.getTitle();
            }

            @Override
            String getSummary(YunfuZhuanTiEntity item) {
                return item.getZhaiyao();
            }
        };
    }

    @Override
    void onRowClick(YunfuZhuanTiEntity item) {
        // The row's url decides which page opens; img is passed alongside it.
        JsWebviewActivity.launch(this, item.getUrl(), item.getImg());
    }
}
