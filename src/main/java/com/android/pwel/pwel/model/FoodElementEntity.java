/*
 * Serializable wrapper around one list of FoodElementModel. The list is null until setList runs.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class FoodElementEntity implements Serializable {
	private List<FoodElementModel> list;

	public List<FoodElementModel> getList() {
		return list;
	}

	public void setList(List<FoodElementModel> list) {
		this.list = list;
	}
}
