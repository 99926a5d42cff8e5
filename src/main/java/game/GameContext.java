package game;

/** Marks the game's own widgets and data; its implementers use no member of it. */
public interface GameContext {
}
