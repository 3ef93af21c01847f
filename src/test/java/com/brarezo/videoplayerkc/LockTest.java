/*
 * Exercises the calculator-style lock screen and its settings page. type maps each character of a
 * string to a keypad view and clicks it, and message finds the newest message text view through a
 * depth-first search of the decor view. Switching the lock on through LockSettingFragment sets the
 * "Check" flag in the "ONOFF" preferences and starts FirstActivity, where the password is entered
 * and then confirmed. PrefsUtils stores that password under "password". started builds whichever
 * activity main asked for, so the test can press its keys.
 */
package com.brarezo.videoplayerkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarezo.videoplayerkc.activities.MainActivity;
import com.brarezo.videoplayerkc.lock.ChangePassword;
import com.brarezo.videoplayerkc.lock.FirstActivity;
import com.brarezo.videoplayerkc.lock.LockSettingFragment;
import com.brarezo.videoplayerkc.lock.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Indexed by digit value, so DIGITS[key - '0'] gives the view for that digit; the order must
     * stay zero through nine.
     */
    private static final int[] DIGITS = {R.id.tv_Zero, R.id.tv_One, R.id.tv_Two, R.id.tv_Three, R.id.tv_Foure,
            R.id.tv_Five, R.id.tv_Six, R.id.tv_Seven, R.id.tv_Eight, R.id.tv_Nine};
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        main = Device.launch();
    }

    private LockSettingFragment openLockSettings() {
        Device.drawer(main, R.id.lock);
        return Device.fragment(main);
    }

    // The next screen the app started, on the screen
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the new activity the same extras the real start
        // would carry.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // '=', '+' and 'C' map to their own keys; every other character must be a digit 0-9,
            // because it is used as an index into DIGITS.
            activity.findViewById(key == '=' ? R.id.iv_Equal : key == '+' ? R.id.iv_Add : key == 'C' ? R.id.tv_Clear
                    : DIGITS[key - '0']).performClick();
        }
    }

    // The message of the DialogPlus that shows last
    private static String message(Activity activity) {
        // Settling first lets the dialog posted by the last click enter the view tree before it is
        // searched.
        Device.settle();
        return last((ViewGroup) activity.getWindow().getDecorView()).getText().toString();
    }

    private static TextView last(ViewGroup group) {
        TextView found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Recurses into child groups and keeps any later match over an earlier one, so the
            // result is the last tvMsg in child order, or null if there is none.
            TextView inChild = child.getId() == R.id.tvMsg ? (TextView) child : child instanceof ViewGroup ? last((ViewGroup) child) : null;
            found = inChild != null ? inChild : found;
        }
        return found;
    }

    @Test
    public void switchingTheLockOnSetsThePasswordThenUnlocks() {
        LockSettingFragment settings = openLockSettings();
        settings.getView().findViewById(R.id.onoff).performClick();
        assertTrue(main.getSharedPreferences("ONOFF", 0).getBoolean("Check", false));
        FirstActivity lock = started(FirstActivity.class);
        // The first four digits are stored at once as the password, and the title switches to the
        // confirmation step.
        type(lock, "1234");
        assertEquals("1234", PrefsUtils.getPreference(lock, "password"));
        assertEquals("Confirm Password", lock.titleView.getText().toString());
        assertFalse(lock.isFinishing());
        type(lock, "1234");
        // A matching second entry finishes the lock screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aWrongOrShortEntryIsRefused() {
        PrefsUtils.savePreference(main, "password", "1234");
        FirstActivity lock = Robolectric.buildActivity(FirstActivity.class).setup().get();
        type(lock, "5678");
        // Four wrong digits against the stored 1234 bring up the mismatch message.
        assertEquals("Password does not match try again!", message(lock));
        lock.findViewById(R.id.btnOkay).performClick();
        // Advancing the main looper one second lets work posted by the dismissal run before the
        // next entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pressing equals after only two digits is refused on length instead of being compared.
        type(lock, "12=");
        assertEquals("Password length must be 4", message(lock));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void theLockCountsThenOpensAfterAClear() {
        PrefsUtils.savePreference(main, "password", "1234");
        FirstActivity lock = Robolectric.buildActivity(FirstActivity.class).setup().get();
        type(lock, "12+3+");
        // Pressing + after 3 evaluates 12 + 3 = 15 and appends the operator, so this input acts as
        // arithmetic and does not unlock.
        assertEquals("15+", lock.infoText.getText().toString());
        // C clears the expression; the plain 1234 that follows matches the stored password and
        // finishes the screen.
        type(lock, "C1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void changeNeedsTheLockOnThenReplacesThePassword() {
        LockSettingFragment settings = openLockSettings();
        settings.getView().findViewById(R.id.change).performClick();
        // While the flag is off, change only shows this toast and starts nothing.
        assertEquals("Please Switch On", ShadowToast.getTextOfLatestToast());

        PrefsUtils.savePreference(main, "password", "1234");
        settings.getView().findViewById(R.id.onoff).performClick();
        // Switching on starts FirstActivity; consuming that intent here lets started() see
        // ChangePassword next.
        shadowOf(main).getNextStartedActivity();
        settings.getView().findViewById(R.id.change).performClick();
        ChangePassword change = started(ChangePassword.class);
        type(change, "5555");
        // The first entry leaves the stored password as it was; only the matching second entry
        // replaces it.
        assertEquals("1234", PrefsUtils.getPreference(change, "password"));
        type(change, "5555");
        assertEquals("5555", PrefsUtils.getPreference(change, "password"));
    }
}
