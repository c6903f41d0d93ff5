/*
 * Launches MainActivity with a GameSDK that notes each exit call. It then checks that the layout
 * shows a WebView and that the default guest login's Toast appears. Finally it checks that a Back
 * key press reaches the SDK's exit and finishes the Activity.
 */
package com.sydador.xzjbt2.yy3733;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.TestSDK;
import com.c3733.sdk.listener.OnExitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheGameLogsInAndBackExitsThroughTheSdk() {
        final boolean[] exitAsked = {false};
        TestSDK.use(new GameSDK() {
            @Override
            public void exit(Activity activity, OnExitListener listener) {
                exitAsked[0] = true;
                super.exit(activity, listener);
            }
        });
        // setup runs onCreate, so init and the guest login have happened before the assertions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View webView = activity.findViewById(R.id.webView);
        assertTrue(webView instanceof WebView);
        assertTrue(webView.isShown());
        assertEquals("login: guest", ShadowToast.getTextOfLatestToast());

        // Both key down and key up are sent, since Activity turns the Back key's release into
        // onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(exitAsked[0]);
        assertTrue(activity.isFinishing());
    }
}
