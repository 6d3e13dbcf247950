// Stand-in for SQLCipher for Android (net.sqlcipher), whose native library cannot load under Robolectric: a small
// working replacement over the platform's SQLite. The databases are plain SQLite files: the password is not applied.
package net.sqlcipher;

/** A cursor of the replacement: the platform's cursor. */
public interface Cursor extends android.database.Cursor {
}
