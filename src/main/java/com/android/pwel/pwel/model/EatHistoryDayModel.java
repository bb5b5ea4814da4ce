package com.android.pwel.pwel.model;

/**
 * A day of the eat history calendar. EatHistoryActivity only declares a list of them and reads
 * nothing from it.
 */
public class EatHistoryDayModel {
}
