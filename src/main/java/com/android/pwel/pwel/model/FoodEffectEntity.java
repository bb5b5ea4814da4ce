/*
 * Serializable wrapper around one list of FoodEffectModel. The list is null until setList runs.
 */
package com.android.pwel.pwel.model;

import java.io.Serializable;
import java.util.List;

public class FoodEffectEntity implements Serializable {
	private List<FoodEffectModel> list;

	public List<FoodEffectModel> getList() {
		return list;
	}

	public void setList(List<FoodEffectModel> list) {
		this.list = list;
	}
}
