package game;

/**
 * Java peer of the game stand-in (stubs/game/game.cpp): reads the game's scene as text and moves the player,
 * as walking in the game would. Compiled with the test sources; not part of the app.
 */
public final class Scene {

    static {
        System.loadLibrary("modmenu");
    }

    /** The scene, a line for the player, one for the world (fog, time scale), and one for each kind of enemy. */
    public static native String describe();

    public static native void walk(float dx, float dy, float dz);

    /** Loads the scene anew, as the game does when a round starts. */
    public static native void restart();
}
