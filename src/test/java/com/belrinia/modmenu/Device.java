package com.belrinia.modmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import game.Scene;

/** The device's part under Robolectric: the launcher, the Settings screen, the looper and the user's fingers. */
public final class Device {

    private Device() {
    }

    /** Launches the app, grants the overlay permission on the screen it asks for, and starts the menu it asks for. */
    public static FloatingModMenuService start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Intent permissionScreen = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.get()).receiveResult(permissionScreen, Activity.RESULT_CANCELED, null);
        return startedService();
    }

    /** Creates the service that the app asked for, as the system does. */
    public static FloatingModMenuService startedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        FloatingModMenuService service = Robolectric.buildService(FloatingModMenuService.class, intent)
                .create().startCommand(0, 1).get();
        idle(Duration.ZERO);
        return service;
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static void touch(View view, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, rawY, 0));
        idle(Duration.ZERO);
    }

    public static void tapIcon(FloatingModMenuService service) {
        touch(service.startimage, MotionEvent.ACTION_DOWN, 5, 5);
        touch(service.startimage, MotionEvent.ACTION_UP, 5, 5);
    }

    /** The views under root that are on screen, in drawing order. */
    public static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.isShown()) {
            views.add(root);
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) views.addAll(shown(group.getChildAt(i)));
            }
        }
        return views;
    }

    /** The first shown view under root whose text begins with prefix. */
    public static TextView text(View root, String prefix) {
        for (View view : shown(root)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no shown text begins with " + prefix);
    }

    public static void tap(View root, String prefix) {
        text(root, prefix).performClick();
        idle(Duration.ZERO);
    }

    /** Moves the seek bar under the shown text that begins with prefix. */
    public static void seek(View root, String prefix, int progress) {
        List<View> views = shown(root);
        for (int i = views.indexOf(text(root, prefix)); i < views.size(); i++) {
            if (views.get(i) instanceof SeekBar) {
                ((SeekBar) views.get(i)).setProgress(progress);
                idle(Duration.ZERO);
                return;
            }
        }
        throw new AssertionError("no seek bar under " + prefix);
    }

    /** One value of the game's scene: key on the line of name (player, world or an enemy). */
    public static String scene(String name, String key) {
        Matcher line = Pattern.compile("(?m)^" + name + " .*\\b" + key + "=(\\S*)").matcher(Scene.describe());
        if (!line.find()) throw new AssertionError("no " + key + " of " + name + " in the scene");
        return line.group(1);
    }
}
