/*
 * Reads every phone row from the device's contacts into contacts, sorts it by index letter and
 * then by name, and filters it into shown, which is the only list the adapter reads. A load runs
 * at start when READ_CONTACTS is already granted, after the user grants it, and on each pull to
 * refresh. Every load ends by reapplying the current search text. The side bar scrolls to the
 * first shown row of the touched letter, and each edit of the search field filters again.
 */
package com.eltedex.andconnection.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltedex.andconnection.R;
import com.eltedex.andconnection.base.BaseActivity;
import com.eltedex.andconnection.contacts.SideBar;
import com.eltedex.andconnection.mvp.bean.FriendRingMode;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录: the phone's contacts in A-Z order, with the letter index, a search field and pull to reload.
 */
public class PhoneBookActivity extends BaseActivity {
    public LinearLayout titleContainer;
    public TextView tv_title;
    public SmartRefreshLayout refreshLayout;
    public ListView sortListView;
    public TextView dialog;
    public SideBar sideBar;
    public EditText tv_qh_login;

    private static final int REQUEST_CONTACTS = 1;
    private static final List<String> LETTER_ORDER = Arrays.asList(SideBar.LETTERS);
    /**
     * contacts holds the full sorted list, and shown holds the filtered subset in the same order.
     * After contacts changes, shown must be refilled and notifyDataSetChanged called.
     */
    private final List<FriendRingMode> contacts = new ArrayList<>();
    private final List<FriendRingMode> shown = new ArrayList<>();
    private final ContactAdapter adapter = new ContactAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_book;
    }

    @Override
    public void initEvent() {
        tv_title.setText("通讯录");
        sortListView.setAdapter(adapter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The search runs over shown, not contacts, so the index matches a list position.
                // A letter with no shown contact leaves the list where it is.
                for (int i = 0; i < shown.size(); i++) {
                    if (letterOf(shown.get(i)).equals(letter)) {
                        sortListView.setSelection(i);
                        return;
                    }
                }
            }
        });
        tv_qh_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // loadContacts runs on the main thread and returns before finishRefresh, so the spinner
        // stops only once the list is rebuilt.
        refreshLayout.setOnRefreshListener(layout -> {
            loadContacts();
            layout.finishRefresh();
        });
        // Without the permission, loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as a refusal and shows the
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            showToast("请允许读取通讯录");
        }
    }

    public void lly_back() {
        finish();
    }

    private void loadContacts() {
        // The list is cleared first, so a reload replaces it rather than adding to it. The phone
        // query returns one row per number, so a contact with two numbers appears twice.
        contacts.clear();
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // A null cursor skips the loop and leaves the list empty instead of failing.
            while (cursor != null && cursor.moveToNext()) {
                FriendRingMode friend = new FriendRingMode();
                friend.setFriendName(cursor.getString(0));
                friend.setFriendNumber(cursor.getString(1));
                contacts.add(friend);
            }
        } catch (SecurityException e) {
            showToast("请允许读取通讯录");
        }
        // Orders by the position of the index letter in SideBar.LETTERS, then by name. Example:
        // Amy (A) comes before Bob (B); Ben and Bob share B, so they compare by name and Ben comes
        // first.
        Collections.sort(contacts, (a, b) -> {
            int byLetter = LETTER_ORDER.indexOf(letterOf(a)) - LETTER_ORDER.indexOf(letterOf(b));
            return byLetter != 0 ? byLetter : a.getFriendName().compareTo(b.getFriendName());
        });
        // Reapplies the text already in the search field, so a reload or refresh keeps the current
        // search.
        filter(tv_qh_login.getText().toString());
    }

    private void filter(String text) {
        shown.clear();
        for (FriendRingMode friend : contacts) {
            // A plain, case-sensitive substring match on the name or the number. Empty text
            // matches every contact; "138" keeps each contact whose number contains 138.
            if (friend.getFriendName().contains(text) || friend.getFriendNumber().contains(text)) {
                shown.add(friend);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The index letter of a contact: the first letter of its name, "#" for anything else. */
    static String letterOf(FriendRingMode friend) {
        String name = friend.getFriendName();
        // Example: "alice" gives "A". A name starting with a digit or a Chinese character keeps
        // that character, which falls outside A-Z, so it gives "#". A null or empty name also
        // gives "#".
        String first = name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public FriendRingMode getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when there is one. The platform's two-line layout shows the
            // name above the number.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            FriendRingMode friend = shown.get(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(friend.getFriendName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(friend.getFriendNumber());
            return row;
        }
    }
}
