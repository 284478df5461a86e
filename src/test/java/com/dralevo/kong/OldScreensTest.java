/*
 * Walks the older activity screens against the stub server. MainActivity fills its category list,
 * and a click on the first row must start DetailActivity. That activity, built from the very
 * intent the click produced, must then fill its title. Loading is asynchronous, so each check
 * first polls with AppRun.waitFor, and the server is stopped in finally even when an assertion
 * fails.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.kong.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Test
    public void aCategoryOpensItsJokes() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            MainActivity categories = Robolectric.setupActivity(MainActivity.class);
            ListView list = categories.findViewById(R.id.main_list);
            AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
            assertTrue(list.getAdapter().getCount() > 1);
            // getView builds a row for position 0 to serve as the clicked view; the position and
            // id passed are both 0.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent detail = shadowOf(categories).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());

            // Building from the captured intent hands the detail screen whatever extras the
            // category click put on it.
            DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
            TextView title = screen.findViewById(R.id.detail_title_txt);
            AppRun.waitFor(() -> title.getText().length() > 0);
            assertTrue(title.getText().length() > 0);
        } finally {
            server.stop();
        }
    }
}
