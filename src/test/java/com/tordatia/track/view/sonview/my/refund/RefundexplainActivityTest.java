/*
 * Checks the refund screen: applying with no order is refused. Then, after an order is created
 * straight through Getmtdate, applying succeeds and lists that order as the single row, waiting to
 * be handled.
 */
package com.tordatia.track.view.sonview.my.refund;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.Getmtdate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RefundexplainActivityTest extends TestBase {

    @Test
    public void refusedWithoutAnOrderThenTheLatestOrderAppliedAndListed() {
        server.setDueTime("13900000001", "2099-01-01 00:00:00");
        String token = signIn("13900000001");
        RefundexplainActivity activity = Robolectric.buildActivity(RefundexplainActivity.class).setup().get();
        activity.findViewById(R.id.applyrefund).performClick();
        waitFor(() -> "您还没有可申请退款的订单".equals(ShadowToast.getTextOfLatestToast()));

        // Creates a plan-1 order with the token signIn returned; the listener ignores all
        // callbacks, so the test waits for the server log to hold this one entry instead.
        Getmtdate.getmktdate("/Newtool/AlipayNeworder/createOrder", "{\"userToken\":\"" + token + "\",\"vtype\":\"1\"}",
                new Getmtdate.OndateListener() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(String s) {
                    }
                });
        waitFor(() -> server.log().size() == 1);
        activity.findViewById(R.id.applyrefund).performClick();
        RecyclerView list = activity.findViewById(R.id.refundry);
        // The first row appearing marks the apply call as done, so the toast is checked only after
        // it.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("退款申请已提交，请等待处理", ShadowToast.getTextOfLatestToast());
        TextView number = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.idnumber);
        TextView state = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.typetext);
        // The order number shown must equal the second space-separated word of the server's log
        // line for the order.
        assertEquals(server.log().get(0).split(" ")[1], number.getText().toString());
        assertEquals("等待处理", state.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
