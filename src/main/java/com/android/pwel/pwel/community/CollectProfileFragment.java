/*
 * Shows the user's collected yunshi entries as a paged list and lets each one be removed from the
 * collection. The base list fragment drives loading through loadFirstPage, refreshPage and
 * loadNextPage. Each of these posts a get_collection_yunshi_list request with the current page and
 * hands the reply to wrapper listeners that hold a reference to this fragment. Row binding adds a
 * score label and a delete icon. The icon's click path goes through a confirm dialog, and
 * confirmDelete posts cancel_collection_yunshi with that row's id.
 */
package com.android.pwel.pwel.community;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.FreshPregantEntity;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.CommonViewHolder;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class CollectProfileFragment extends YunshiListFragment {
    /**
     * Kept in a field rather than a local, so the progress shown by confirmDelete stays reachable
     * after the request has been sent.
     */
    ProgressDialog progressDialog;

    @Override
    protected void loadFirstPage(Response.Listener<FreshPregantEntity> responseListener,
                                 Response.ErrorListener errorListener) {
        fetchFirstPage(responseListener, errorListener);
    }

    @Override
    protected void refreshPage(Response.Listener<FreshPregantEntity> responseListener,
                               Response.ErrorListener errorListener) {
        // A refresh sends exactly the same page 1 request as the first load.
        fetchFirstPage(responseListener, errorListener);
    }

    @Override
    protected void loadNextPage(Response.Listener<FreshPregantEntity> responseListener,
                                Response.ErrorListener errorListener) {
        // The page counter is raised before the request, so after the first page (1) this asks for
        // page 2, then 3, and so on.
        page++;
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_collection_yunshi_list");
        params.put("page", String.valueOf(page));
        // Later pages use their own pair of wrapper listeners, separate from the pair that
        // fetchFirstPage passes.
        NetworkRequest.post("https://api.example/social_yunshi", params, FreshPregantEntity.class,
                new CollectResponseForwarder(this, responseListener),
                new CollectProfileErrorForwarder(this, errorListener));
    }

    private void fetchFirstPage(Response.Listener<FreshPregantEntity> responseListener,
                                Response.ErrorListener errorListener) {
        // Resetting the inherited page counter here means the next loadNextPage call asks for page
        // 2.
        page = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_collection_yunshi_list");
        params.put("page", String.valueOf(page));
        NetworkRequest.post("https://api.example/social_yunshi", params, FreshPregantEntity.class,
                new ForwardingResponseListener(this, responseListener),
                new CollectProfileErrorRelay(this, errorListener));
    }

    @Override
    protected int getMode() {
        return MODE_FAVORITE;
    }

    @Override
    protected void bindScoreAndActions(View v, int position) {
        TextView tvScore = CommonViewHolder.get(v, R.id.tv_score);
        int score = yunshiList.get(position).getYunshi_score();
        // A score of zero or below hides the label, so a recycled row never keeps showing an older
        // score.
        if (score > 0) {
            tvScore.setText(getString(R.string.score, String.valueOf(score)));
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }

        ImageView ivDelete = CommonViewHolder.get(v, R.id.delete_icon);
        // A new listener on each bind ties the icon to the row's current position, since recycled
        // views move between positions.
        ivDelete.setOnClickListener(new DeleteCollectClickListener(this, position));
    }

    private void showConfirmDialog(String title, String msg, String negative, String positive,
                                   CollectProfileFragment.ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        // The negative button runs the confirm callback, and the positive button only dismisses
        // the dialog.
        builder.setNegativeButton(negative, new ConfirmClickListener(this, listener));
        builder.setPositiveButton(positive, new DismissClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void showDeleteDialog(int position) {
        // The ok label is passed as the negative text, so with showConfirmDialog's wiring the ok
        // button is the one that triggers DeleteCollectCallback.
        showConfirmDialog(null, getString(R.string.sure_to_delete), getString(R.string.ok),
                getString(R.string.cancel_message), new DeleteCollectCallback(this,
                        position));
    }

    final void confirmDelete(int position) {
        progressDialog = AndTools.showProgress(getActivity(), null, getString(R.string.deleting), true,
                true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cancel_collection_yunshi");
        // position indexes the shared yunshiList, so it must still be in range when this runs
        // after the dialog closes.
        params.put("yunshi_id", String.valueOf(yunshiList.get(position)
                .getYunshi_id()));
        NetworkRequest.post("https://api.example/social_yunshi", params, NetWorkStatusModel.class,
                new DeleteResponseListener(this, position),
                new CollectProfileErrorListener(this));
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
