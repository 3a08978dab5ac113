/*
 * Tests the account ("my") tab of MainActivity. The first test gives the user a membership due
 * time on the server, opens tab 5 and waits for the membership text to load. It then walks the two
 * confirmation dialogs behind rl6 to delete the account, checking that the local session is
 * cleared and that the server logged the deletion. The second test swaps the stored session token
 * for one the server rejects, so the same two confirmations end in a refusal and the session
 * stays.
 */
package com.tordatia.track.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class MyFragmentTest extends TestBase {

    @Test
    public void memberCardThenAccountDeletionAfterTwoConfirmations() {
        SharedUtil.putBoolean("first", true);
        // The due time is now plus 2 days and 1 hour, and the fragment is expected to show 3 days.
        // The remaining part-day counts as a whole day, and the extra hour keeps the remainder
        // above two days while the test runs.
        server.setDueTime("13900000001", LocalDateTime.now().plusDays(2).plusHours(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        signIn("13900000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottom_navigation_bar_5).performClick();
        // Idling the main looper commits the fragment transaction started by the tab click.
        // Without it, findFragmentByTag could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        View my = activity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        TextView membertext = my.findViewById(R.id.membertext);
        // The membership text is filled in after an asynchronous user-info load, so it is polled
        // rather than read at once.
        waitFor(() -> "会员时长：3天".equals(membertext.getText().toString()));
        assertEquals("续费会员", ((TextView) my.findViewById(R.id.oppenmember)).getText().toString());
        assertEquals(View.VISIBLE, my.findViewById(R.id.memberid).getVisibility());
        assertEquals("13900000001", ((TextView) my.findViewById(R.id.myphone)).getText().toString());
        assertTrue(SharedUtil.getBoolean("ismember"));

        my.findViewById(R.id.rl6).performClick();
        // Agreeing in the first dialog opens a second one. getLatestDialog therefore returns the
        // second dialog on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("注销账户会删除用户及会员信息 确定是否注销？",
                ((TextView) second.findViewById(R.id.textcontent)).getText().toString());
        second.findViewById(R.id.agree).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful deletion removes userID entirely and switches the tab to its logged-out
        // views.
        assertNull(SharedUtil.getString("userID"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.nologin).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.memberids).getVisibility());
        assertTrue(server.log().contains("account deleted: 13900000001"));
    }

    @Test
    public void refusedDeletionKeepsTheSession() {
        SharedUtil.putBoolean("first", true);
        signIn("13900000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottom_navigation_bar_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View my = activity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        // Waiting for the phone number means the fragment's own load has finished with the valid
        // token. Only after that is the token replaced, so that load cannot pick up the expired
        // value.
        waitFor(() -> "13900000001".contentEquals(((TextView) my.findViewById(R.id.myphone)).getText()));
        // The server no longer knows this session, so it refuses the deletion.
        SharedUtil.putString("userID", "expired");

        my.findViewById(R.id.rl6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // The refusal only toasts. The stored token is left as it is, and the logged-in phone row
        // stays visible.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("expired", SharedUtil.getString("userID"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.myphonely).getVisibility());
    }
}
