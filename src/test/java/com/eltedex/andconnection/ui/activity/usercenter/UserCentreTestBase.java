/*
 * Shared navigation for the user-centre tests. Each call starts the main screen, switches to its
 * user tab and opens settings, and helpers tap list rows. The base then opens whatever activity
 * the last tap started. Each helper builds on the one before, so settings() always starts from a
 * new main screen.
 */
package com.eltedex.andconnection.ui.activity.usercenter;

import static com.eltedex.andconnection.AppTestSupport.click;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.andconnection.ui.activity.MainActivity;
import com.eltedex.andconnection.ui.activity.ScreenTestBase;
import com.eltedex.andconnection.ui.fragment.UserCenterFragment;

/** The user-centre screens' tests, on the main screen's test base. */
public abstract class UserCentreTestBase extends ScreenTestBase {

    /** The main screen's "我的" tab. */
    public UserCenterFragment userCentre() {
        MainActivity main = startMain();
        click(main.layUserCenter);
        return main.userCenterFragment;
    }

    /** The settings screen, opened from the user centre. */
    public SettingActivity settings() {
        click(userCentre().tvSetting);
        return next(SettingActivity.class);
    }

    /** A list's row, laid out so that it can be tapped. */
    public static View row(RecyclerView list, int index) {
        // The list is measured and laid out at a fixed 480x800 so its layout manager has row
        // views. findViewByPosition returns null for a position with no laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /** Opens, as the system would, the activity of this class that the last tap started. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted(type);
        // Failing here names the class that did not start, instead of leaving a null to fail
        // later.
        assertNotNull(type.getName() + " was not started", intent);
        return start(type, intent);
    }
}
