package lib.engine.core.util;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the music: one MIDI track at a time, looped, at the kept volume (0 - 100).
 */
public final class SoundPlayer {

    private static int volume = 40;
    private static Player player;
    private static String track;

    private SoundPlayer() {
    }

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int v) {
        volume = v;
        if (player != null) {
            // Without a volume control, the track plays at its own level.
            VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(v);
            }
        }
        // Volume 0 closes the player but keeps the track, so a later non-zero volume restarts it.
        if (v == 0) {
            stop();
        } else if (player == null && track != null) {
            playMusic(track);
        }
    }

    public static String getTrack() {
        return track;
    }

    /** Plays the track in a loop; with the volume at 0 it is only remembered. */
    public static void playMusic(String path) {
        // The same track, already playing, is left running rather than restarted.
        if (path.equals(track) && player != null) {
            return;
        }
        stop();
        // The track is remembered even when muted, so setVolume can start it later.
        track = path;
        if (volume == 0) {
            return;
        }
        try {
            player = Manager.createPlayer(SoundPlayer.class.getResourceAsStream(path), "audio/midi");
            // A loop count of -1 loops forever.
            player.setLoopCount(-1);
            player.realize();
            // This applies the kept volume to the new player. The volume is non-zero here, so
            // setVolume neither stops nor restarts the player.
            setVolume(volume);
            player.start();
        } catch (Exception e) {
            // a phone without a MIDI player plays no music
            stop();
        }
    }

    public static void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
