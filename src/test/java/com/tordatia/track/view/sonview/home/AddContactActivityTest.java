/*
 * Tests the emergency-contacts screen against the test server. Setup signs in, opens
 * AddContactActivity and waits until the first load shows the empty-state text. The add helper
 * fills the add dialog and taps its button, and row reads a list row as "name phone". The tests
 * cover adding, refusing bad input locally, deleting after a confirmation, and sending an SOS as a
 * member, first successfully and then with the server unreachable.
 */
package com.tordatia.track.view.sonview.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddContactActivityTest extends TestBase {
    private AddContactActivity activity;
    private RecyclerView list;
    /**
     * Empty-state text; it reads the no-contacts message until a contact is listed, then is
     * hidden.
     */
    private TextView state;

    @Before
    public void open() {
        signIn("13900000001");
        activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler);
        state = activity.findViewById(R.id.tv_no_date);
        // Later waits on the list's child count are only meaningful once this initial load has
        // finished.
        waitFor(() -> "暂无紧急联系人".contentEquals(state.getText()));
    }

    private void add(String name, String phone) {
        activity.findViewById(R.id.addcontact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.phone)).setText(phone);
        dialog.findViewById(R.id.add_friend).performClick();
        // The dialog closes after every tap, including refused input. Each call therefore opens
        // and fills a fresh dialog.
        assertFalse(dialog.isShowing());
    }

    private String row(int i) {
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.phone)).getText();
    }

    @Test
    public void addsAContactAndListsIt() {
        // The number is padded with spaces, yet the row shows it without them. The spaces are
        // dropped before the contact is stored or shown.
        add("妈妈", " 13900000002 ");
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("妈妈 13900000002", row(0));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void refusesABadNumberOrNoNameWithoutSending() {
        // Two inputs are refused: an 11-digit number starting with 2, and an empty name.
        add("妈妈", "23900000002");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        add("", "13900000002");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        add("妈妈", "13900000002");
        waitFor(() -> list.getChildCount() == 1);
        // Three toasts in total: the two refusals plus the one success. The refused inputs
        // therefore raised no toast from a server request.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void deletesAContactAfterConfirmation() {
        add("妈妈", "13900000002");
        add("爸爸", "13900000003");
        waitFor(() -> list.getChildCount() == 2);
        // Deletes the first contact, the mother. After the confirmation only the father remains,
        // now at row 0.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.agree).performClick();
        waitFor(() -> list.getChildCount() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("爸爸 13900000003", row(0));
        assertFalse(activity.isFinishing());
    }

    private void sendSos() {
        activity.findViewById(R.id.send_sos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
    }

    @Test
    public void memberSendsSosAndIsToldWhenItFails() {
        // A far-future due time makes the user a member. getUserInfo reloads the user's data, and
        // the callback marks when it is done, before any contact is added or SOS sent.
        server.setDueTime("13900000001", "2099-01-01 00:00:00");
        boolean[] done = new boolean[1];
        MainActivity.getUserInfo("55", () -> done[0] = true);
        waitFor(() -> done[0]);
        add("妈妈", "13900000002");
        waitFor(() -> list.getChildCount() == 1);

        sendSos();
        waitFor(() -> "已向1位紧急联系人发送求救信息".equals(ShadowToast.getTextOfLatestToast()));
        // No position was ever uploaded, so the server records the last location as unknown.
        assertTrue(server.log().contains("SOS from 13900000001 to 妈妈 13900000002: 最后位置 未知"));

        // Pointing the base URL at port 1 makes the next request fail, and the failure surfaces as
        // the network-fault toast.
        SharedUtil.putString("BASE_SERVER_URL", "https://localhost:1");
        sendSos();
        waitFor(() -> "网络故障".equals(ShadowToast.getTextOfLatestToast()));
    }
}
