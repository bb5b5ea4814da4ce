/*
 * Serializable detail record for one item. It holds status, zhaiyao, img and shicai; reasons
 * grouped by tag; good and bad CheckElementModel lists; good and bad CheckEffectModel lists; a
 * CookBookModel list; a suitable flag; and a fallback sentence. Every list field is null until its
 * setter runs, and each getter returns the stored reference.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class FoodDetailEntity implements Serializable{
	private int status;
	private String zhaiyao;
	private String img;
    private String shicai;

    /**
     * Each EatReasonWithTag carries its own tag, image and reason list.
     */
    private List<EatReasonWithTag> description;
	private List<CheckElementModel> check_good_elements_list;
	private List<CheckElementModel> check_bad_elements_list;
	/**
	 * CheckEffectModel compares by level, so callers can sort this list and the bad list with
	 * Collections.sort, lowest level first.
	 */
	private List<CheckEffectModel> check_good_gongxiao_list;
	private List<CheckEffectModel> check_bad_gongxiao_list;
	private List<CookBookModel> caipus;
	/**
	 * Plain int; this class puts no limit on its values.
	 */
	private int suitable;
	/**
	 * Stored apart from the lists; nothing here links it to whether any list is empty.
	 */
	private String find_nothing_sentence;
	public List<EatReasonWithTag> getDescription() {
		return description;
	}
	public void setDescription(List<EatReasonWithTag> description) {
		this.description = description;
	}
	public List<CheckElementModel> getCheck_good_elements_list() {
		return check_good_elements_list;
	}
	public void setCheck_good_elements_list(
			List<CheckElementModel> check_good_elements_list) {
		this.check_good_elements_list = check_good_elements_list;
	}
	public List<CheckElementModel> getCheck_bad_elements_list() {
		return check_bad_elements_list;
	}
	public void setCheck_bad_elements_list(
			List<CheckElementModel> check_bad_elements_list) {
		this.check_bad_elements_list = check_bad_elements_list;
	}
	public List<CheckEffectModel> getCheck_good_gongxiao_list() {
		return check_good_gongxiao_list;
	}
	public void setCheck_good_gongxiao_list(
			List<CheckEffectModel> check_good_gongxiao_list) {
		this.check_good_gongxiao_list = check_good_gongxiao_list;
	}
	public List<CheckEffectModel> getCheck_bad_gongxiao_list() {
		return check_bad_gongxiao_list;
	}
	public void setCheck_bad_gongxiao_list(
			List<CheckEffectModel> check_bad_gongxiao_list) {
		this.check_bad_gongxiao_list = check_bad_gongxiao_list;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getZhaiyao() {
		return zhaiyao;
	}
	public void setZhaiyao(String zhaiyao) {
		this.zhaiyao = zhaiyao;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<CookBookModel> getCaipus() {
		return caipus;
	}
	public void setCaipus(List<CookBookModel> caipus) {
		this.caipus = caipus;
	}
	public int getSuitable() {
		return suitable;
	}
	public void setSuitable(int suitable) {
		this.suitable = suitable;
	}
	public String getShicai() {
		return shicai;
	}
	public void setShicai(String shicai) {
		this.shicai = shicai;
	}
	public String getFind_nothing_sentence() {
		return find_nothing_sentence;
	}
	public void setFind_nothing_sentence(String find_nothing_sentence) {
		this.find_nothing_sentence = find_nothing_sentence;
	}
}
