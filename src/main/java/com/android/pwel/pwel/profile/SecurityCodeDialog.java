/*
 * Popup that confirms a phone number and asks the server to send it a verification code. The
 * constructor fills the layout and wires both buttons; confirm posts a send_code request. While it
 * is in flight the confirm button is disabled, so repeated taps cannot send several codes. On
 * status 0 the optional listener is told before the window closes; any other outcome leaves it
 * open with a toast so the user can try again.
 */
package com.android.pwel.pwel.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pwel.pwel.R;
import com.android.pwel.pwel.model.NetWorkStatusModel;
import com.android.pwel.pwel.util.AndTools;
import com.android.pwel.pwel.util.NetworkRequest;
import com.android.pwel.pwel.widget.DDPopupWindow;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the user to confirm the phone number, then has the server send the SMS verification code
 * to it. Once the code is on its way the listener starts its resend countdown and the window
 * closes.
 */
public class SecurityCodeDialog extends DDPopupWindow implements View.OnClickListener {

    /**
     * Called once per successful send, just before dismiss.
     */
    public interface SecurityCodeInterface {
        void AfterSendVerification();
    }

    private final String mPhone;
    /**
     * Optional; when no listener is set, a successful send only closes the window.
     */
    private SecurityCodeInterface mListener;
    private final TextView mConfirm;

    public SecurityCodeDialog(Context context, String phone) {
        super(context);
        mPhone = phone;
        View view = LayoutInflater.from(context).inflate(R.layout.security_code_dialog_layout, null);
        ((TextView) view.findViewById(R.id.phone_text)).setText(context.getString(R.string.security_code_phone, phone));
        mConfirm = (TextView) view.findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        setContentView(view);
        // Filling the whole screen with a focusable window lets the popup take input focus,
        // including the back key, away from the screen below.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    public void setListener(SecurityCodeInterface listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                sendVerification();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void sendVerification() {
        // Re-enabled in both callbacks, so the button comes back after success, server refusal or
        // network failure.
        mConfirm.setEnabled(false);
        Map<String, String> param = new HashMap<>();
        param.put("action", "send_code");
        // The zone is fixed, so only numbers of that country code can receive a code through this
        // dialog.
        param.put("zone", "86");
        param.put("phone", mPhone);
        NetworkRequest.post("https://service.example/account/regist/", param,
                NetWorkStatusModel.class, new Response.Listener<NetWorkStatusModel>() {
                    @Override
                    public void onResponse(NetWorkStatusModel netWorkStatusModel) {
                        mConfirm.setEnabled(true);
                        if (netWorkStatusModel != null && netWorkStatusModel.getStatus() == 0) {
                            if (mListener != null) {
                                mListener.AfterSendVerification();
                            }
                            // Dismissed after the listener returns, so the listener still runs
                            // while the window is showing.
                            dismiss();
                        } else if (netWorkStatusModel != null) {
                            AndTools.showToast(netWorkStatusModel.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mConfirm.setEnabled(true);
                        AndTools.showToast(R.string.network_error);
                    }
                });
    }
}
