/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement over Android
 * SQLite with only the members the app calls.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
