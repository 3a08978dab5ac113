/*
 * Refund screen with the terms from its layout, the user's past refund applications and a button
 * to apply. The list is fetched on open and again after a successful application. Both requests
 * are keyed only by the stored userToken, so a new application appears without leaving the screen.
 */
package com.tordatia.track.view.sonview.my.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.adapter.RefundAdapter;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.Refundentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;

//退款说明：条款、退款申请记录、申请退款
public class RefundexplainActivity extends AppCompatActivity {

    private RefundAdapter refundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundexplain);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView refundry = findViewById(R.id.refundry);
        refundry.setLayoutManager(new LinearLayoutManager(this));
        refundAdapter = new RefundAdapter(this);
        refundry.setAdapter(refundAdapter);
        findViewById(R.id.applyrefund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyRefund();
            }
        });
        // Loaded once per creation; coming back to the screen does not refresh the list.
        getRefundList();
    }

    private void getRefundList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        Getmtdate.getmktdate("/Newtool/Wtypro/refundList", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Refundentity refundentity = new Gson().fromJson(s, Refundentity.class);
                // Only code 1 with data replaces the list; any other answer, or an error, leaves
                // the current rows and shows nothing.
                if (refundentity.getCode() == 1 && refundentity.getData() != null) {
                    refundAdapter.setDatas(refundentity.getData());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void applyRefund() {
        JSONObject jsonObject = new JSONObject();
        // The application carries only the token; any other details of the refund are left to the
        // server.
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        Getmtdate.getmktdate("/Newtool/Wtypro/applyRefund", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Codeentity codeentity = new Gson().fromJson(s, Codeentity.class);
                // The server's msg is shown whatever the code; only code 1 reloads the list.
                Toast.makeText(RefundexplainActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                if (codeentity.getCode() == 1) {
                    getRefundList();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast, and the list is not reloaded.
                Toast.makeText(RefundexplainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
