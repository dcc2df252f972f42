/*
 * Checks the Actor helpers with plain JUnit: that setCoords writes one value into all four
 * position copies of each axis, that the mirrored setters fill both slots, that fillFour and
 * setPosition copy in order, and that every spawnTable entry holds nine values.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActorTest {

	@Test
	public void setCoordsSetsAllFourCopies() {
		Actor actor = new Actor();
		// Both copies start with a different value so that the test shows setCoords overwrites
		// them.
		actor.prevX = 9;
		actor.targetY = 9;
		Actor.setCoords(actor, 3, -4);
		assertArrayEquals(new int[] { 3, 3, 3, 3 }, new int[] { actor.x, actor.prevX, actor.baseX, actor.targetX });
		assertArrayEquals(new int[] { -4, -4, -4, -4 }, new int[] { actor.y, actor.prevY, actor.baseY, actor.targetY });
	}

	@Test
	public void mirroredBytesFillBothSlots() {
		Actor actor = new Actor();
		Actor.setMirroredByte(actor, (byte) 6);
		assertArrayEquals(new byte[] { 6, 6 }, actor.mirroredBytes);
		Actor.setMirroredPair(actor, (byte) -1);
		assertArrayEquals(new byte[] { -1, -1 }, actor.mirroredPair);
	}

	@Test
	public void fillFourKeepsTheOrder() {
		Actor actor = new Actor();
		Actor.fillFour(actor.hitPoints, 1, 2, 3, 4);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, actor.hitPoints);
	}

	@Test
	public void setPositionReadsThreeValues() {
		Actor actor = new Actor();
		actor.setPosition(new int[] { 1, 2, 3 });
		assertArrayEquals(new int[] { 1, 2, 3 }, new int[] { actor.posX, actor.posY, actor.posZ });
		// A two-element array must make setPosition throw, since it reads a third value.
		try {
			actor.setPosition(new int[] { 1, 2 });
			fail();
		}
		catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void spawnTableEntriesAreNineWide() {
		for (int group = 0; group < Actor.spawnTable.length; ++group) {
			for (int entry = 0; entry < Actor.spawnTable[group].length; ++entry) {
				assertEquals(9, Actor.spawnTable[group][entry].length);
			}
		}
	}

}
