package com.belrinia.modmenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.Scene;

/**
 * Starts the app under Robolectric, as a device would: mvn -B -q test -Dtest=Start -Dtaps="Player Settings,SpeedHack=5".
 * Taps the floating icon, then each entry of -Dtaps (Text=N moves the seek bar under Text to N), prints what the window
 * shows and the game's scene, and saves the window as target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        FloatingModMenuService service = Device.start();
        View window = service.mFloatingView;
        String taps = System.getProperty("taps", "");
        if (!taps.isEmpty()) {
            Device.tapIcon(service);
            for (String tap : taps.split(",")) {
                int equals = tap.lastIndexOf('=');
                if (equals < 0) Device.tap(window, tap);
                else Device.seek(window, tap.substring(0, equals), Integer.parseInt(tap.substring(equals + 1)));
            }
        }

        for (View view : Device.shown(window)) {
            if (view instanceof TextView) System.out.println(((TextView) view).getText());
        }
        System.out.print(Scene.describe());

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
