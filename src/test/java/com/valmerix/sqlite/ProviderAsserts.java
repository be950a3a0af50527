package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Steps shared by the provider tests, all taken through the application's ContentResolver.
 */
final class ProviderAsserts {

    /**
     * Holds only static steps and is never instantiated.
     */
    private ProviderAsserts() {
    }

    /** Builds values from alternating column names and values. */
    static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Pairs must come in even numbers, or the last name has no value and indexing past the end
        // throws. Values become strings, so 600 is stored as "600". A null stays null, so an
        // explicit null can be tested.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /**
     * A null selection counts every row the URI covers.
     */
    static int count(ContentResolver resolver, Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /** Reads column from the one row that uri addresses. */
    static String read(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Exactly one row is required, so a key that matches two rows fails here.
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Inserts row on collection and reads it through the returned URI, then changes column and deletes
     * it through its single-row URI: the returned URI where key is null, else collection/key.
     */
    static void assertRowLifecycle(ContentResolver resolver, Uri collection, ContentValues row, String key,
                                   String column, String changed) {
        Uri inserted = resolver.insert(collection, row);
        assertNotNull(inserted);
        // The collection must be empty beforehand. Each test starts without stored rows.
        assertEquals(1, count(resolver, collection, null));
        assertEquals(row.getAsString(column), read(resolver, inserted, column));
        // When key is null, the inserted URI serves as the single-row address.
        Uri single = key == null ? inserted : Uri.withAppendedPath(collection, key);
        assertEquals(1, resolver.update(single, values(column, changed), null, null));
        assertEquals(changed, read(resolver, single, column));
        assertEquals(1, resolver.delete(single, null, null));
        // Deleting through the single-row URI removes only that row, which leaves the collection
        // empty.
        assertEquals(0, count(resolver, collection, null));
    }

    /** Each collection's type and its single-row type name the authority and the collection's path. */
    static void assertTypesNamePaths(ContentResolver resolver, String authority, Uri... collections) {
        for (Uri collection : collections) {
            // For example, authority "com.valmerix.cacpt" and path "courses" give
            // "/com.valmerix.cacpt/courses".
            String subtype = "/" + authority + "/" + collection.getLastPathSegment();
            assertEquals("vnd.android.cursor.dir" + subtype, resolver.getType(collection));
            // getType needs no stored row, so "1" serves as a key for every provider.
            assertEquals("vnd.android.cursor.item" + subtype, resolver.getType(Uri.withAppendedPath(collection, "1")));
        }
    }

    /** A path that the authority's matcher does not know is refused by every call. */
    static void assertUnknownPathRefused(ContentResolver resolver, String authority) {
        Uri unknown = Uri.parse("content://" + authority + "/unknown");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        // The "data" column is arbitrary. The path is refused before any values are looked at.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, values("data", "x")));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, values("data", "x"), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        // getType signals an unknown path with IllegalStateException, unlike the other four calls.
        assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
    }
}
