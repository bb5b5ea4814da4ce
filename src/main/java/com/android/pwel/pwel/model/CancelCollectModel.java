package com.android.pwel.pwel.model;

/**
 * The answer to removing a food from the collection: status 0 for success (a NetWorkStatusModel).
 */
public class CancelCollectModel extends NetWorkStatusModel {
}
