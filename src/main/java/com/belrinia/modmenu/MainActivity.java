/*
 * Copies two sound assets into the cache directory and starts the floating menu service, first
 * asking for the overlay permission when the app lacks it. cacheDir is a public static that other
 * code reads to find the copied files, and it is set only in onCreate.
 */
package com.belrinia.modmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
    public static String cacheDir;

    static {
        System.loadLibrary("modmenu");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trailing slash lets copyAsset and other readers append a bare file name.
        cacheDir = getCacheDir().getPath() + "/";
        copyAsset("Fugu.ogg");
        copyAsset("30s_left_voice.ogg");

        if (Settings.canDrawOverlays(this)) {
            startService(new Intent(this, FloatingModMenuService.class));
        } else {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored and only the permission's current state counts, so a user who
        // grants it and then backs out still gets the menu.
        if (Settings.canDrawOverlays(this)) {
            startService(new Intent(this, FloatingModMenuService.class));
        }
    }

    private void copyAsset(String name) {
        try (InputStream in = getAssets().open(name);
             OutputStream out = new FileOutputStream(cacheDir + name)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy is only logged, so onCreate still goes on to start the service.
            e.printStackTrace();
        }
    }
}
