package com.android.pwel.pwel.model;

/**
 * The answer to deleting a food from a meal: status 0 for success (a NetWorkStatusModel).
 */
public class FoodDeleteModel extends NetWorkStatusModel {
}
