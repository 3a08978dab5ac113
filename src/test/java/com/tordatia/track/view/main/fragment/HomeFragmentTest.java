/*
 * Checks HomeFragment's friend list and dialogs against the stub server. setUp signs in two users
 * and has the friend ask to add the app's user. The tests cover accepting that request, renaming
 * and deleting the friend, refreshing, the ticker thread's lifetime and the end of a membership
 * trial. post and agreeRequest let a test act over HTTPS as either user without the app, for setup
 * and for checking the friend's side.
 */
package com.tordatia.track.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HomeFragmentTest extends TestBase {
    /**
     * Server tokens of the app's own user and of the friend.
     */
    private String me;
    private String friend;

    /** Posts a JSON request to the stub server as another app would and returns the answer. */
    static JSONObject post(String path, Object... keyValues) {
        JSONObject body = new JSONObject();
        // Arguments alternate key and value; for example post(p, "userToken", t, "mark", "1")
        // sends {"userToken":t,"mark":"1"}.
        for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url("https://localhost:" + server.port() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try {
            // The stub server's certificate is trusted through the truststore set for the test
            // JVM. The IOException is wrapped so callers need no throws clause.
            return JSONObject.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Agrees to the newest pending friend request of that user. */
    static void agreeRequest(String token) {
        // Takes the newest message's id from data.messageInfo and answers it with mark "1", which
        // is how agreeing is sent.
        String id = post("/Newtool/Positioning/getMessageNum", "userToken", token)
                .getJSONObject("data").getJSONObject("messageInfo").getString("messageid");
        post("/Newtool/Positioning/agreeApply", "userToken", token, "messageid", id, "mark", "1");
    }

    @Before
    public void setUp() {
        // Skips the splash redirect and grants location, so no permission prompt competes with the
        // request dialog for getLatestDialog.
        SharedUtil.putBoolean("first", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The friend signs in on the server only. The app's user signs in last through signIn, so
        // SharedUtil holds its token as the session.
        friend = server.signIn("13900000002");
        me = signIn("13900000001");
        // Leaves a pending request that the app shows as a dialog when it starts.
        post("/Newtool/Positioning/requestTwoFriend", "userToken", friend, "beinvitedPhone", "13900000001");
    }

    private RecyclerView homeList(MainActivity activity) {
        activity.findViewById(R.id.bottom_navigation_bar_1).performClick();
        // HomeFragment is found by its class name as tag; its view must already exist, so the tab
        // click comes first.
        return activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName())
                .getView().findViewById(R.id.recycler);
    }

    @Test
    public void agreeingToThePendingRequestMakesBothFriends() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000002请求添加您为好友", ((TextView) dialog.findViewById(R.id.textcont)).getText().toString());
        dialog.findViewById(R.id.agree).performClick();

        RecyclerView list = homeList(activity);
        // Three rows come back: the demo account at index 0, as the next test shows, and the new
        // friend at index 1.
        waitFor(() -> list.getChildCount() == 3);
        // The friend's default name ends with its phone's last four digits, 0002.
        assertEquals("普通用户0002", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The friend's own list now has one entry, so accepting adds both sides.
        assertEquals(1, post("/Newtool/Positioning/friendListTwo", "userToken", friend).getJSONArray("data").size());
        // The stored message id is cleared once the request has been handled.
        assertEquals(null, SharedUtil.getString("Messageid"));
    }

    @Test
    public void friendMenuRenamesAndDeletesTheFriend() {
        // Accepting over HTTP before start-up means no request dialog appears in this test.
        agreeRequest(me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        waitFor(() -> list.getChildCount() == 3);
        View demo = list.getChildAt(0);
        assertEquals("体验账号", ((TextView) demo.findViewById(R.id.name)).getText().toString());
        assertEquals("查看", ((Button) demo.findViewById(R.id.setting)).getText().toString());

        // The row's setting button opens a menu; rename then shows a dialog whose confirm sends
        // the new name. The wait ends when the reloaded list shows it.
        list.getChildAt(1).findViewById(R.id.setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("老王");
        rename.findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getChildCount() == 3 && "老王".equals(((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString()));

        list.getChildAt(1).findViewById(R.id.setting).performClick();
        // Delete asks for confirmation. After it the list drops to two rows and the friend's
        // server list is empty too.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(post("/Newtool/Positioning/friendListTwo", "userToken", friend).getJSONArray("data").isEmpty());
    }

    private static long requestDialogsShowing() {
        // Only dialogs with a textcont view count, which is the request dialog as the first test
        // shows.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.textcont) != null).count();
    }

    @Test
    public void pullToRefreshLeavesOneRequestDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout refresh = homeList(activity).getRootView().findViewById(R.id.sl2);
        waitFor(() -> requestDialogsShowing() == 1);
        // Dialogs shown so far, so the wait below can see two new ones.
        int shown = ShadowDialog.getShownDialogs().size();
        // The pull's spinner ends in the layout's listener, which no drawing runs here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The stored request and the reloaded one each open a dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().size() >= shown + 2);
        // Although two more request dialogs were opened, only one is still showing.
        assertEquals(1, requestDialogsShowing());
    }

    @Test
    public void tickerStopsWithTheHomeView() {
        // Threads present before start-up are left out, so only threads the home tab starts
        // remain.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        homeList(controller.get());
        Set<Thread> tickers = new HashSet<>(Thread.getAllStackTraces().keySet());
        tickers.removeAll(before);
        // Keeps only threads whose class is nested in HomeFragment.
        tickers.removeIf(t -> !t.getClass().getName().startsWith(HomeFragment.class.getName() + "$"));
        // Exactly one ticker starts with the home view; after teardown it must end within
        // waitFor's fifteen seconds.
        assertEquals(1, tickers.size());
        controller.pause().stop().destroy();
        waitFor(() -> !tickers.iterator().next().isAlive());
    }

    @Test
    public void trialRefreshesTheUserWhenMembershipEndsAfterTheScreenIsGone() throws Exception {
        // Membership ends five seconds from now, in the server's "yyyy-MM-dd HH:mm:ss" format.
        LocalDateTime due = LocalDateTime.now().plusSeconds(5);
        server.setDueTime("13900000001", due.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        SharedUtil.putString("appStore", "华为");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the loaded user info marks the user as a member.
        waitFor(() -> SharedUtil.getBoolean("ismember"));
        homeList(controller.get()).getRootView().findViewById(R.id.ontrial).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // Asking for a trial ends with the dialog saying no free trial is available and membership
        // is needed.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.textcontent) != null
                && "暂无免费试用，请开通会员后使用".contentEquals(((TextView) d.findViewById(R.id.textcontent)).getText())));
        // The screen is torn down while the membership is still running.
        controller.pause().stop().destroy();

        // Sleeps in real time until one second past the due time, because the server compares with
        // the wall clock. It then idles ten seconds of looper time so delayed main-thread work
        // comes due. "ismember" must then turn false even though the screen is gone.
        Thread.sleep(Math.max(0, Duration.between(LocalDateTime.now(), due).toMillis()) + 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> !SharedUtil.getBoolean("ismember"));
    }
}
