/*
 * Checks the two launch paths of MainActivity. When the overlay permission is granted up front,
 * the started service adds its window to the window manager and shows the icon. When it is not,
 * the activity asks for the overlay settings screen of its own package and starts no service.
 * Device.startedService creates the service from the intent the app queued, as the system would.
 */
package com.belrinia.modmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withThePermissionTheAppStartsTheFloatingIcon() {
        // This is set before setup because onCreate checks it when it decides whether to start the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();

        FloatingModMenuService service = Device.startedService();

        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWindowManager = Shadow.extract(windowManager);
        // The shadow window manager records added views, which shows that the service put its
        // floating window on screen.
        assertTrue(shadowWindowManager.getViews().contains(service.mFloatingView));
        assertTrue(service.startimage.isShown());
    }

    @Test
    public void withoutThePermissionTheAppAsksForIt() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent asked = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:com.belrinia.modmenu", asked.getDataString());
        // A null result means the app queued no service start while it waited for the permission.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
