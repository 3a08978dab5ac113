/*
 * Exercises how a location fix reaches the server and the local database.
 * HomeFragment.updatelocation and putLocation either upload a fix and cache it in table
 * "locationnew", or hold it in "locationpending" while the last upload, stored in
 * "lastuploadtime", is less than five minutes old. LocationService later sends the pending rows
 * together. Each test compares server.records(PHONE) with rows read back through
 * Datedbutil.getdbcachelist, both as "lat,lng,address,way" strings.
 */
package com.tordatia.track.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tordatia.track.TestBase;
import com.tordatia.track.entity.Locationentity;
import com.tordatia.track.utils.MyDataBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class LocationUploadTest extends TestBase {
    private static final String PHONE = "13800000005";
    private Application app;

    @Before
    public void setUp() {
        // Signs the phone in, grants fine location and sets the GPS last-known fix that
        // updatelocation and LocationService read.
        signIn(PHONE);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.953);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private List<String> rows(String table) {
        List<String> out = new ArrayList<>();
        for (Locationentity e : Datedbutil.getdbcachelist(table, new MyDataBase(app).getReadableDatabase())) {
            // putLocation takes longitude first, but these rows and the server's records list
            // latitude first, so the two lists compare directly.
            out.add(e.getLocationx() + "," + e.getLocationy() + "," + e.getAddress() + "," + e.getPositionway());
        }
        return out;
    }

    private static String ago(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    @Test
    public void fixIsUploadedAndCached() {
        HomeFragment.updatelocation(app);
        waitFor(() -> rows("locationnew").size() == 1);
        // The fix from updatelocation arrives with no address, so the address column holds its own
        // coordinates formatted to six decimals.
        assertEquals(List.of("22.5405,113.953,22.540500,113.953000,GPS"), server.records(PHONE));
        assertEquals(server.records(PHONE), rows("locationnew"));
        assertEquals(0, rows("locationpending").size());
        assertEquals("GPS", SharedUtil.getString("positionway"));
    }

    @Test
    public void secondFixInsideFiveMinutesIsKeptPendingAndNotSent() {
        // With no "lastuploadtime" stored, the first put counts as outside the window and is
        // uploaded.
        HomeFragment.putLocation("113.953", "22.5405", "科技园", ago(60), "GPS");
        waitFor(() -> rows("locationnew").size() == 1);
        HomeFragment.putLocation("113.9346", "22.5336", "深圳大学", ago(0), "WIFI");
        // The second fix arrives within five minutes of that upload, so it goes to the pending
        // table only.
        assertEquals(List.of("22.5336,113.9346,深圳大学,WIFI"), rows("locationpending"));
        long start = System.currentTimeMillis();
        // Lets half a second of real and looper time pass to show that nothing is sent late.
        waitFor(() -> System.currentTimeMillis() - start > 500);
        assertEquals(List.of("22.5405,113.953,科技园,GPS"), server.records(PHONE));
        assertEquals(1, rows("locationnew").size());
    }

    @Test
    public void serviceSendsPendingRowsInOneBatchAndCachesThem() {
        // An upload 60 s ago keeps both puts pending. Moving the stamp to 301 s afterwards puts
        // the service past the 300 s window.
        SharedUtil.putString("lastuploadtime", ago(60));
        HomeFragment.putLocation("113.9346", "22.5336", "深圳大学", ago(240), "WIFI");
        HomeFragment.putLocation("113.9367", "22.5175", "海岸城", ago(180), "基站");
        assertEquals(2, rows("locationpending").size());
        SharedUtil.putString("lastuploadtime", ago(301));

        // The service sends both pending rows first, in the order they were put, then its own GPS
        // fix as the third record. Afterwards all three are cached and the pending table is empty.
        // The cache is compared as a set because its row order is not asserted.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        waitFor(() -> rows("locationnew").size() == 3);
        assertEquals(List.of("22.5336,113.9346,深圳大学,WIFI", "22.5175,113.9367,海岸城,基站",
                "22.5405,113.953,22.540500,113.953000,GPS"), server.records(PHONE));
        assertEquals(new HashSet<>(server.records(PHONE)), new HashSet<>(rows("locationnew")));
        assertEquals(0, rows("locationpending").size());
    }

    @Test
    public void singleCachedAddressLendsItsCoordinatesToALaterFixThere() {
        // The first fix, 400 s old, is uploaded; moving "lastuploadtime" back 301 s lets the
        // second upload as well.
        HomeFragment.putLocation("113.953", "22.5405", "南山区科技园", ago(400), "GPS");
        waitFor(() -> rows("locationnew").size() == 1);
        SharedUtil.putString("lastuploadtime", ago(301));
        HomeFragment.putLocation("113.9531", "22.5407", "南山区科技园南区", ago(0), "WIFI");
        // The later address extends the only cached one, and its record carries the cached
        // 22.5405/113.953 rather than its own 22.5407/113.9531.
        waitFor(() -> rows("locationnew").size() == 2);
        assertEquals(List.of("22.5405,113.953,南山区科技园,GPS", "22.5405,113.953,南山区科技园南区,WIFI"),
                server.records(PHONE));
    }
}
