/*
 * Plain data holder for one face entry: its drawable resource id, its text form and its code, each
 * with a getter and a setter.
 */
package com.example.facedemo;

public class FaceItem {

	// 图片资源
	private int iconResId;
	// 表情对应文字表示
	private String text;
	// 表情编码
	private String code;

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
