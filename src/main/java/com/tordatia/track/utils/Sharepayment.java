/*
 * Shows a bottom sheet for one plan with its title and price, plus a WeChat button priced at the
 * plan's wxprice and an Alipay button priced at its price. Each button is hidden when its flag is
 * false. A tap dismisses the sheet and then calls the matching listener method.
 */
package com.tordatia.track.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordatia.track.R;
import com.tordatia.track.entity.MemberPricesBean;

/** The bottom sheet choosing how to pay for a plan; only the allowed ways are shown. */
public class Sharepayment {

    public interface OnClicklistener {
        void onClickwx();

        void onClickzfb();

        void onCancel();
    }

    public void showDialog(Context context, MemberPricesBean.InfoBean.PersonalvipBean item, boolean wxStatus,
                           boolean zfbStatus, final OnClicklistener listener) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) view.findViewById(R.id.daytitle)).setText(item.getDaytitle());
        ((TextView) view.findViewById(R.id.price)).setText("￥" + item.getPrice());
        TextView wxpay = view.findViewById(R.id.wxpay);
        // Shows getWxprice, which may differ from the price shown at the top and on the Alipay
        // button.
        wxpay.setText("微信支付  ￥" + item.getWxprice());
        // Uses GONE rather than INVISIBLE, so a hidden payment way takes no space and the other
        // button moves up.
        wxpay.setVisibility(wxStatus ? View.VISIBLE : View.GONE);
        TextView zfbpay = view.findViewById(R.id.zfbpay);
        zfbpay.setText("支付宝支付  ￥" + item.getPrice());
        zfbpay.setVisibility(zfbStatus ? View.VISIBLE : View.GONE);
        wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the sheet is already closed when payment
                // starts.
                dialog.dismiss();
                listener.onClickwx();
            }
        });
        zfbpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickzfb();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button calls onCancel; closing the sheet any other way, such as with
                // the back key, calls no listener method.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.show();
    }
}
