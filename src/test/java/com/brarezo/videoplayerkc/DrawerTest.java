/*
 * Drives the main screen's navigation drawer under Robolectric and checks what each item starts or
 * shows. Before every test, setUp prepares the emulated device and launches a fresh MainActivity.
 * Each test then picks an item through Device.drawer and reads the activity's shadow, whose
 * getNextStartedActivity returns null when nothing was started. The last two tests check that
 * destroying the screen empties the cache directory and that back asks for confirmation before
 * finishing.
 */
package com.brarezo.videoplayerkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brarezo.videoplayerkc.activities.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Prefix that the shared text must open with, and also the value the rate test's market URI
     * points to by package id.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.brarezo.videoplayerkc";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        main = Device.launch();
    }

    @Test
    public void shareSendsTheStoreLink() {
        Device.drawer(main, R.id.nav_share);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Appending a newline to the prefix means the link has to be the whole first line of the
        // text, with anything allowed after it.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(STORE_LINK + "\n"));
    }

    @Test
    public void rateUsOpensTheMarket() {
        Device.drawer(main, R.id.nav_rate_us);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.brarezo.videoplayerkc"), intent.getData());
    }

    @Test
    public void thePolicyOpensOnlyWhenSomethingCanShowIt() {
        Device.drawer(main, R.id.nav_policy);
        // No activity is registered yet for the policy's view intent, so the shadow package
        // manager resolves nothing and the click must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2020/06/privacy-policy_4.html?m=1"));
        // Registering a resolver for this exact intent makes it resolvable, so the second click
        // must start an intent carrying the same data URI.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        Device.drawer(main, R.id.nav_policy);
        assertEquals(view.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void closingTheAppEmptiesItsCache() throws Exception {
        File cached = new File(main.getCacheDir(), "thumbs/a.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // A separate MainActivity is built and destroyed; the cache directory belongs to the app,
        // so the file made through main must be gone too.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Zero entries means the thumbs subdirectory went as well as the file inside it.
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void backAsksBeforeExiting() {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Device.clickInDialog(R.id.btn_no);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Device.clickInDialog(R.id.btn_yes);
        assertTrue(main.isFinishing());
    }
}
