package com.android.pwel.pwel.model;

/**
 * The answer to adding a food to a meal: status 0 for success (a NetWorkStatusModel).
 */
public class AddFoodMedel extends NetWorkStatusModel {
}
