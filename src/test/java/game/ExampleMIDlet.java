package game;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * A short example of the library used as a game uses it: places an actor, fills a frame table
 * from a resource, draws a sprite frame and a circle at the actor, prints what it did and ends.
 */
public class ExampleMIDlet extends MIDlet {

	protected void startApp() {
		Actor actor = new Actor();
		Actor.setCoords(actor, 20, 12);
		System.out.println("actor at " + actor.x + "," + actor.y + ", target " + actor.targetX + "," + actor.targetY);

		SpriteFrames frames = new SpriteFrames();
		InputStream rows = GameUtils.openResource("/rows.bin");
		frames.frameRows[0] = GameUtils.readShortTable2(rows);
		for (int row = 0; row < frames.frameRows[0].length; ++row) {
			String line = "frame row " + row + ":";
			for (int k = 0; k < frames.frameRows[0][row].length; ++k) {
				line += " " + frames.frameRows[0][row][k];
			}
			System.out.println(line);
		}

		Image sheet = GameUtils.loadImage("/sheet.png");
		Image screen = Image.createImage(40, 24);
		Graphics graphics = screen.getGraphics();
		GameUtils.drawSprite(sheet, 0, 0, 8, 8, 0, 0, Graphics.TOP | Graphics.LEFT, 1, graphics);
		GameUtils.drawRoundRect(actor.x, actor.y, 6, 0xFF0000, graphics);
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, actor.x + 6, actor.y, 1, 1);
		System.out.println("sprite " + sheet.getWidth() + "x" + sheet.getHeight() + " drawn, circle pixel " + Integer.toHexString(pixel[0] & 0xFFFFFF));
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

}
