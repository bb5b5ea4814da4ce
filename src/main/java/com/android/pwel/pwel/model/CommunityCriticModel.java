/*
 * Holds a status, a list of CommunityCriticListModel and a separate critic_number. The count is
 * stored on its own and is not derived from the list's size, so the two can differ.
 */
package com.android.pwel.pwel.model;

import java.util.List;

public class CommunityCriticModel {
    private int status;
    private List<CommunityCriticListModel> critic_list;
    private int critic_number;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CommunityCriticListModel> getCritic_list() {
        return critic_list;
    }

    public void setCritic_list(List<CommunityCriticListModel> critic_list) {
        this.critic_list = critic_list;
    }

    public int getCritic_number() {
        return critic_number;
    }

    public void setCritic_number(int critic_number) {
        this.critic_number = critic_number;
    }
}
