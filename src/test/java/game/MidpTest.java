/*
 * Runs the GameUtils helpers that need a MIDP runtime in a headless MicroEmulator, started once
 * for the class. Resource readers are called by reflection on the GameUtils that the MIDlet class
 * loader loads, and they read files that each test writes into the folder that loader serves.
 * Drawing tests check single pixels of mutable images, which start white.
 */
package game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * Tests that need a MIDP runtime, run in MicroEmulator: the resource readers are called on
 * GameUtils as its MIDlet class loader loads it, so that "".getClass().getResourceAsStream reads
 * the MIDlet's resources; images and drawing need the device that the launcher sets up.
 */
public class MidpTest {

	/**
	 * write() fills this folder, which is also on the emulator's app classpath, so written files
	 * become MIDlet resources.
	 */
	static final String RESOURCES = "target/test-classes";

	/**
	 * A MIDlet that stays current, so that Image.createImage(String) finds its resources.
	 */
	public static class Host extends MIDlet {
		protected void startApp() {
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}
	}

	@BeforeClass
	public static void boot() {
		// Host is launched as the current MIDlet with an in-memory record store, before any test
		// runs.
		Headless.main(new String[] { "--rms", "memory", "--logCallLocation", "false", "--appclasspath", "target/classes" + File.pathSeparator + RESOURCES, "game.MidpTest$Host" });
	}

	/**
	 * Calls a static method of GameUtils as the MIDlet class loader loads it.
	 */
	static Object call(String name, Object argument) throws Exception {
		// Loading through MIDletResourceLoader.classLoader is what lets getResourceAsStream see
		// the MIDlet's resources; a null argument picks the no-argument method.
		Class utils = MIDletResourceLoader.classLoader.loadClass("game.GameUtils");
		if (argument == null) {
			return utils.getMethod(name, new Class[0]).invoke(null, new Object[0]);
		}
		return utils.getMethod(name, new Class[] { String.class }).invoke(null, new Object[] { argument });
	}

	static void write(String path, ByteArrayOutputStream bytes) throws Exception {
		File file = new File(RESOURCES + path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bytes.writeTo(out);
		out.close();
	}

	/**
	 * Writes a string as a count byte then 16-bit chars.
	 */
	static void writeString(DataOutputStream data, String text) throws Exception {
		// The count is in chars, not bytes, so a char above 0xFF counts as one and takes two
		// bytes.
		data.writeByte(text.length());
		data.writeChars(text);
	}

	@Test
	public void openResourceReadsTheMIDletsResource() throws Exception {
		InputStream stream = (InputStream) call("openResource", "/rows.bin");
		// The first two bytes of rows.bin are 0 and 2, a big-endian short 2; a missing resource
		// gives null rather than an exception.
		assertEquals(0, stream.read());
		assertEquals(2, stream.read());
		stream.close();
		assertNull(call("openResource", "/missing.bin"));
	}

	@Test
	public void readByteTableReadsGroupsOfEntries() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		// Layout: 2 groups; group 0 has 2 entries, a three-byte one and an empty one; group 1 has
		// none.
		data.writeShort(2);
		data.writeShort(2);
		data.writeShort(3);
		data.write(new byte[] { 1, 2, -3 });
		data.writeShort(0);
		data.writeShort(0);
		write("/bytes.bin", bytes);
		byte[][][] table = (byte[][][]) call("readByteTable", "/bytes.bin");
		assertEquals(2, table.length);
		assertArrayEquals(new byte[] { 1, 2, -3 }, table[0][0]);
		assertEquals(0, table[0][1].length);
		assertEquals(0, table[1].length);

		bytes.reset();
		data.writeShort(0);
		// A file whose group count is 0 yields null, not an empty table.
		write("/empty.bin", bytes);
		assertNull(call("readByteTable", "/empty.bin"));
	}

	@Test
	public void stringTablesKeepEachStringApart() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeShort(1);
		data.writeShort(2);
		// The second string holds a char above 0xFF, which checks that each string is read with
		// its own count.
		writeString(data, "ab");
		writeString(data, "\u5b57");
		write("/strings2.bin", bytes);
		String[][] table2 = (String[][]) call("readStringTable2", "/strings2.bin");
		assertArrayEquals(new String[] { "ab", "\u5b57" }, table2[0]);

		bytes.reset();
		// Counts 1, 1 and 2 open two string arrays under table4[0][0], which hold two strings and
		// one string.
		data.writeShort(1);
		data.writeShort(1);
		data.writeShort(2);
		data.writeShort(2);
		writeString(data, "one");
		writeString(data, "two");
		data.writeShort(1);
		writeString(data, "three");
		write("/strings4.bin", bytes);
		String[][][][] table4 = (String[][][][]) call("readStringTable4", "/strings4.bin");
		assertArrayEquals(new String[] { "one", "two" }, table4[0][0][0]);
		assertArrayEquals(new String[] { "three" }, table4[0][0][1]);
		assertNull(call("readStringTable2", "/missing.bin"));
	}

	@Test
	public void readEncryptedStringsDecodesTwoBlocks() throws Exception {
		// This call runs before the file exists, so both blocks come back null.
		String[][] missing = (String[][]) call("readEncryptedStrings", null);
		assertNull(missing[0]);
		assertNull(missing[1]);

		int key = 0x12345A;
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(file);
		// Layout: an int 0, the key, then for each block an int length and its bytes; write keeps
		// only the low byte, so each byte is XORed with 0x5A.
		data.writeInt(0);
		data.writeInt(key);
		String[][] strings = { { "made up ", "text" }, { "second" } };
		for (int block = 0; block < 2; ++block) {
			ByteArrayOutputStream plain = new ByteArrayOutputStream();
			DataOutputStream plainData = new DataOutputStream(plain);
			plainData.writeShort(strings[block].length);
			for (int k = 0; k < strings[block].length; ++k) {
				writeString(plainData, strings[block][k]);
			}
			byte[] bytes = plain.toByteArray();
			data.writeInt(bytes.length);
			for (int k = 0; k < bytes.length; ++k) {
				data.write(bytes[k] ^ key);
			}
		}
		write("/data/md5.mid", file);
		try {
			String[][] table = (String[][]) call("readEncryptedStrings", null);
			// The trailing space of the first string is gone, so decoded strings are expected
			// trimmed.
			assertArrayEquals(new String[] { "made up", "text" }, table[0]);
			assertArrayEquals(new String[] { "second" }, table[1]);
		}
		finally {
			// The file is removed so that later runs see no file at first.
			new File(RESOURCES + "/data/md5.mid").delete();
		}
	}

	@Test
	public void imagesFromResourcesAndBytes() throws Exception {
		Image image = GameUtils.loadImage("/sheet.png");
		assertEquals(16, image.getWidth());
		assertEquals(8, image.getHeight());
		assertNull(GameUtils.loadImage("/missing.png"));

		byte[] png = Files.readAllBytes(new File(RESOURCES + "/sheet.png").toPath());
		// Each of the eight modes must still give a 16 by 8 image; bytes that are not an image
		// give null.
		for (int mode = 0; mode < 8; ++mode) {
			Image decoded = GameUtils.createImage(png, mode);
			assertEquals(16, decoded.getWidth());
			assertEquals(8, decoded.getHeight());
		}
		assertNull(GameUtils.createImage(new byte[] { 1, 2, 3 }, 0));
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void drawRoundRectDrawsACircleOutline() {
		Image screen = Image.createImage(40, 40);
		GameUtils.drawRoundRect(20, 20, 10, 0xFF0000, screen.getGraphics());
		// Points 10 away from (20,20) in all four directions are painted; the centre and the box
		// corner stay white.
		assertEquals(0xFF0000, pixel(screen, 30, 20));
		assertEquals(0xFF0000, pixel(screen, 10, 20));
		assertEquals(0xFF0000, pixel(screen, 20, 10));
		assertEquals(0xFF0000, pixel(screen, 20, 30));
		assertEquals(0xFFFFFF, pixel(screen, 20, 20));
		assertEquals(0xFFFFFF, pixel(screen, 10, 10));
	}

	@Test
	public void drawSpriteRotatesAndMirrors() {
		// Only the top-left pixel of this 4 by 2 sprite is red; the -1 pixels are white.
		int[] rgb = { 0xFF0000, -1, -1, -1, -1, -1, -1, -1 };
		Image sprite = Image.createRGBImage(rgb, 4, 2, false);

		Image screen = Image.createImage(4, 4);
		// Transform 1 lands the red pixel at (1,0), and transform 4 lands it at (3,0), the far end
		// of the top row.
		GameUtils.drawSprite(sprite, 0, 0, 4, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 1, screen.getGraphics());
		assertEquals(0xFF0000, pixel(screen, 1, 0));
		assertEquals(0xFFFFFF, pixel(screen, 0, 0));

		screen = Image.createImage(4, 4);
		GameUtils.drawSprite(sprite, 0, 0, 4, 2, 0, 0, Graphics.TOP | Graphics.LEFT, 4, screen.getGraphics());
		assertEquals(0xFF0000, pixel(screen, 3, 0));
		assertEquals(0xFFFFFF, pixel(screen, 0, 0));
	}

	@Test
	public void charWidthMeasuresOneCharacter() {
		Font font = Font.getDefaultFont();
		assertTrue(GameUtils.charWidth(font) > 0);
		// charWidth gives the font's width for that char above 0xFF.
		assertEquals(font.charWidth('\u5b57'), GameUtils.charWidth(font));
	}

}
