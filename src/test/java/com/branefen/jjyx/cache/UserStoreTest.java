/*
 * Checks that UserStore round-trips users through SQLite. Two saves run on its background pool,
 * then loadLatestUser returns the last one with its plain password, while the stored password
 * column holds something else.
 */
package com.branefen.jjyx.cache;

import android.database.Cursor;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.bean.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class UserStoreTest extends SdkTestBase {
    @Test
    public void savedUserComesBackAsLatestWithPasswordEncryptedAtRest() {
        startGame();
        UserStore store = UserStore.getInstance(app());
        store.saveUser(new User("s1", "alice1", "pw-one", 1, 7, "t1"));
        // saveUser returns before the row is written, so the row count is polled straight from the
        // database.
        waitUntil("first save", () -> rows(store) == 1);
        store.saveUser(new User("s2", "bob222", "pw-two", 0, 8, "t2"));
        waitUntil("second save", () -> rows(store) == 2);

        final List<List<User>> got = new ArrayList<>();
        // The callback receives a list; its first entry is read as the latest user.
        store.loadLatestUser(got::add);
        waitUntil("latest user", () -> !got.isEmpty());
        User latest = got.get(0).get(0);
        assertEquals("bob222", latest.getmName());
        assertEquals("pw-two", latest.getmPass());
        assertEquals(8, latest.getUid());
        assertEquals("t2", latest.getToken());

        Cursor c = store.database.query(UserDbHelper.TABLE_USER, null, "uid=?", new String[]{"8"}, null, null, null);
        c.moveToFirst();
        // Only checks that the stored value is not the plain text, not how it is encoded.
        assertNotEquals("pw-two", c.getString(c.getColumnIndex(UserDbHelper.COLUMN_PASSWORD)));
        c.close();
    }

    private static int rows(UserStore store) {
        Cursor c = store.database.rawQuery("select count(*) from " + UserDbHelper.TABLE_USER, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
