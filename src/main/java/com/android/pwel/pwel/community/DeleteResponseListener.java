/*
 * Volley success callback for deleting one entry from the fragment's list. It closes the progress
 * dialog, then removes the item at the stored position only when the server status is 0. Any other
 * status shows a failure toast and keeps the local list unchanged.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

/**
 * Processes the delete acknowledgement for a list item.
 */
class DeleteResponseListener implements Response.Listener {
    private final CollectProfileFragment fragment;
    private final int position;

    DeleteResponseListener(CollectProfileFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(final Object response) {
        handleDeleteResult((NetWorkStatusModel) response);
    }

    /**
     * @param netWorkStatusModel status indicator
     */
    public void handleDeleteResult(NetWorkStatusModel netWorkStatusModel) {
        // The dialog is closed on both outcomes, before the status is checked.
        AndTools.dismissDialog(fragment.progressDialog);
        if (netWorkStatusModel.getStatus() == 0) {
            //先删除远程服务器上的数据,如果成功,再删除本地
            fragment.yunshiList.remove(position);
            // Notifying the adapter after the removal keeps the visible list in step with
            // yunshiList.
            fragment.adapter.notifyDataSetChanged();
        } else {
            AndTools.showToast(fragment.getString(R.string.delete_fail));
        }
    }
}
