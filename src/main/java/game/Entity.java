package game;

/**
 * The base of every actor: its position copies and the two-slot byte pairs that Actor writes.
 */
public class Entity {

	public int x = 0;
	public int prevX = 0;
	public int baseX = 0;
	public int targetX = 0;
	public int y = 0;
	public int prevY = 0;
	public int baseY = 0;
	public int targetY = 0;
	/**
	 * Two slots each, so that Actor.setMirroredByte and Actor.setMirroredPair can fill both.
	 */
	public byte[] mirroredBytes = new byte[2];
	public byte[] mirroredPair = new byte[2];

}
