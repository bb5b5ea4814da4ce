package com.android.pwel.pwel.model;

/**
 * A recipe of a tag page, the same as a CookBookModel.
 */
public class CookBookFoodModel extends CookBookModel {
}
