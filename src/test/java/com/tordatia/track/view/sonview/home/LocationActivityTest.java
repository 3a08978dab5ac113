/*
 * Tests the track screen (LocationActivity) and its map. friendWithTrack uploads today's
 * three-point TRACK as the friend through the app's own upload path. It then makes the two users
 * friends via a request the user agrees to, and returns the friend's row from the friend list.
 * open builds the activity from an intent and returns its map, and openAsHome passes the friend's
 * extras, as the home screen would, and waits for the route. The tests cover line mode with its
 * moving cursor, point mode with its place list and the highlighted return from search,
 * member-only time pickers that refuse a reversed range, and the demo track shown with and without
 * the network.
 */
package com.tordatia.track.view.sonview.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.entity.FriendBean;
import com.tordatia.track.entity.MessageBean;
import com.tordatia.track.service.Datedbutil;
import com.tordatia.track.utils.MyDataBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.main.fragment.HomeFragment;
import com.tordatia.track.view.sonview.location.SearchActivity;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LocationActivityTest extends TestBase {
    /**
     * Today's date, so the TRACK times fall inside the screen's default range of today 00:00:00 to
     * 23:59:59, as asserted in the time-picker test.
     */
    private static final String DAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Each row holds longitude, latitude, place name and time. The points are ten seconds apart,
     * just after midnight.
     */
    private static final String[][] TRACK = {
            {"116.31", "39.98", "北京市海淀区中关村", DAY + " 00:00:10"},
            {"116.47", "40.0", "北京市朝阳区望京", DAY + " 00:00:20"},
            {"116.41", "39.91", "北京市东城区王府井", DAY + " 00:00:30"}};
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationActivity activity;

    /** The friend uploads TRACK through the app's upload, then asks the user, who agrees; gives the friend's row. */
    private FriendBean.DataBean friendWithTrack() {
        String me = signIn("13900000001"), friend = server.signIn("13900000002");
        // While the upload runs, the friend's token is stored as userID, so the points are saved
        // under the friend.
        SharedUtil.putString("userID", friend);
        SQLiteDatabase db = new MyDataBase(app).getReadableDatabase();
        for (String[] r : TRACK) {
            // lastuploadtime is cleared before each point, so no earlier upload time is left
            // stored when putLocation runs.
            SharedUtil.putString("lastuploadtime", null);
            // The cache size is taken before the call. Waiting until it grows keeps each point
            // stored before the next is sent, which preserves the order.
            int cached = Datedbutil.getdbcachelist("locationnew", db).size();
            HomeFragment.putLocation(r[0], r[1], r[2], r[3], "gps");
            waitFor(() -> Datedbutil.getdbcachelist("locationnew", db).size() > cached);
        }
        MessageActivityTest.post("/Newtool/Positioning/requestTwoFriend", "userToken", friend, "beinvitedPhone", "13900000001");
        // Switches back to the user's token to read the request message and agree to it with mark
        // "1".
        SharedUtil.putString("userID", me);
        String id = new Gson().fromJson(MessageActivityTest.post("/Newtool/Positioning/getMessageList", "userToken", me),
                MessageBean.class).getData().get(0).getMessageid();
        MessageActivityTest.post("/Newtool/Positioning/agreeApply", "userToken", me, "messageid", id, "mark", "1");
        return new Gson().fromJson(MessageActivityTest.post("/Newtool/Positioning/friendListTwo", "userToken", me),
                FriendBean.class).getData().get(0);
    }

    private AMap open(Intent intent) {
        activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private AMap openAsHome(FriendBean.DataBean friend) {
        AMap map = open(new Intent(app, LocationActivity.class).putExtra("friendid", friend.getBeinvitedUid())
                .putExtra("name", friend.getNickname()).putExtra("heardurl", friend.getHeadUrl())
                .putExtra("startTiemLongs", friend.getTime()));
        // The route counts as drawn once the map holds two polylines.
        waitFor(() -> map.getPolylines().size() == 2);
        return map;
    }

    private static LatLng point(int i) {
        // TRACK stores longitude first, while LatLng takes latitude first, hence the swapped
        // indices.
        return new LatLng(Double.parseDouble(TRACK[i][1]), Double.parseDouble(TRACK[i][0]));
    }

    @Test
    public void friendsTrackInLineModeDrawsTheRouteAndMovesTheCursor() {
        AMap map = openAsHome(friendWithTrack());
        // The two polylines, joined in order, carry exactly the three points in TRACK order.
        List<LatLng> drawn = new ArrayList<>(map.getPolylines().get(0).getPoints());
        drawn.addAll(map.getPolylines().get(1).getPoints());
        assertEquals(Arrays.asList(point(0), point(1), point(2)), drawn);
        List<Marker> markers = map.getMarkers();
        // Marker 1 sits at the first point and marker 2 at the last. Marker 0 is the cursor that
        // moves along the route.
        assertEquals(3, markers.size());
        assertEquals(point(0), markers.get(1).getPosition());
        assertEquals(point(2), markers.get(2).getPosition());
        // Advancing the main looper by 41 seconds runs the cursor animation to its end, leaving it
        // on the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(point(2), markers.get(0).getPosition());
    }

    @Test
    public void friendsTrackInPointModeListsThePlacesAndSearchComesBackHighlighted() {
        FriendBean.DataBean friend = friendWithTrack();
        openAsHome(friend);
        // The point button opens a dialog listing each stored place with its time, in upload
        // order.
        activity.findViewById(R.id.point).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.ry);
        waitFor(() -> rows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(TRACK[i][3], ((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText().toString());
            assertEquals(TRACK[i][2], ((TextView) rows.getChildAt(i).findViewById(R.id.address)).getText().toString());
        }
        list.findViewById(R.id.seard).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search is opened for the same friend's uid.
        assertEquals(friend.getBeinvitedUid(), search.getStringExtra("beinvitedUid"));

        // Reopens the screen with the second point's time in startTiemLong, the way the search
        // screen hands it over.
        open(new Intent(app, LocationActivity.class).putExtra("friendid", friend.getBeinvitedUid())
                .putExtra("name", friend.getNickname()).putExtra("startTiemLong", TRACK[1][3]));
        // Waits for a dialog other than the earlier list. In it, row 1 (the chosen time) is drawn
        // in the theme colour and row 0 is not.
        waitFor(() -> ShadowDialog.getLatestDialog() != list);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.ry);
        waitFor(() -> found.getChildCount() == 3);
        int theme = app.getResources().getColor(R.color.themeColor);
        assertEquals(theme, ((TextView) found.getChildAt(1).findViewById(R.id.address)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) found.getChildAt(0).findViewById(R.id.address)).getCurrentTextColor());
    }

    @Test
    public void timePickersAreForMembersAndRefuseAReversedRange() {
        signIn("13900000001");
        // With no friendid, the screen loads the user's own track, and a dialog appears once
        // loading starts. As a non-member, tapping the start picker goes to MembersActivity.
        open(new Intent(app, LocationActivity.class).putExtra("name", "本人"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        activity.findViewById(R.id.starttimely).performClick();
        assertEquals(MembersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After membership is granted and user info reloaded, the pickers open normally.
        server.setDueTime("13900000001", "2099-01-01 00:00:00");
        boolean[] done = new boolean[1];
        MainActivity.getUserInfo("55", () -> done[0] = true);
        waitFor(() -> done[0]);
        TextView start = activity.findViewById(R.id.starttime), end = activity.findViewById(R.id.endtime);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // A start of tomorrow is after the default end of today 23:59:59 and is refused. An end of
        // yesterday is before the default start of today 00:00:00 and is also refused. Both fields
        // keep their defaults until yesterday is accepted as a start.
        pick(R.id.starttimely, LocalDate.now().plusDays(1));
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        pick(R.id.endtimely, yesterday);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(DAY + " 00:00:00 " + DAY + " 23:59:59", start.getText() + " " + end.getText());
        pick(R.id.starttimely, yesterday);
        assertEquals(yesterday + " 00:00:00", start.getText().toString());
    }

    /**
     * Opens the picker behind the given field, sets the date and confirms with sure2.
     */
    private void pick(int field, LocalDate day) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).setDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        dialog.findViewById(R.id.sure2).performClick();
    }

    @Test
    public void demoTrackIsKeptForTheDayAndShownWithoutTheNetwork() {
        signIn("13900000001");
        // The demo friend is opened first with the real server, then with an unreachable one. The
        // route is drawn both times, so the first load's track must be kept locally for the day.
        for (String base : new String[] {"https://localhost:" + server.port(), "https://localhost:1"}) {
            SharedUtil.putString("BASE_SERVER_URL", base);
            AMap map = open(new Intent(app, LocationActivity.class).putExtra("friendid", "yanshi")
                    .putExtra("name", "体验账号").putExtra("heardurl", "yy"));
            waitFor(() -> map.getPolylines().size() == 2);
        }
    }
}
