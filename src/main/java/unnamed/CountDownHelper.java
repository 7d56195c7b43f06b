/*
 * Runs a one-second-tick timer that disables the view and shows the remaining seconds, then
 * restores the view.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get code" button: disabled and showing the seconds left, then its own text again.
 */
public class CountDownHelper {

    public static void start(long seconds, final TextView view) {
        // The original text is captured before the timer starts so onFinish can put it back.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisLeft) {
                // Rounds up, so a partial second counts as whole: 2500 ms left shows "3s" and 999
                // ms shows "1s".
                view.setText((millisLeft + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }
}
