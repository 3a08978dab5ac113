/*
 * Tests the message screen. post sends a request through the app's own client and blocks until an
 * answer or an error arrives; the other test classes reuse it to set up server state. Setup has
 * the friend send a request, opens MessageActivity and checks that its single row shows that
 * request. The tests cover agreeing, which makes the two users friends, and deleting, which
 * removes the message on the server.
 */
package com.tordatia.track.view.sonview.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.Getmtdate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageActivityTest extends TestBase {
    private String me;
    private RecyclerView list;

    /** A request of the app's own client, answered before it returns. */
    static String post(String path, String... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-element array lets the listener set the answer from inside its methods.
        String[] answer = new String[1];
        Getmtdate.getmktdate(path, json.toString(), new Getmtdate.OndateListener() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                // An error also fills the answer, so the wait ends on failure and the caller gets
                // the exception text.
                answer[0] = e.toString();
            }

            public void onNext(String s) {
                answer[0] = s;
            }
        });
        // Polls until onNext or onError has written the answer.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Before
    public void friendAsks() {
        me = signIn("13900000001");
        post("/Newtool/Positioning/requestTwoFriend", "userToken", server.signIn("13900000002"),
                "beinvitedPhone", "13900000001", "friendGroup", "1");
        list = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("用户13900000002请求添加您为好友", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void agreeingMakesFriendsAndShowsTheAgreedRow() {
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        waitFor(() -> "已同意好友申请".equals(ShadowToast.getTextOfLatestToast())
                && list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.agree) == null);
        assertTrue(post("/Newtool/Positioning/friendListTwo", "userToken", me).contains("13900000002"));
    }

    @Test
    public void deletingRemovesTheMessageForGood() {
        View delete = list.getChildAt(0).findViewById(R.id.deletemess);
        delete.performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 0);
        // A second tap on the row on its way out is ignored.
        delete.performClick();
        // A freshly built MessageActivity loads from the server. Its empty-state text shows the
        // message is gone there too, not just from the old list.
        TextView state = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.tv_no_date);
        waitFor(() -> "暂无消息".contentEquals(state.getText()));
    }
}
