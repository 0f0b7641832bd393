/*
 * Checks the splash screen's two paths and the privacy acceptance screen, with the POLICY_TAG
 * preference deciding the path. Without the flag the splash opens StartUpActivity at once and
 * finishes; with it the splash waits about two seconds and then opens MainActivity.
 * StartUpActivity refuses to go on until its checkbox is ticked, and only then sets the flag and
 * opens MainActivity.
 */
package com.drasalio.metro.route.metro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalio.metro.route.metro.map.activity.MainActivity;
import com.drasalio.metro.route.metro.map.activity.SplashScreenActivity;
import com.drasalio.metro.route.metro.map.activity.StartUpActivity;
import com.drasalio.metro.route.metro.map.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash screen's routing and the privacy acceptance screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startAdsList() throws Exception {
        // Sets the ads.url property before any screen is built; a call made after the property is
        // set returns the address already set.
        AdsListStandIn.start();
    }

    @Test
    public void firstRunOpensPolicyThenAcceptedRunOpensMainAfterTwoSeconds() {
        // setupActivity runs create, start and resume, so the first-run choice is visible without
        // idling the looper.
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(StartUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Sets the same preference that StartUpActivity writes on acceptance, so the second splash
        // follows the accepted path.
        PreferenceUtil.setBoolean(splash, PreferenceUtil.POLICY_TAG, true);
        SplashScreenActivity second = Robolectric.setupActivity(SplashScreenActivity.class);
        // After 1900 ms nothing has started, and after 200 ms more (2100 ms in all) MainActivity
        // has, so the splash delay lies between 1.9 and 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(second).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyMustBeTickedBeforeMainOpens() {
        StartUpActivity startUp = Robolectric.setupActivity(StartUpActivity.class);
        // The checkbox starts unticked, so this click must only raise the toast.
        startUp.findViewById(R.id.btnGetStarted).performClick();
        assertEquals("Accept privacy policy first !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(startUp).getNextStartedActivity());
        // The refusal must also leave the acceptance flag unset.
        assertTrue(!PreferenceUtil.getBoolean(startUp, PreferenceUtil.POLICY_TAG));

        TextView privacy = startUp.findViewById(R.id.privacy_tv);
        // Takes the clickable span that overlaps characters 30 to 44 of the privacy text; if no
        // link lies in that range, the array is empty and link[0] throws.
        ClickableSpan[] link = ((Spanned) privacy.getText()).getSpans(30, 44, ClickableSpan.class);
        link[0].onClick(privacy);
        Intent policy = shadowOf(startUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the start of the address is checked, so query parameters after view.php may vary.
        assertTrue(policy.getDataString().startsWith("http://www.privacypolicycenter.com/view.php"));

        ((CheckBox) startUp.findViewById(R.id.checkbox)).setChecked(true);
        // With the box ticked, the same click stores acceptance and opens MainActivity.
        startUp.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(PreferenceUtil.getBoolean(startUp, PreferenceUtil.POLICY_TAG));
        assertEquals(MainActivity.class.getName(), shadowOf(startUp).getNextStartedActivity().getComponent().getClassName());
    }
}
