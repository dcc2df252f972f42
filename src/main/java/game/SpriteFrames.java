/*
 * Parallel sprite-frame tables with frameCount slots each; frameCount must stay declared above
 * them because field initializers run in order.
 */
package game;

public class SpriteFrames extends GameUtils {

	int frameCount = 35;
	public short[][][] frameData = new short[frameCount][0][];
	public short[][][][] frameParts = new short[frameCount][0][][];
	public short[][][][] frameLinks = new short[frameCount][0][][];
	public short[][][] frameSizes = new short[frameCount][0][];
	public short[][][] frameHitboxes = new short[frameCount][0][];
	public byte[][][] frameBytes;
	public short[][][] frameRows = new short[5][][];
	
}
