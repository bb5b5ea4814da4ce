package com.android.pwel.pwel.model;

/**
 * An unhealthy element or effect of a food, built on the detail screen from either kind; the same
 * as a CheckEffectModel, and ordered by level like it.
 */
public class CheckModel extends CheckEffectModel {
}
