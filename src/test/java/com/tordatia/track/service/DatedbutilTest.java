/*
 * Checks Datedbutil's time windows against timestamps kept in SharedUtil. stamp writes the same
 * "now minus N seconds" time to both keys. With the key absent, isexceed and isexceedsecond report
 * exceeded and issuccessUpload reports false. A stamp 299 s old falls inside a 5-minute or
 * 300-second window, and one 301 s old falls outside it.
 */
package com.tordatia.track.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordatia.track.TestBase;
import com.tordatia.track.utils.SharedUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatedbutilTest extends TestBase {

    private static void stamp(int secondsAgo) {
        // The format keeps whole seconds, so a stored time can read up to a second older than
        // meant; 299 and 301 keep a one-second margin on each side of the 300 s limit.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
        SharedUtil.putString("getUserInfo", time);
        SharedUtil.putString("lastuploadtime", time);
    }

    @Test
    public void windowsHoldUpToTheirLimitAndTreatAnAbsentKeyAsExceeded() {
        assertTrue(Datedbutil.isexceed("getUserInfo", 5));
        assertTrue(Datedbutil.isexceedsecond("getUserInfo", 10));
        assertFalse(Datedbutil.issuccessUpload(5));

        stamp(299);
        assertFalse(Datedbutil.isexceed("getUserInfo", 5));
        assertFalse(Datedbutil.isexceedsecond("getUserInfo", 300));
        assertTrue(Datedbutil.issuccessUpload(5));

        stamp(301);
        assertTrue(Datedbutil.isexceed("getUserInfo", 5));
        assertTrue(Datedbutil.isexceedsecond("getUserInfo", 300));
        assertFalse(Datedbutil.issuccessUpload(5));
    }
}
