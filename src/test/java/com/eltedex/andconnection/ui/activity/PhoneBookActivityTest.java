package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltedex.andconnection.mvp.bean.FriendRingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    @Test
    public void listsContactsByLetterFiltersAndJumpsToALetter() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
        cursor.addRow(new Object[]{"张三", "13700000003"});
        cursor.addRow(new Object[]{"Zoe", "13900000001"});
        cursor.addRow(new Object[]{"amy", "13800000002"});
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Contacts.rows = cursor;
        PhoneBookActivity activity = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();

        assertEquals(3, activity.sortListView.getCount());
        assertEquals("amy", ((FriendRingMode) activity.sortListView.getItemAtPosition(0)).getFriendName());
        assertEquals("张三", ((FriendRingMode) activity.sortListView.getItemAtPosition(2)).getFriendName());

        activity.sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 255, 0));
        assertEquals("Z", activity.dialog.getText().toString());
        assertEquals(View.VISIBLE, activity.dialog.getVisibility());

        activity.tv_qh_login.setText("139");
        assertEquals(1, activity.sortListView.getCount());
        assertEquals("Zoe", ((FriendRingMode) activity.sortListView.getItemAtPosition(0)).getFriendName());
    }

    public static class Contacts extends ContentProvider {
        static Cursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
