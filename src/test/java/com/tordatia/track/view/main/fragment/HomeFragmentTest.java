package com.tordatia.track.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HomeFragmentTest extends TestBase {
    private String me;
    private String friend;

    /** Posts a JSON request to the stub server as another app would and returns the answer. */
    static JSONObject post(String path, Object... keyValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url("https://localhost:" + server.port() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try {
            return JSONObject.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Agrees to the newest pending friend request of that user. */
    static void agreeRequest(String token) {
        String id = post("/Newtool/Positioning/getMessageNum", "userToken", token)
                .getJSONObject("data").getJSONObject("messageInfo").getString("messageid");
        post("/Newtool/Positioning/agreeApply", "userToken", token, "messageid", id, "mark", "1");
    }

    @Before
    public void setUp() {
        SharedUtil.putBoolean("first", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        friend = server.signIn("13900000002");
        me = signIn("13900000001");
        post("/Newtool/Positioning/requestTwoFriend", "userToken", friend, "beinvitedPhone", "13900000001");
    }

    private RecyclerView homeList(MainActivity activity) {
        activity.findViewById(R.id.bottom_navigation_bar_1).performClick();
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
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("普通用户0002", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals(1, post("/Newtool/Positioning/friendListTwo", "userToken", friend).getJSONArray("data").size());
        assertEquals(null, SharedUtil.getString("Messageid"));
    }

    @Test
    public void friendMenuRenamesAndDeletesTheFriend() {
        agreeRequest(me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        waitFor(() -> list.getChildCount() == 3);
        View demo = list.getChildAt(0);
        assertEquals("体验账号", ((TextView) demo.findViewById(R.id.name)).getText().toString());
        assertEquals("查看", ((Button) demo.findViewById(R.id.setting)).getText().toString());

        list.getChildAt(1).findViewById(R.id.setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("老王");
        rename.findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getChildCount() == 3 && "老王".equals(((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString()));

        list.getChildAt(1).findViewById(R.id.setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(post("/Newtool/Positioning/friendListTwo", "userToken", friend).getJSONArray("data").isEmpty());
    }
}
