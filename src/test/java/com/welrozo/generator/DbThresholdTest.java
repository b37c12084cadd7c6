/*
 * Fills the events table through DbAdapter with 150 rows. It then replaces the adapter's private
 * database file with one that reports a length just over 32 MB and 1024 usable bytes. It checks
 * that the next write first removes the 100 oldest rows. Rows are read back through Collector's
 * content-provider query ordered by created_at.
 */
package com.welrozo.generator;

import static com.welrozo.consumer.Collector.rows;
import static org.junit.Assert.assertEquals;

import com.welrozo.generator.core.data.DbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The database-size rule: past the 32 MB cache limit, the 100 oldest events go before a write. */
@RunWith(RobolectricTestRunner.class)
public class DbThresholdTest {

    @Test
    public void oldestHundredRowsGoOnceTheFileOutgrowsTheLimit() throws Exception {
        DbAdapter db = DbAdapter.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 150; i++) {
            db.addJSON("{\"n\":" + i + "}");
            // The 1 ms pause keeps the created_at values distinct, so the oldest-first order is
            // fixed.
            Thread.sleep(1);
        }
        assertEquals(150, rows().size());

        // The file is made to report 32 MB + 1 byte with almost no free space left.
        Field field = DbAdapter.class.getDeclaredField("mDatabaseFile");
        field.setAccessible(true);
        field.set(db, new File(((File) field.get(db)).getPath()) {
            @Override
            public long length() {
                return 32 * 1024 * 1024 + 1;
            }

            @Override
            public long getUsableSpace() {
                return 1024;
            }
        });
        db.addJSON("{\"n\":150}");
        List<String> rows = rows();
        // 150 rows minus the 100 oldest plus the one new row leaves 51, running from n=100 to
        // n=150.
        assertEquals(51, rows.size());
        assertEquals("{\"n\":100} {\"n\":150}", rows.get(0) + " " + rows.get(50));
    }
}
