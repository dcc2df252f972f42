package game;

/**
 * The interface GameUtils implements; no file reads a member of it, so it declares none.
 */
public interface UiConstants {
}
