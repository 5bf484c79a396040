/*
 * Exercises the file cache in a separate folder for each test. Entries are files whose
 * modification time decides freshness. readLatest hands out the newest fresh entry and deletes
 * expired ones, and release makes a name available again. countFresh and deleteFile are checked
 * against the files on disk.
 */
package com.welvelio.adsplugin.ads.cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FacebookAdCacheTest {
    /**
     * One hour in milliseconds, 3,600,000. Entries two hours old are expired, and entries written
     * now are fresh.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private File root;

    @Before
    public void setPackage() {
        // A new name per test gives each test its own /data/data folder, since the cache builds
        // its paths from this static field.
        FacebookAdCache.packageName = "adcache.test" + System.nanoTime();
        root = new File("/data/data/" + FacebookAdCache.packageName);
    }

    @After
    public void removeCache() {
        delete(root);
    }

    private static void delete(File file) {
        // listFiles is null for a plain or absent file, so the recursion stops there and the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private File write(String key, String value, long age) {
        FacebookAdCache.writeFile(key, "native", "ad1", value);
        File file = new File(root, "adCache/facebook/native/ad1/" + key);
        // Backdating the file is what makes an entry old: 20 minutes for older and 10 for newer,
        // so newer is handed out first.
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void readLatestHandsOutTheNewestFreshEntryOnceUntilReleased() {
        write("older", "first", 20 * 60 * 1000);
        write("newer", "second", 10 * 60 * 1000);
        // The first value written under a key stays.
        FacebookAdCache.writeFile("newer", "native", "ad1", "ignored");

        FacebookAdCache.CacheEntry entry = FacebookAdCache.readLatest("native", "ad1");
        assertEquals("newer", entry.fileName);
        assertEquals("second", entry.content);
        assertEquals("first", FacebookAdCache.readLatest("native", "ad1").content);
        assertNull(FacebookAdCache.readLatest("native", "ad1"));

        FacebookAdCache.release("newer");
        assertEquals("second", FacebookAdCache.readLatest("native", "ad1").content);
        // Both names are released at the end so that none stays handed out after this test.
        FacebookAdCache.release("newer");
        FacebookAdCache.release("older");
    }

    @Test
    public void expiredEntriesAreDeletedOnReadAndNotCounted() {
        File expired = write("expired", "old", 2 * HOUR);
        write("fresh", "new", 0);
        assertEquals(1, FacebookAdCache.countFresh("native", "ad1"));

        assertEquals("new", FacebookAdCache.readLatest("native", "ad1").content);
        assertFalse(expired.exists());
        // A handed-out entry is still counted.
        assertEquals(1, FacebookAdCache.countFresh("native", "ad1"));
        FacebookAdCache.release("fresh");
    }

    @Test
    public void deleteFileRemovesOneEntry() {
        File kept = write("kept", "a", 0);
        File removed = write("removed", "b", 0);
        // Only the named entry under native/ad1 is removed.
        FacebookAdCache.deleteFile("removed", "native", "ad1");

        assertFalse(removed.exists());
        assertTrue(kept.exists());
        assertEquals(1, FacebookAdCache.countFresh("native", "ad1"));
    }
}
