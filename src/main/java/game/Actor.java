/*
 * Holds one game actor's state as public mutable fields on top of Entity, plus a shared spawn
 * table and static helpers that write into an actor or a plain array. The helpers copy one value
 * into several fields or slots so that related copies stay equal. Callers must pass arrays that
 * already have enough slots.
 */
package game;

public class Actor extends Entity {

	/**
	 * Static, so a single count is shared by every Actor instance rather than kept per actor.
	 */
	public static short globalCounter = 0;
	public byte[] stepSizes = { 5, 5 };
	public short state = 0;
	public boolean active = false;
	/**
	 * Left null at construction, like tiles and data, so code that reads them must assign them
	 * first.
	 */
	public Actor[] children;
	public boolean visible = true;
	public boolean alive = true;
	public byte level = 0;
	public byte kind = 0;
	public boolean flipped = false;
	public boolean dirty = false;
	public short targetId = -1;
	public short lastId = -1;
	public int[] limits = { 150, 150, 0 };
	public int[] ranges = { 10, 200, 0 };
	public int[] offsets = { 10, 10, 0 };
	public int[] sizes = { 60, 60, 0 };
	public int[] origin = { 0, 0 };
	public int[] bounds = { 1, 999, 0 };
	public int[] buffer = new int[10];
	public byte direction = -1;
	public byte speed = 1;
	public int posX = 0;
	public int posY = 0;
	public int posZ = 0;
	public boolean[] flags = new boolean[20];
	public int[][] matrix = new int[2][2];
	public short[] timers = new short[4];
	public int[][][] tiles;
	public byte[] data;
	/**
	 * The outer index picks a group, and many groups are empty. Every row present holds nine ints,
	 * and the sixth value of each is -1. Reading row 0 of an empty group throws
	 * ArrayIndexOutOfBoundsException, so lookups need a length check.
	 */
	public static int[][][] spawnTable = {
	{},
	{},
	{},
	{},
	{},
	{
		{1, 0, 0, 0, 240, -1, 1, 10, 180}
	},
	{
		{1, 10, 0, 0, 480, -1, 5, 30, 250}
	},
	{
	},
	{},
	{},
	{},
	{},
	{},
	{},
	{},
	{},
	{
		{1, 10, 0, 0, 480, -1, 5, 100, 350}
	},
	{},
	{},
	{
		{2, 0, 10, 0, 480, -1, 120, 25, 350}
	},
	{
		{3, 10, 0, 0, 360, -1, 9, 80, 1200},
		{4, 20, 20, 0, 360, -1, 72, 75, 1100},
		{5, 20, 20, 0, 360, -1, 70, 90, 1300},
		{1, 30, 0, 0, 240, -1, 1, 80, 1200}
	},
	{
		{1, 4, 0, 0, 480, -1, 2, 140, 1600},
		{1, 30, 0, 0, 240, -1, 6, 150, 1700}
	},
	{
		{1, 5, 5, 0, 240, -1, 20, 250, 1800},
		{3, 5, 5, 0, 240, -1, 30, 250, 1800},
		{5, 5, 5, 0, 240, -1, 50, 250, 1800},
		{12, 0, 0, 0, 240, -1, 12, 270, 1900},
		{8, 5, 5, 0, 240, -1, 8, 270, 1900},
		{1, 0, 0, 0, 240, -1, 15, 200, 1300},
		{3, 0, 0, 0, 240, -1, 45, 200, 1300}
	},
	{
		{1, 30, 0, 0, 240, -1, 6, 600, 3200},
		{1, 8, 0, 0, 240, -1, 5, 600, 3200},
		{24, 8, 8, 0, 240, -1, 72, 600, 3200}
	},
	{
		{3, 10, 0, 0, 360, -1, 30, 900, 4200},
		{4, 20, 20, 0, 360, -1, 72, 900, 4200},
		{5, 20, 20, 0, 360, -1, 70, 1000, 4800},
		{1, 30, 0, 0, 240, -1, 1, 1100, 5000}
	},
	{
		{2, 0, 10, 0, 480, -1, 120, 400, 2500}
	}
	};
	public int[] hitPoints = new int[4];
	public int[] attackPower = new int[4];
	public int[] defense = new int[4];
	public int[] range = new int[4];
	public int[] cooldown = new int[4];
	public int[] score = new int[4];

	/**
	 * Writes x into all four x fields and y into all four y fields, so the current, previous, base
	 * and target positions start out equal.
	 */
	public static void setCoords(Actor actor, int x, int y) {
		actor.x = x;
		actor.prevX = x;
		actor.baseX = x;
		actor.targetX = x;
		actor.y = y;
		actor.prevY = y;
		actor.baseY = y;
		actor.targetY = y;
	}

	/**
	 * Both slots end up holding value, so mirroredBytes needs at least two slots, as does
	 * mirroredPair below.
	 */
	public static void setMirroredByte(Actor actor, byte value) {
		actor.mirroredBytes[0] = value;
		actor.mirroredBytes[1] = actor.mirroredBytes[0];
	}

	public static void setMirroredPair(Actor actor, byte value) {
		actor.mirroredPair[0] = value;
		actor.mirroredPair[1] = actor.mirroredPair[0];
	}

	/**
	 * The array needs at least four slots; the four-element stat arrays above fit exactly.
	 */
	public static void fillFour(int[] values, int first, int second, int third, int fourth) {
		values[0] = first;
		values[1] = second;
		values[2] = third;
		values[3] = fourth;
	}

	/**
	 * Reads only the first three values, so the array needs three or more; any extra values are
	 * ignored.
	 */
	public void setPosition(int[] values) {
		posX = values[0];
		posY = values[1];
		posZ = values[2];
	}

}
