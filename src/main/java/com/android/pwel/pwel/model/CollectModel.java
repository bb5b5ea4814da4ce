package com.android.pwel.pwel.model;

/**
 * The answer to collecting a food: status -2 means it failed (a NetWorkStatusModel).
 */
public class CollectModel extends NetWorkStatusModel {
}
