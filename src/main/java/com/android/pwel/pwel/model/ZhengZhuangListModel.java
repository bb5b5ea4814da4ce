package com.android.pwel.pwel.model;

/**
 * A symptom the user chose, with the url of its page; the same as a SymptomaticItemModel.
 */
public class ZhengZhuangListModel extends SymptomaticItemModel {
}
