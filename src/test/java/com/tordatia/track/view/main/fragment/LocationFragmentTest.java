/*
 * Robolectric test of the location tab in MainActivity. A friend is signed in on the test server
 * and invites the user, the user agrees, and one position is uploaded for the user; all of this
 * goes through HomeFragmentTest's request helpers before the activity is built. The test then
 * waits for the tab's list to settle twice: once after startup and once after tapping the tab,
 * which reloads it. Finally it taps the rows and checks the map camera, the markers and the toast.
 */
package com.tordatia.track.view.main.fragment;

import static com.tordatia.track.view.main.fragment.HomeFragmentTest.agreeRequest;
import static com.tordatia.track.view.main.fragment.HomeFragmentTest.post;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class LocationFragmentTest extends TestBase {

    @Test
    public void mapTabListsOwnEntryFirstAndCentresOnIt() {
        SharedUtil.putBoolean("first", true);
        String friend = server.signIn("13900000002");
        String me = signIn("13900000001");
        post("/Newtool/Positioning/requestTwoFriend", "userToken", friend, "beinvitedPhone", "13900000001");
        agreeRequest(me);
        // Only the user uploads a position. The friend has none, which is why tapping the friend's
        // row later gives a toast instead of moving the map.
        post("/Newtool/Positioning/addPositionInfo235", "userToken", me, "latitude", "30.25", "longitude", "120.16",
                "placeName", "浙江省杭州市西湖区", "addTime", "2024-05-01 10:00:00");

        // The friendship and the position are stored on the server before setup, so the fragment's
        // first load already sees both.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationFragment fragment = (LocationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LocationFragment.class.getName());
        RecyclerView list = fragment.getView().findViewById(R.id.rl);
        AMap map = ((MapView) fragment.getView().findViewById(R.id.map)).getMap();
        // Three items are expected: the user's row sits at index 1 and the friend's row at index
        // 2, and row 0 is not checked. The layout and child-count checks make sure the rows are
        // actually bound. A count of 3 while a layout is still pending could leave getChildAt
        // returning stale or missing views.
        BooleanSupplier listShowsOwnEntryAndFriend =
                () -> list.getAdapter().getItemCount() == 3 && !list.isLayoutRequested() && list.getChildCount() == 3;
        // The start's own load settles first, as a person sees the list before tapping the tab;
        // the tap empties the list and loads it again.
        waitFor(listShowsOwnEntryAndFriend);
        activity.findViewById(R.id.bottom_navigation_bar_2).performClick();
        waitFor(listShowsOwnEntryAndFriend);
        assertEquals("本人", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) list.getChildAt(1).findViewById(R.id.location)).getText().toString());
        assertEquals("普通用户0002", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());

        // Tapping the user's own row centres the camera on the uploaded 30.25 / 120.16 and leaves
        // exactly one marker at that spot.
        list.getChildAt(1).performClick();
        LatLng target = map.getCameraTarget();
        assertEquals(30.25, target.latitude, 1e-9);
        assertEquals(120.16, target.longitude, 1e-9);
        assertEquals(1, map.getMarkers().size());
        assertEquals(target.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        // The friend has no position, so the tap shows the offline toast. The marker count stays
        // at 1: the earlier marker is neither removed nor duplicated.
        list.getChildAt(2).performClick();
        assertEquals("用户离线", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.getMarkers().size());
    }
}
