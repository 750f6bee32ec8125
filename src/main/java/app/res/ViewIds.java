/*
 * Holds one view id constant, assigned in a static block at class load.
 */
package app.res;

public final class ViewIds {

	public static final int containerId;
	static {
		containerId = 2131624456;
	}

}
