/*
 * Tests the search screen for the demo friend. A search for a word with no records shows a toast.
 * Tapping a hot word fills the record list, and tapping a record starts LocationActivity for that
 * day and closes the search. That LocationActivity is then built from the same intent, and its
 * place dialog is checked: the searched time is highlighted in the theme colour and the next row
 * is grey.
 */
package com.tordatia.track.view.sonview.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.view.sonview.home.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends TestBase {
    /**
     * Expected text of the hot word at position 1.
     */
    private static final String PARK = "广东省深圳市南山区华侨城创意文化园";

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView binds view holders only after layout, so this waits until the position has
        // one before returning it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hotWordSearchesAndTheRecordOpensItsDayHighlighted() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("13900000001");
        Intent open = new Intent(app, SearchActivity.class).putExtra("beinvitedUid", "yanshi").putExtra("name", "体验账号");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.edit)).setText("北京");
        search.findViewById(R.id.search).performClick();
        // A search for 北京 finds nothing for the demo friend, shown by the not-found toast.
        waitFor(() -> "没有找到相关记录".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView words = search.findViewById(R.id.wordry), records = search.findViewById(R.id.addressry);
        TextView word = row(words, 1).itemView.findViewById(R.id.tv);
        assertEquals(PARK, word.getText().toString());
        // Tapping the hot word searches it and fills the record list with a single record.
        word.performClick();
        RecyclerView.ViewHolder record = row(records, 0);
        String time = ((TextView) record.itemView.findViewById(R.id.time)).getText().toString();
        record.itemView.performClick();
        assertEquals(1, records.getAdapter().getItemCount());
        Intent day = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("yanshi", day.getStringExtra("friendid"));
        assertEquals("体验账号", day.getStringExtra("name"));
        // The record's time is passed as startTiemLong, and the search screen finishes itself.
        assertEquals(time, day.getStringExtra("startTiemLong"));
        assertTrue(search.isFinishing());

        Robolectric.buildActivity(LocationActivity.class, day).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.ry);
        // The dialog lists 8 places for that day. The searched record is row 6 and is drawn in the
        // theme colour, while row 7 keeps textGray.
        assertEquals(8, list.getAdapter().getItemCount());
        TextView found = row(list, 6).itemView.findViewById(R.id.time), next = row(list, 7).itemView.findViewById(R.id.time);
        assertEquals(time, found.getText().toString());
        assertEquals(app.getResources().getColor(R.color.themeColor), found.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.textGray), next.getCurrentTextColor());
    }
}
