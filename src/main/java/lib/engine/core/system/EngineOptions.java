package lib.engine.core.system;

/**
 * Switches of the engine.
 */
public final class EngineOptions {

    /** Draws the frames per second in the top left corner. */
    public static boolean showFps = false;

    /**
     * Only static switches, so no instance is made.
     */
    private EngineOptions() {
    }
}
