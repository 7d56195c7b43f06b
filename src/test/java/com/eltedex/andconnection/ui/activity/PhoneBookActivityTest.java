/*
 * Drives PhoneBookActivity under Robolectric against an in-memory ContentProvider registered under
 * the ContactsContract authority, so every contacts query the screen makes returns whatever rows
 * the test has put in the static list. Each test fills that list, registers the provider and only
 * then builds the activity, because setup may run the first query. The tests cover the sorted
 * list, the side-bar letter jump, the search filter, the permission request with later
 * pull-to-refresh reloads, and the denied path.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    @Test
    public void listsContactsByLetterFiltersAndJumpsToALetter() {
        // rows is static and outlives each test, so it is cleared first; otherwise rows added by
        // another test would change every expected count.
        Contacts.rows.clear();
        Contacts.rows.add(new Object[]{"张三", "13700000003"});
        Contacts.rows.add(new Object[]{"Zoe", "13900000001"});
        Contacts.rows.add(new Object[]{"amy", "13800000002"});
        // The provider reads rows on every query, not when it is registered, so rows added later
        // in a test still show up on the next query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granting READ_CONTACTS before the build lets the screen read contacts at once instead of
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookActivity activity = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();

        assertEquals(3, activity.sortListView.getCount());
        // amy comes before Zoe, so the sort ignores case; a plain code-point sort would put the
        // capital Z first.
        assertEquals("amy", ((FriendRingMode) activity.sortListView.getItemAtPosition(0)).getFriendName());
        assertEquals("张三", ((FriendRingMode) activity.sortListView.getItemAtPosition(2)).getFriendName());

        // Gives the side bar a real 30 by 270 size; without a layout its height is zero and a
        // touch could not map to any letter.
        activity.sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        // x 15 is the bar's middle and y 255 lies near the bottom of its 270 height; the next
        // assertion expects that spot to select Z and show it in the dialog.
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 255, 0));
        assertEquals("Z", activity.dialog.getText().toString());
        assertEquals(View.VISIBLE, activity.dialog.getVisibility());

        // tv_qh_login serves as the search box here: 139 occurs only in Zoe's number, so the
        // filter matches phone numbers as well as names.
        activity.tv_qh_login.setText("139");
        assertEquals(1, activity.sortListView.getCount());
        assertEquals("Zoe", ((FriendRingMode) activity.sortListView.getItemAtPosition(0)).getFriendName());
    }

    /** Not granted yet: the screen asks for the contacts, lists them once granted, and each pull reloads them. */
    @Test
    public void asksForContactsThenEachPullReloads() {
        Contacts.rows.clear();
        Contacts.rows.add(new Object[]{"amy", "13800000002"});
        Contacts.rows.add(new Object[]{"Bob", "13800000004"});
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // No grant this time, so setup asks for READ_CONTACTS and the list starts empty.
        PhoneBookActivity activity = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        assertEquals(0, activity.sortListView.getCount());

        // The shadow grant and the result callback are both done, so any later permission check
        // agrees with the result that was reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, activity.sortListView.getCount());

        // Each pass adds a row and then pulls. Idling 5 s of looper time lets the refresh's
        // delayed work finish. The count must follow the rows, 3 and then 4, which shows that each
        // pull queries again instead of reusing the first cursor.
        for (String name : new String[]{"Cat", "Dan"}) {
            Contacts.rows.add(new Object[]{name, "13800000009"});
            activity.refreshLayout.autoRefresh();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(Contacts.rows.size(), activity.sortListView.getCount());
        }
    }

    @Test
    public void refusedContactsLeaveTheListEmptyWithATip() {
        // rows is not cleared here; since a denied screen is expected to list nothing, leftover
        // rows cannot affect the result.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhoneBookActivity activity = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The tip is checked by its exact toast text.
        assertEquals("请允许读取通讯录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.sortListView.getCount());
    }

    /**
     * Answers every query with the static rows, whatever the uri, projection, selection or sort
     * order; all writes do nothing and report no change.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds a display name and then a number, in the order of the two cursor columns
         * below.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // display_name and data1 are the raw column names that ContactsContract uses for a
            // contact's display name and a data row's value, here the phone number.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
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
