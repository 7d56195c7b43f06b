package com.eltedex.andconnection.ui.activity.usercenter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.eltedex.andconnection.ui.activity.ScreenTestBase;

/** The user-centre screens' tests, on the main screen's test base. */
public abstract class UserCentreTestBase extends ScreenTestBase {

    public SettingActivity settings() {
        return start(SettingActivity.class, null);
    }

    /** Opens, as the system would, the activity of this class that the last tap started. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted(type);
        assertNotNull(type.getName() + " was not started", intent);
        return start(type, intent);
    }
}
