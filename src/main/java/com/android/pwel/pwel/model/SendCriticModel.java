package com.android.pwel.pwel.model;

/**
 * The answer to a comment, like or collection action: status 0 for success, else a message (a NetWorkStatusModel).
 */
public class SendCriticModel extends NetWorkStatusModel {
}
