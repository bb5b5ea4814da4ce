/*
 * Finishes a delete request for the item at one list position. The progress dialog is closed
 * first; then, on success, the item leaves the fragment's list and a delete broadcast goes out,
 * otherwise a failure toast shows.
 */
package com.android.pwel.pwel.community;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.volley.Response;

class DeleteResponseHandler implements Response.Listener {

    final YunshiListFragment fragment;
    /**
     * Captured when the request is made, so it must still index the same item when the response
     * arrives.
     */
    final int position;

    DeleteResponseHandler(YunshiListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
             handleDeleteResult((NetWorkStatusModel)response);
    }

    public void handleDeleteResult(NetWorkStatusModel model) {
        AndTools.dismissDialog(fragment.deleteProgress);
        int status = model.getStatus();
        // Status 0 means success; any other value keeps the list as it is.
        if (status == 0) {
            fragment.yunshiList.remove(position);
            fragment.adapter.notifyDataSetChanged();
            fragment.sendDeleteBroadcast();
        } else {
            AndTools.showToast(fragment.getString(R.string.delete_fail));
        }
    }
}
