/*
 * Checks that each menu control changes the game's scene. The tests tap buttons and move seek bars
 * by their labels, then read the values back from Scene.describe through Device.scene. Before each
 * test the scene is restarted, the app is started and the menu is opened. Enemy buttons sit in a
 * settings section for each enemy. tapInSettingsOf opens that section around one button and closes
 * it again.
 */
package com.belrinia.modmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.Scene;

@RunWith(RobolectricTestRunner.class)
public class PatchesTest {
    private static final List<String> ENEMIES = List.of("Bob", "Buck", "Bug", "Granny", "Grandpa");
    /**
     * Bug is left out, since God Mode does not change whether it catches the player.
     */
    private static final List<String> CHASERS = List.of("Bob", "Buck", "Granny", "Grandpa");

    private FloatingModMenuService service;
    private View window;

    @Before
    public void openTheMenu() {
        Scene.restart();
        service = Device.start();
        window = service.mFloatingView;
        Device.tapIcon(service);
    }

    /**
     * The section must be closed again because Device.text returns the first shown match. If it
     * stayed open, the next enemy's "Clone" or "Kill" could hit this enemy's button.
     */
    private void tapInSettingsOf(String enemy, String button) {
        Device.tap(window, enemy + " Settings");
        Device.tap(window, button);
        Device.tap(window, enemy + " Settings");
    }

    @Test
    public void godModeKeepsTheChasersFromCatchingThePlayerUntilTappedAgain() {
        Device.tap(window, "God Mode");
        Device.text(window, "God Mode: On");
        for (String enemy : CHASERS) assertEquals("no", Device.scene(enemy, "catches"));
        // God Mode is not meant to stop Bug from catching the player.
        assertEquals("yes", Device.scene("Bug", "catches"));

        Device.tap(window, "God Mode");
        for (String enemy : CHASERS) assertEquals("yes", Device.scene(enemy, "catches"));
    }

    @Test
    public void fogTurnsOffThenOnAgain() {
        Device.tap(window, "Fog");
        assertEquals("off", Device.scene("world", "fog"));

        Device.tap(window, "Fog");
        assertEquals("on", Device.scene("world", "fog"));
    }

    @Test
    public void timeScaleShowsItsSliderWhichSetsTheTimeScale() {
        // The TimeScale slider is found only after this tap shows it.
        Device.tap(window, "TimeScale");
        // Progress 10 gives a time scale of 2.00 and the label "TimeScale: 2".
        Device.seek(window, "TimeScale: Default", 10);

        assertEquals("2.00", Device.scene("world", "timescale"));
        Device.text(window, "TimeScale: 2");
    }

    @Test
    public void playerScaleSliderSizesThePlayer() {
        Device.tap(window, "Player Settings");
        // Progress 8 gives a player size of 3.00.
        Device.seek(window, "Player Scale", 8);

        assertEquals("3.00", Device.scene("player", "size"));
        assertEquals("Player Scale: 3", service.textViewf.getText().toString());
    }

    @Test
    public void theSetDialogSetsTheTypedPlayerScaleAndLeavesItWhenNoNumberIsTyped() {
        Device.tap(window, "Player Settings");
        Device.tap(window, "Set");
        // The dialog is not under the floating window, so its button is searched for in the
        // dialog's own decor view.
        View dialog = service.alert.getWindow().getDecorView();
        service.edittextvalue.setText("2.5");
        Device.tap(dialog, "\u041e\u041a");

        assertFalse(service.alert.isShowing());
        assertEquals("2.50", Device.scene("player", "size"));
        assertEquals("Player Scale: 2.5", service.textViewf.getText().toString());

        Device.tap(window, "Set");
        // The field keeps the last typed text between openings of the dialog.
        assertEquals("2.5", service.edittextvalue.getText().toString());
        // Text that is not a number leaves the scale and its label at 2.5.
        service.edittextvalue.setText("-");
        Device.tap(dialog, "\u041e\u041a");

        assertEquals("2.50", Device.scene("player", "size"));
        assertEquals("Player Scale: 2.5", service.textViewf.getText().toString());
    }

    @Test
    public void speedHackSetsThePlayersFourSpeeds() {
        Device.tap(window, "Player Settings");
        // Progress 5 sets three speeds to 10.00 and the fourth to 9.00.
        Device.seek(window, "SpeedHack", 5);

        assertEquals("10.00,10.00,10.00,9.00", Device.scene("player", "speeds"));
    }

    @Test
    public void jumpHackSetsThePlayersJumpForce() {
        Device.tap(window, "Player Settings");
        // Progress 3 gives a jump force of 25.00.
        Device.seek(window, "JumpHack", 3);

        assertEquals("25.00", Device.scene("player", "jump"));
    }

    @Test
    public void anEnemysScaleSizesEveryOneOfItClonesToo() {
        // Each enemy's section is left open while its slider moves, then closed. After Clone there
        // are two of each enemy, so each sizes field lists two values.
        for (String enemy : ENEMIES) {
            Device.tap(window, enemy + " Settings");
            Device.tap(window, "Clone");
            Device.seek(window, enemy + " Scale", 10);
            Device.tap(window, enemy + " Settings");
        }
        // Progress 10 gives 2.00 for most enemies but 1000.00 for Bug.
        Map<String, String> sizes = Map.of("Bob", "2.00,2.00,", "Buck", "2.00,2.00,", "Bug", "1000.00,1000.00,",
                "Granny", "2.00,2.00,", "Grandpa", "2.00,2.00,");
        for (String enemy : ENEMIES) assertEquals(sizes.get(enemy), Device.scene(enemy, "sizes"));
    }

    @Test
    public void stopHoldsAChaserUntilTappedAgain() {
        for (String enemy : CHASERS) tapInSettingsOf(enemy, "Stop");
        for (String enemy : CHASERS) assertEquals("yes", Device.scene(enemy, "stopped"));

        for (String enemy : CHASERS) tapInSettingsOf(enemy, "Stop");
        for (String enemy : CHASERS) assertEquals("no", Device.scene(enemy, "stopped"));
    }

    @Test
    public void killDestroysEveryOneOfAnEnemyClonesToo() {
        for (String enemy : ENEMIES) {
            tapInSettingsOf(enemy, "Clone");
            tapInSettingsOf(enemy, "Kill");
        }
        // A count of 0 after Clone then Kill shows that Kill removes the clone as well.
        for (String enemy : ENEMIES) assertEquals("0", Device.scene(enemy, "count"));
    }

    @Test
    public void cloneAddsACopyOfALiveOneAndNothingWhenNoneIsLeft() {
        for (String enemy : ENEMIES) tapInSettingsOf(enemy, "Clone");
        for (String enemy : ENEMIES) assertEquals("2", Device.scene(enemy, "count"));

        for (String enemy : ENEMIES) {
            tapInSettingsOf(enemy, "Kill");
            // Cloning with none left must not bring an enemy back, so the count stays 0.
            tapInSettingsOf(enemy, "Clone");
        }
        for (String enemy : ENEMIES) assertEquals("0", Device.scene(enemy, "count"));
    }
}
