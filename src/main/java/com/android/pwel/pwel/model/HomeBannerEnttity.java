package com.android.pwel.pwel.model;

/**
 * The answer to a password change: status 0 for success, else a message (a NetWorkStatusModel).
 */
public class HomeBannerEnttity extends NetWorkStatusModel {
}
