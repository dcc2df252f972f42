/*
 * Exercises the GameUtils helpers that run without a MIDP device: geometry, two-slot pushes,
 * integer maths, byte conversion, searches, random ranges, digit counts, short tables read from a
 * stream and the direction tables. Each test builds its own input, so no test shares state with
 * another.
 */
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * Tests of the GameUtils helpers that need no MIDP runtime.
 */
public class GameUtilsTest {

	@Test
	public void rectCornersAreInclusiveWithYDecreasing() {
		// From (0,10), width 4 and height 3 reach x 0+4-1=3 and y 10-3+1=8, so both ends are
		// inclusive.
		assertArrayEquals(new int[] { 0, 10, 3, 10, 3, 8, 0, 8 }, GameUtils.rectCorners(0, 10, 4, 3));
	}

	@Test
	public void pushMovesSlotZeroToSlotOne() {
		byte[] bytes = { 1, 2 };
		// The old slot 0 value moves to slot 1 and the old slot 1 value is dropped.
		GameUtils.pushByte(bytes, 7);
		assertArrayEquals(new byte[] { 7, 1 }, bytes);
		int[] ints = { 1, 2 };
		GameUtils.pushInt(ints, 70000);
		assertArrayEquals(new int[] { 70000, 1 }, ints);
	}

	@Test
	public void integerMaths() {
		assertEquals(3, GameUtils.isqrt(10));
		// 4194303 is 2048*2048-1, so the floor root is 2047.
		assertEquals(2047, GameUtils.isqrt(4194303));
		assertEquals(49, GameUtils.square(-7));
		assertEquals(1024, GameUtils.pow(2, 10));
		assertEquals(1, GameUtils.pow(5, 0));
		assertEquals(1, GameUtils.pow(5, -2));
	}

	@Test
	public void bigEndianBytesRoundTrip() {
		assertArrayEquals(new byte[] { 0x12, 0x34 }, GameUtils.toBytes(0x1234, 2));
		// 200 in one byte is 0xC8, which is read back signed as 200-256=-56; FF FE likewise gives
		// -2.
		assertEquals(-56, GameUtils.fromBytes(GameUtils.toBytes(200, 1)));
		assertEquals(-2, GameUtils.fromBytes(new byte[] { (byte) 0xFF, (byte) 0xFE }));
		assertEquals(0x12345678, GameUtils.fromBytes(GameUtils.toBytes(0x12345678, 4)));
		assertEquals(0x123456789AL, GameUtils.fromBytes(GameUtils.toBytes(0x123456789AL, 8)));
		assertEquals(-2L, GameUtils.fromBytes(GameUtils.toBytes(-2L, 8)));
		// Null gives -2147483647 and a three-byte array gives 0.
		assertEquals(-2147483647L, GameUtils.fromBytes(null));
		assertEquals(0, GameUtils.fromBytes(new byte[] { 1, 2, 3 }));
	}

	@Test
	public void littleEndianBytes() {
		// The lowest byte comes first: 34 12 is 0x1234, and a 1 in the fifth of eight bytes is 2
		// to the 32nd.
		assertEquals(0x1234, GameUtils.toIntUnsigned(new byte[] { 0x34, 0x12 }));
		assertEquals(5, GameUtils.toIntUnsigned(new byte[] { 5 }));
		assertEquals(0x12345678, GameUtils.toIntUnsigned(new byte[] { 0x78, 0x56, 0x34, 0x12 }));
		assertEquals(4294967296L, GameUtils.toIntUnsigned(new byte[] { 0, 0, 0, 0, 1, 0, 0, 0 }));
		assertEquals(0, GameUtils.toIntUnsigned(new byte[] { 1, 2, 3 }));
	}

	@Test
	public void indexOfGivesTheFirstIndexOrMinusOne() {
		assertEquals(1, GameUtils.indexOfByte((byte) 4, new byte[] { 3, 4, 4 }));
		assertEquals(-1, GameUtils.indexOfByte((byte) 9, new byte[] { 3, 4, 4 }));
		assertEquals(2, GameUtils.indexOfChar('c', "abcc".toCharArray()));
		assertEquals(-1, GameUtils.indexOfChar('z', "abcc".toCharArray()));
		assertEquals(0, GameUtils.indexOfInt(7, new int[] { 7, 7 }));
		assertEquals(-1, GameUtils.indexOfInt(8, new int[] { 7, 7 }));
		assertEquals(1, GameUtils.indexOfShort(-5, new short[] { 5, -5 }));
		assertEquals(-1, GameUtils.indexOfShort(6, new short[] { 5, -5 }));
	}

	@Test
	public void randomNumbersStayInRange() {
		boolean negative = false;
		for (int k = 0; k < 1000; ++k) {
			int below = GameUtils.randomBelow(5);
			assertTrue(below >= 0 && below < 5);
			int mod = GameUtils.randomMod(5);
			assertTrue(mod > -5 && mod < 5);
			negative |= mod < 0;
		}
		// Over 1000 draws, randomMod is expected to go below zero at least once, unlike
		// randomBelow.
		assertTrue(negative);
	}

	@Test
	public void digitsOfANumber() {
		assertEquals(3, GameUtils.digitCount(250));
		// powerOfTen(3) is 100, the place value of the leading digit of a three-digit number; 0
		// counts as one digit and a negative number as none.
		assertEquals(100, GameUtils.powerOfTen(GameUtils.digitCount(250)));
		assertEquals(1, GameUtils.digitCount(0));
		assertEquals(4, GameUtils.digitCount(1000));
		assertEquals(0, GameUtils.digitCount(-5));
		assertEquals(1, GameUtils.powerOfTen(0));
	}

	@Test
	public void shortTablesFromAStreamLeaveItOpen() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeShort(1);
		data.writeShort(2);
		data.writeShort(1);
		data.writeShort(-9);
		data.writeShort(0);
		data.writeShort(2);
		data.writeShort(2);
		data.writeShort(4);
		data.writeShort(-5);
		data.writeShort(0);
		final boolean[] closed = new boolean[1];
		InputStream stream = new ByteArrayInputStream(bytes.toByteArray()) {
			public void close() {
				closed[0] = true;
			}
		};
		// The stream holds big-endian shorts for a three-level table (1 group of 2 entries, {-9}
		// and an empty one) and then a two-level table (2 rows, {4,-5} and an empty one); both
		// reads share the stream in order, so it must stay open.
		short[][][] table3 = GameUtils.readShortTable3(stream);
		assertEquals(2, table3[0].length);
		assertArrayEquals(new short[] { -9 }, table3[0][0]);
		assertEquals(0, table3[0][1].length);
		short[][] table2 = GameUtils.readShortTable2(stream);
		assertArrayEquals(new short[] { 4, -5 }, table2[0]);
		assertEquals(0, table2[1].length);
		assertFalse(closed[0]);
		assertNull(GameUtils.readShortTable3(null));
		assertNull(GameUtils.readShortTable2(null));
	}

	@Test
	public void dirDeltasIsDirVectorsFlattened() {
		assertEquals(GameUtils.faceOrder.length, GameUtils.dirVectors.length);
		for (int row = 0; row < GameUtils.dirVectors.length; ++row) {
			// Each dirDeltas row is that row's two three-value dirVectors laid end to end.
			int[] flat = new int[6];
			System.arraycopy(GameUtils.dirVectors[row][0], 0, flat, 0, 3);
			System.arraycopy(GameUtils.dirVectors[row][1], 0, flat, 3, 3);
			assertArrayEquals(flat, GameUtils.dirDeltas[row]);
		}
	}

}
