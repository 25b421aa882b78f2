/*
 * Drives the floating menu through Robolectric as a user would. Each test restarts the game scene,
 * then launches the app so that it asks for and gets the overlay permission. The tests tap the
 * icon, drag it and change the process importance. They check the window, the started intents, the
 * player coordinates line, the drawable colours and the media player's data source. Device
 * supplies the touches and advances the main looper, so the service's posted or delayed work runs
 * only when a test idles it.
 */
package com.belrinia.modmenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import game.Scene;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private FloatingModMenuService service;
    private View window;

    @Before
    public void start() {
        // The scene is restarted before the app starts, so each test begins from the scene's
        // initial values, such as the player at X 12.50 Z -3.25 asserted below.
        Scene.restart();
        service = Device.start();
        window = service.mFloatingView;
    }

    @Test
    public void tappingTheIconOpensTheMenuAndCloseClosesIt() {
        Device.tapIcon(service);
        assertTrue(service.mMenu.isShown());
        assertFalse(service.startimage.isShown());

        Device.tap(window, "Close");
        assertTrue(service.startimage.isShown());
        assertFalse(service.mMenu.isShown());
    }

    @Test
    public void draggingTheIconMovesTheWindow() {
        // Down at (10,10) and move to (110,60) is a raw delta of 100 and 50, which the test
        // expects as the window's final x and y.
        Device.touch(service.startimage, MotionEvent.ACTION_DOWN, 10, 10);
        Device.touch(service.startimage, MotionEvent.ACTION_MOVE, 110, 60);
        Device.touch(service.startimage, MotionEvent.ACTION_UP, 110, 60);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(50, params.y);
        // A press that moves before it is released counts as a drag and not a tap, so the menu
        // stays closed.
        assertFalse(service.mMenu.isShown());
    }

    @Test
    public void theWindowHidesWhileTheAppIsInTheBackground() {
        putAppIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Idling a full second gives the service's delayed work time to run and see the new
        // importance.
        Device.idle(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, window.getVisibility());

        putAppIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Device.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, window.getVisibility());
    }

    private void putAppIn(int importance) {
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        // The entry carries this process's pid so that it describes the app itself.
        app.pid = Process.myPid();
        app.importance = importance;
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(app));
    }

    @Test
    public void theBannerShowsThanksAndYoutubeOpensTheLink() {
        Device.tapIcon(service);
        // The banner is looked up as the first child of mTitle, so it exists only once the menu
        // has been opened.
        WebView banner = (WebView) service.mTitle.getChildAt(0);
        assertEquals(service.Thanks(), shadowOf(banner).getLastLoadData().data);

        Device.tap(window, "Youtube");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(service.Link(), opened.getDataString());
    }

    @Test
    public void theCoordinatesLineFollowsThePlayer() {
        // Idling runs the service's pending update of Cord. After walking by (1, 0, 2), X goes
        // from 12.50 to 13.50 and Z from -3.25 to -1.25.
        Device.idle(Duration.ofMillis(10));
        assertEquals("X: 12.50 Y: 1.00 Z: -3.25", service.Cord.getText().toString());

        Scene.walk(1f, 0f, 2f);
        Device.idle(Duration.ofMillis(10));
        assertEquals("X: 13.50 Y: 1.00 Z: -1.25", service.Cord.getText().toString());
    }

    @Test
    public void menuSettingsChangeTheIconAndTheMenu() {
        Device.tapIcon(service);
        Device.tap(window, "Menu Settings");
        Device.seek(window, "Alpha Icon", 5);
        Device.seek(window, "Size Icon", 1);
        Device.seek(window, "Background Color", 3);
        Device.seek(window, "Edge Width", 10);
        Device.seek(window, "Edge Color", 4);

        // The sliders' worked values are: alpha progress 5 gives 125, size progress 1 gives 110
        // dp, background progress 3 gives #900000, edge width progress 10 gives a 20 px stroke,
        // and edge colour progress 4 gives blue.
        assertEquals(125, service.startimage.getImageAlpha());
        assertEquals(service.dp2px(110), service.startimage.getLayoutParams().width);
        assertEquals(service.dp2px(110), service.startimage.getLayoutParams().height);
        ShadowGradientDrawable background = Shadow.extract(service.mMenu.getBackground());
        assertEquals(Color.parseColor("#900000"), background.getLastSetColor());
        assertEquals(20, background.getStrokeWidth());
        assertEquals(Color.BLUE, background.getStrokeColor());
        // Device.text throws when no shown text has this prefix, so this line asserts the label.
        Device.text(window, "Edge Color: Blue");
    }

    @Test
    public void theEasterEggsPlayTheirOwnSoundsFromTheCache() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        DataSource fugu = sound(app, "Fugu.ogg");
        DataSource left = sound(app, "30s_left_voice.ogg");
        Device.tapIcon(service);

        Device.tap(window, "Fugu");
        // The data source is compared with one built from the cached file, which proves the player
        // reads the copy and not the asset.
        assertEquals(fugu, shadowOf(service.FXPlayer).getDataSource());
        assertTrue(service.FXPlayer.isPlaying());

        Device.idle(Duration.ofMillis(90));
        Device.tap(window, "还剩30秒");
        assertEquals(left, shadowOf(service.FXPlayer).getDataSource());
        assertTrue(service.FXPlayer.isPlaying());
    }

    /**
     * Checks that the cached copy is byte for byte the same as the asset. Then it registers media
     * info for the file's URI so that the shadow MediaPlayer can prepare and play it.
     */
    private static DataSource sound(Application app, String name) throws IOException {
        File cached = new File(MainActivity.cacheDir + name);
        try (InputStream asset = app.getAssets().open(name)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(cached.toPath()));
        }
        DataSource source = DataSource.toDataSource(app, Uri.fromFile(cached));
        // The media info gives a duration of 300 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(300, 0));
        return source;
    }
}
