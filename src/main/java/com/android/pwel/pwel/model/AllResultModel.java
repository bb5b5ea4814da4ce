package com.android.pwel.pwel.model;

/**
 * The answer to a publish, delete or set action, of which only the status is read (a NetWorkStatusModel).
 */
public class AllResultModel extends NetWorkStatusModel {
}
