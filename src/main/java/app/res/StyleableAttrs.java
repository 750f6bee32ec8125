/*
 * Holds two attribute-id arrays laid out like styleable resources, each with int constants that
 * give positions into it. Code that reads obtained attributes can then pick a value by constant
 * instead of by a bare offset. Both arrays are filled in static blocks when the class first loads.
 */
package app.res;

public final class StyleableAttrs {

	/// styleable attrs //////////////////////////////////////////////////////////////////////////////////////////////

	public static final int[] pairAttrs;
	static {
		pairAttrs = new int[]{ 2130903320, 2130903464 };
	}
	public static final int[] listAttrs;
	static {
		listAttrs = new int[]{ 16842931, 2130903325, 2130903326, 2130903327,
				2130903330, 2130903331, 2130903332 };
	}
	////// pairAttrs ///////////////////////////////////////////////////////////////////////////////////////////////////

	public static final int firstIndex = 0;
	/**
	 * pairAttrs holds two entries, so 0 and 1 are its only valid positions.
	 */
	public static final int secondIndex = 1;

 	////// listAttrs ///////////////////////////////////////////////////////////////////////////////////////////////////

	public static final int idleIndex = 0;
	public static final int activeIndex = 1;
	public static final int thirdIndex = 2;
	public static final int fourthIndex = 3;
	public static final int fifthIndex = 4;
	public static final int sixthIndex = 5;
	public static final int seventhIndex = 6;

}
