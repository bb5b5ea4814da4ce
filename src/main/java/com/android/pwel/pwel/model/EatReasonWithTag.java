/*
 * Serializable group that pairs a tag and an img with a list of EatReasonModel. FoodDetailEntity's
 * description field is a list of these groups.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class EatReasonWithTag implements Serializable{
    private String tag;
    private String img;
    private List<EatReasonModel> reasons;
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<EatReasonModel> getReasons() {
        return reasons;
    }

    public void setReasons(List<EatReasonModel> reasons) {
        this.reasons = reasons;
    }
    public void setImg(String img){
        this.img=img;
    }
    public String getImg(){
       return img;
    }
}
