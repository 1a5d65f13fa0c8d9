/*
 * Stores accounts in the account table of a SQLite file and reads them back. Each operation is
 * returned as an ObservableOnSubscribe: nothing touches the database until it is subscribed to,
 * and it then emits a single value and completes. uid is unique and saves use replace-on-conflict,
 * so saving a stored uid again deletes its old row and inserts a new one with a higher _id. The
 * last-login read takes the row with the highest _id.
 */
package com.velvonex.sdk.database.util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvonex.sdk.database.entity.Account;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The SDK's stored accounts, as RxJava sources over SQLite. Saving an account again replaces its
 * row, and the last one saved is the last login account.
 */
public class ObservableHelper {
    private static final String TABLE_ACCOUNT = "account";
    /**
     * Every getInstance call creates a new helper, and each read or save closes the database when
     * it finishes.
     */
    private final DatabaseHelper databaseHelper;

    private ObservableHelper(Application application) {
        databaseHelper = new DatabaseHelper(application);
    }

    public static ObservableHelper getInstance(Application application) {
        return new ObservableHelper(application);
    }

    /**
     * Emits the account saved last, or an empty Account when none is stored.
     */
    public ObservableOnSubscribe<Account> getLastLoginAccount() {
        return new ObservableOnSubscribe<Account>() {
            @Override
            public void subscribe(ObservableEmitter<Account> emitter) {
                Account account = new Account();
                // _id DESC with a limit of 1 returns only the row inserted last.
                Cursor cursor = databaseHelper.getReadableDatabase().query(TABLE_ACCOUNT, null, null, null, null, null, "_id DESC", "1");
                // With an empty table, the emitted Account has null strings, a null userType and
                // false flags.
                if (cursor.moveToFirst()) {
                    account.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    account.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
                    account.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
                    account.setOpenId(cursor.getString(cursor.getColumnIndex("open_id")));
                    account.setTempToken(cursor.getString(cursor.getColumnIndex("temp_token")));
                    int userType = cursor.getColumnIndex("user_type");
                    // getInt returns 0 for a SQL NULL, so the explicit null check keeps an unset
                    // type as null instead of turning it into 0.
                    account.setUserType(cursor.isNull(userType) ? null : cursor.getInt(userType));
                    account.setUserIdentification(cursor.getString(cursor.getColumnIndex("user_identification")));
                    account.setIsBindFacebook(cursor.getInt(cursor.getColumnIndex("is_bind_facebook")) == 1);
                    account.setIsBindGoogle(cursor.getInt(cursor.getColumnIndex("is_bind_google")) == 1);
                }
                cursor.close();
                databaseHelper.close();
                emitter.onNext(account);
                emitter.onComplete();
            }
        };
    }

    /**
     * Emits whether the account was written.
     */
    public ObservableOnSubscribe<Boolean> saveAccountObservable(final Account account) {
        return new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                ContentValues values = new ContentValues();
                values.put("uid", account.getUid());
                values.put("user_name", account.getUserName());
                values.put("nick_name", account.getNickName());
                values.put("open_id", account.getOpenId());
                values.put("temp_token", account.getTempToken());
                // A null userType is stored as SQL NULL.
                values.put("user_type", account.getUserType());
                values.put("user_identification", account.getUserIdentification());
                // SQLite stores booleans as 1 and 0, which matches the == 1 test used when
                // reading.
                values.put("is_bind_facebook", account.getIsBindFacebook());
                values.put("is_bind_google", account.getIsBindGoogle());
                // Example: uid a is at _id 1 and uid b at _id 2. Saving a again deletes row 1 and
                // inserts a at _id 3, so a becomes the last login account. SQLite allows multiple
                // NULL values in a UNIQUE column, so every save with a null uid adds a new row.
                long row = databaseHelper.getWritableDatabase().insertWithOnConflict(TABLE_ACCOUNT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                databaseHelper.close();
                // insertWithOnConflict returns -1 when the row could not be written.
                emitter.onNext(row != -1);
                emitter.onComplete();
            }
        };
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1. onUpgrade does nothing, so raising this number would leave the
            // existing table unchanged.
            super(context, "velvonex.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT UNIQUE, user_name TEXT, nick_name TEXT, open_id TEXT, temp_token TEXT, user_type INTEGER, user_identification TEXT, is_bind_facebook INTEGER, is_bind_google INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
