/*
 * Tests the add-friend screen. open optionally grants membership on the server, signs in, reloads
 * user info, and only then builds AddFriendActivity, so the screen sees the current membership.
 * ask types a number, taps the add button and returns the newest dialog, or null if no dialog has
 * been shown. The tests cover a member sending a request, a non-member being sent back, and the
 * checks on the number: too short, bad format, the user's own number, and an unregistered number
 * that leads to a share dialog.
 */
package com.tordatia.track.view.sonview.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddFriendActivityTest extends TestBase {
    private AddFriendActivity activity;

    private void open(boolean member) {
        if (member) {
            server.setDueTime("13900000001", "2099-01-01 00:00:00");
        }
        signIn("13900000001");
        boolean[] done = new boolean[1];
        MainActivity.getUserInfo("55", () -> done[0] = true);
        // The activity is built only after the user-info reload has finished.
        waitFor(() -> done[0]);
        activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    }

    private Dialog ask(String phone) {
        EditText field = activity.findViewById(R.id.phone);
        field.setText(phone);
        // Marks the field as focused, as a real tap into it would, before the add button is
        // pressed.
        shadowOf(activity).setCurrentFocus(field);
        activity.findViewById(R.id.add_friend).performClick();
        // Returns null while no dialog has been shown in this test. The refusal checks rely on
        // that.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void memberSendsTheRequest() {
        server.signIn("13900000002");
        open(true);
        ask("13900000002").findViewById(R.id.agree).performClick();
        waitFor(() -> "好友申请已发送，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // The friend is signed in again to get a token and read their own message list, which
        // proves the request reached them.
        assertTrue(MessageActivityTest.post("/Newtool/Positioning/getMessageList", "userToken", server.signIn("13900000002"))
                .contains("13900000001请求添加您为好友"));
    }

    @Test
    public void nonMemberIsTurnedBackToTheMembershipPrompt() {
        open(false);
        // A non-member gets no dialog. The activity finishes and sets showjurisdiction.
        assertNull(ask("13900000002"));
        assertTrue(activity.isFinishing());
        assertTrue(SharedUtil.getBoolean("showjurisdiction"));
    }

    @Test
    public void checksTheNumberAndOffersSharingUnlessItIsOwn() {
        open(true);
        // Ten digits fail the length check and a leading 2 fails the format check; both happen
        // before any dialog opens.
        assertNull(ask("1390000000"));
        assertEquals("请输入11位的手机账号", ShadowToast.getTextOfLatestToast());
        assertNull(ask("23900000002"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ask("13900000001").findViewById(R.id.agree).performClick();
        waitFor(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog from the user's own-number attempt is kept so the next check can tell that a
        // new dialog appeared.
        Dialog last = ShadowDialog.getLatestDialog();
        ask("13900000009").findViewById(R.id.agree).performClick();
        waitFor(() -> "该用户还未注册，快去邀请TA吧".equals(ShadowToast.getTextOfLatestToast()));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing() && share != last);
        // Confirming the share dialog closes it.
        share.findViewById(R.id.confirm).performClick();
        assertFalse(share.isShowing());
    }
}
