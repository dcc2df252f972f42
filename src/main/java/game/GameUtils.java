/*
 * Static helpers for the game: integer math, big- and little-endian byte packing, linear searches,
 * random numbers, image loading and drawing, and readers that unpack nested tables from classpath
 * resources. Most readers expect a big-endian short count at each nesting level followed by its
 * entries. On any exception every reader prints the trace and returns what it has built so far.
 * The path-taking readers open and close their own stream; the InputStream readers leave closing
 * to the caller.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameUtils implements UiConstants {
	private static Random rng = new Random();
	/**
	 * Maps a flip index from 0 to 7, as passed to drawSprite, onto the MIDP Sprite transform
	 * constants.
	 */
	public static final int[] faceOrder = { Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270 };
	/**
	 * Each row is the matching dirVectors entry flattened into six ints, with its two
	 * three-component vectors placed back to back. Both tables have eight rows, as many as
	 * faceOrder.
	 */
	public static int[][] dirDeltas = {
		{1, 0, 0, 0, 1, 0},
		{0, -1, 0, 1, 0, 0},
		{-1, 0, 0, 0, -1, 0},
		{0, 1, 0, -1, 0, 0},
		{-1, 0, 0, 0, 1, 0},
		{0, -1, 0, -1, 0, 0},
		{1, 0, 0, 0, -1, 0},
		{0, 1, 0, 1, 0, 0}
	};
	public static int[][][] dirVectors = {
		{
			{1, 0, 0}, 
			{0, 1, 0}
		}, 
		{
			{0, -1, 0}, 
			{1, 0, 0}
		}, 
		{
			{-1, 0, 0}, 
			{0, -1, 0}
		}, 
		{
			{0, 1, 0}, 
			{-1, 0, 0}
		}, 
		{
			{-1, 0, 0}, 
			{0, 1, 0}
		}, 
		{
			{0, -1, 0}, 
			{-1, 0, 0}
		}, 
		{
			{1, 0, 0}, 
			{0, -1, 0}
		}, 
		{
			{0, 1, 0}, 
			{1, 0, 0}
		}
	};
	public static int counter = 0;
	public static int lastSelected = -1;
	public static int pendingCount = 0;
	static Random sharedRandom = new Random();
	
	/**
	 * Lists the four corners as x,y pairs, counting the last pixel as inside (hence the -1), with
	 * height running toward smaller y. For example, x=0, y=10, w=4, h=3 gives (0,10), (3,10),
	 * (3,8), (0,8).
	 */
	public static int[] rectCorners(int x, int y, int width, int height) {
		return new int[] { x, y, x + width - 1, y, x + width - 1, y - height + 1, x, y - height + 1 };
	}
	
	/**
	 * Moves slot 0 into slot 1 before storing, so slot 1 keeps the previous value; pushInt does
	 * the same. The array needs two slots, and value is truncated to a byte.
	 */
	public static void pushByte(byte[] values, int value) {
		values[1] = values[0];
		values[0] = (byte) value;
	}
	
	public static void pushInt(int[] values, int value) {
		values[1] = values[0];
		values[0] = value;
	}
	
	/**
	 * Bit-by-bit integer square root: bit steps through the powers of four from 2^20 down to 1,
	 * and each trial is subtracted when it fits. It gives the floor root for values below 4194304
	 * and never returns more than 2047. For 10: bit 4 subtracts 4, leaving 6 with result 4; bit 1
	 * tries 5, halves result to 2, subtracts to leave 1, and ends at 3.
	 */
	public static int isqrt(long value) {
		int result = 0;
		for (int bit = 1048576; bit != 0; bit >>= 2) {
			int trial = result + bit;
			result >>= 1;
			if (trial <= value) {
				value -= trial;
				result += bit;
			}
		}
		return result;
	}
	
	public static int square(int value) {
		return value * value;
	}
	
	/**
	 * Plain repeated multiplication with no overflow check; an exp of 0 or below returns 1.
	 */
	public static int pow(int base, int exp) {
		int result = 1;
		for (int k = 0; k < exp; k++) {
			result *= base;
		}
		return result;
	}
	
	/**
	 * The arc width and height equal the full size, so the outline drawn is a circle of the given
	 * radius centred on (x,y).
	 */
	public static void drawRoundRect(int x, int y, int radius, int color, Graphics graphics) {
		graphics.setColor(color);
		graphics.drawRoundRect(x - radius, y - radius, radius + radius, radius + radius, radius + radius, radius + radius);
	}
	
	/**
	 * Big-endian: keeps the low length bytes of value, most significant first, so toBytes(258, 2)
	 * gives {1, 2}.
	 */
	public static byte[] toBytes(long value, int length) {
		byte[] bytes = new byte[length];
		int shift = length - 1;
		int index = 0;
		while (shift >= 0) {
			bytes[index] = (byte) (value >> shift * 8 & 255L);
			--shift;
			++index;
		}
		return bytes;
	}
	
	/**
	 * Reads big-endian. Length 8 gives the full long, while lengths 4, 2 and 1 are sign-extended
	 * through the int, short and byte casts, so {0xFF, 0xFE} gives -2. Any other length returns 0,
	 * and null returns -2147483647.
	 */
	public static long fromBytes(byte[] bytes) {
		long result = 0L;
		if (bytes == null) {
			return -2147483647L;
		}
		int length = bytes.length;
		int shift = length - 1;
		int pos = 0;
		while (shift >= 0) {
			switch (length) {
			case 8:
				result += (bytes[pos] & 255L) << shift * 8;
				break;
			case 4:
				result += (bytes[pos] & 255) << shift * 8;
				break;
			case 1:
				result += (byte) ((bytes[pos] & 255) << shift * 8);
				break;
			case 2:
				result += (short) ((bytes[pos] & 255) << shift * 8);
				break;
			}
			--shift;
			++pos;
		}
		return result;
	}
	
	/**
	 * Little-endian counterpart of fromBytes, with byte pos shifted by pos*8. For example, {0xFE,
	 * 0xFF} gives 254 + (short) 0xFF00 = -2.
	 */
	protected static long toIntUnsigned(byte[] bytes) {
		long result = 0;
		int length = bytes.length;
		for (int pos = 0; pos < length; ++pos) {
			switch (length) {
			case 8:
				result += (bytes[pos] & 255L) << pos * 8;
				break;
			case 4:
				result += (bytes[pos] & 255) << pos * 8;
				break;
			case 1:
				result += (byte) ((bytes[pos] & 255) << pos * 8);
				break;
			case 2:
				result += (short) ((bytes[pos] & 255) << pos * 8);
				break;
			}
		}
		return result;
	}
	
	/**
	 * Layout: a short group count, then for each group a short entry count, then for each entry a
	 * short length followed by that many bytes. A path beginning with / is looked up from the
	 * classpath root.
	 */
	public static byte[][][] readByteTable(String path) {
		byte[][][] table = null;
		int size = 0;
		
		InputStream resource = null;
		try {
			resource = "".getClass().getResourceAsStream(path);
			DataInputStream data = new DataInputStream(resource);
			size = data.readShort();
			if (size > 0) {
				table = new byte[size][][];
			}
			
			for (int group = 0; group < table.length; ++group) {
				table[group] = new byte[data.readShort()][];
				
				for (int entry = 0; entry < table[group].length; ++entry) {
					short length = data.readShort();
					table[group][entry] = new byte[length];
					
					for (int k = 0; k < length; ++k) {
						table[group][entry][k] = data.readByte();
					}
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			close(resource);
		}
		
		return table;
	}
	
	/**
	 * Uses the same layout as readByteTable, with shorts as leaf values. A zero count gives an
	 * empty table, a null stream gives null, and the stream stays open.
	 */
	public static short[][][] readShortTable3(InputStream stream) {
		short[][][] table = null;
		int size = 0;
		
		try {
			if (stream == null) {
				return table;
			}
			
			DataInputStream dataStream = new DataInputStream(stream);
			size = dataStream.readShort();
			if (size >= 0) {
				table = new short[size][][];
			}
			
			for (int group = 0; group < table.length; ++group) {
				table[group] = new short[dataStream.readShort()][];
				
				for (int entry = 0; entry < table[group].length; ++entry) {
					short length = dataStream.readShort();
					table[group][entry] = new short[length];
					
					for (int k = 0; k < length; ++k) {
						table[group][entry][k] = dataStream.readShort();
					}
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return table;
	}
	
	/**
	 * Closes a stream that a reader opened itself; a null stream or a failed close is ignored.
	 */
	private static void close(InputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		}
		catch (IOException exception) {
		}
	}
	
	/**
	 * Returns null when the lookup throws. getResourceAsStream also returns null for a missing
	 * resource, and readShortTable2 and readShortTable3 turn that into a null table.
	 */
	public static InputStream openResource(String path) {
		try {
			return "".getClass().getResourceAsStream(path);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Two levels only: a short row count, then for each row a short length followed by that many
	 * shorts.
	 */
	public static short[][] readShortTable2(InputStream stream) {
		short[][] table = null;
		int size = 0;
		
		try {
			if (stream == null) {
				return table;
			}
			DataInputStream dataStream = new DataInputStream(stream);
			size = dataStream.readShort();
			if (size >= 0) {
				table = new short[size][];
			}
			
			for (int group = 0; group < table.length; ++group) {
				table[group] = new short[dataStream.readShort()];
				for (int entry = 0; entry < table[group].length; ++entry) {
					table[group][entry] = dataStream.readShort();
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return table;
	}
	
	/**
	 * Linear scan that returns the first matching index, or -1 if there is none; indexOfChar,
	 * indexOfInt and indexOfShort work the same way.
	 */
	public static int indexOfByte(byte value, byte[] bytes) {
		for (int index = 0; index < bytes.length; ++index) {
			if (value == bytes[index]) {
				return index;
			}
		}
		return -1;
	}
	
	public static int indexOfChar(char c, char[] chars) {
		for (int index = 0; index < chars.length; ++index) {
			if (c == chars[index]) {
				return index;
			}
		}
		return -1;
	}
	
	public static int indexOfInt(int value, int[] values) {
		for (int index = 0; index < values.length; ++index) {
			if (value == values[index]) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Any failure yields null rather than an exception, so callers must check the result.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		}
		catch (Exception exception) {
			return null;
		}
	}
	
	public static Image createImage(byte[] bytes, int mode) {
		try {
			Image image = Image.createImage(bytes, 0, bytes.length);
			switch (mode) {
			case 0:
				return image;
			default:
				break;
			}
			return image;
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	public static int indexOfShort(int value, short[] values) {
		for (int index = 0; index < values.length; ++index) {
			if (values[index] == value) {
				return index;
			}
		}
		
		return -1;
	}
	
	/**
	 * flip must be 0 to 7 because it indexes faceOrder.
	 */
	public static void drawSprite(Image image, int srcX, int srcY, int width, int height, int dstX, int dstY, int anchor, int flip, Graphics graphics) {
		graphics.drawRegion(image, srcX, srcY, width, height, faceOrder[flip], dstX, dstY, anchor);
	}
	
	/**
	 * Clearing the sign bit makes the value non-negative, so the result lies in 0 to bound-1. A
	 * bound of 0 throws ArithmeticException.
	 */
	public static int randomBelow(int bound) {
		return (rng.nextInt() & 0x7fffffff) % bound;
	}
	
	/**
	 * Keeps the sign of nextInt, so results range from -(bound-1) to bound-1.
	 */
	public static int randomMod(int bound) {
		return rng.nextInt() % bound;
	}
	
	/**
	 * Counts decimal digits up to four: 57 gives 2, anything from 1000 up gives 4, and negatives
	 * give 0.
	 */
	public static int digitCount(int value) {
		int count = 0;
		if (value / 1000 >= 1) {
			count = 4;
		}
		else if (value / 100 >= 1) {
			count = 3;
		}
		else if (value / 10 >= 1) {
			count = 2;
		}
		else if (value >= 0) {
			count = 1;
		}
		
		return count;
	}
	
	/**
	 * Returns 10 to the power exp-1, the place value of the leading digit of an exp-digit number.
	 * For example, 3 gives 100, and 1 or less gives 1.
	 */
	public static int powerOfTen(int exp) {
		int result = 1;
		for (int k = 0; k < exp - 1; k++) {
			result *= 10;
		}
		
		return result;
	}
	
	public static int charWidth(Font font) {
		return font.stringWidth("\u5b57");
	}
	
	/**
	 * Four levels of short counts. Each string is a byte character count followed by that many
	 * 16-bit chars. The count is signed, so a string holds at most 127 chars, and a negative count
	 * yields an empty string.
	 */
	public static String[][][][] readStringTable4(String path) {
		String[][][][] table = null;
		StringBuffer buffer = new StringBuffer();
		int size = 0;
		byte charCount = 0;
		
		InputStream resource = null;
		try {
			resource = "".getClass().getResourceAsStream(path);
			DataInputStream data = new DataInputStream(resource);
			size = data.readShort();
			if (size > 0) {
				table = new String[size][][][];
			}
			
			for (int group = 0; group < table.length; ++group) {
				table[group] = new String[data.readShort()][][];
				for (int sub = 0; sub < table[group].length; ++sub) {
					size = data.readShort();
					table[group][sub] = new String[size][];
					
					for (int entry = 0; entry < table[group][sub].length; ++entry) {
						size = data.readShort();
						table[group][sub][entry] = new String[size];
						for (int k = 0; k < table[group][sub][entry].length; ++k) {
							charCount = data.readByte();
							for (int c = 0; c < charCount; ++c) {
								buffer.append((char) data.readShort());
							}
							table[group][sub][entry][k] = buffer.toString();
							// Starting a new buffer for each string stops one entry's characters
							// from carrying into the next; readStringTable2 below uses the same
							// encoding.
							buffer = new StringBuffer();
						}
					}
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			close(resource);
		}
		
		return table;
	}
	
	public static String[][] readStringTable2(String path) {
		String[][] table = null;
		StringBuffer buffer = new StringBuffer();
		int size = 0;
		byte charCount = 0;
		
		InputStream resource = null;
		try {
			resource = "".getClass().getResourceAsStream(path);
			DataInputStream data = new DataInputStream(resource);
			size = data.readShort();
			if (size > 0) {
				table = new String[size][];
			}
			
			for (int group = 0; group < table.length; ++group) {
				table[group] = new String[data.readShort()];
				for (int entry = 0; entry < table[group].length; ++entry) {
					charCount = data.readByte();
					
					for (int c = 0; c < charCount; ++c) {
						buffer.append((char) data.readShort());
					}
					
					table[group][entry] = buffer.toString();
					buffer = new StringBuffer();
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			close(resource);
		}
		
		return table;
	}
	
	/**
	 * Skips 4 bytes, then reads an int key, then exactly two blocks, each an int length followed
	 * by that many bytes XORed with the key. Only the key's low 8 bits affect the bytes because of
	 * the cast. Each decoded block holds a short count followed by strings in the readStringTable2
	 * encoding, and each string is passed through String.trim.
	 */
	public static String[][] readEncryptedStrings() {
		String[][] table = new String[2][];
		int key = 0;
		
		InputStream resource = null;
		try {
			resource = "".getClass().getResourceAsStream("/data/md5.mid");
			DataInputStream stream = new DataInputStream(resource);
			stream.skip(4L);
			key = stream.readInt();
			
			for (int block = 0; block < 2; ++block) {
				byte[] bytes = new byte[stream.readInt()];
				for (int index = 0; index < bytes.length; ++index) {
					bytes[index] = (byte) (stream.read() ^ key);
				}
				
				StringBuffer buffer = new StringBuffer();
				ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
				DataInputStream data = new DataInputStream(byteStream);
				table[block] = new String[data.readShort()];
				
				for (int entry = 0; entry < table[block].length; ++entry) {
					byte charCount = data.readByte();
					for (int k = 0; k < charCount; ++k) {
						buffer.append((char) data.readShort());
					}
					
					table[block][entry] = buffer.toString().trim();
					buffer = new StringBuffer();
				}
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		finally {
			close(resource);
		}
		
		return table;
	}
	
}
