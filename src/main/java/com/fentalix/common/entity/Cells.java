/*
 * Shared static grid size, 3 by 3 until LockPatternModuleSaver's constructor overwrites it.
 */
package com.fentalix.common.entity;

/**
 * The size of the pattern grid as last built: cells across and cells down.
 */
public class Cells {
	public static int mCellHorizontal = 3;
	public static int mCellVertical = 3;
}
