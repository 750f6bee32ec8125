package util.gms;

import android.text.TextUtils;

import util.thread.ThreadUtils;

/**
 * Collection of helper methods for guaranteeing things.
 */
public final class Preconditions {
	/**
	 * Verifies the truth of the condition.
	 *
	 * @param expression Condition that is verified as true.
	 * @throws IllegalArgumentException in the case that the condition is false.
	 */
	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Ensures the statement is made on the main thread.
	 *
	 * @param errorMessage Error message to display in the case that this statement is not made on the main thread.
	 * @throws <code>IllegalStateException</code> in case this statement is not made on the main thread.
	 */
	public static void checkMainThread(String errorMessage) {
		// What counts as the main thread is decided by ThreadUtils.isMainThread.
		if (!ThreadUtils.isMainThread()) {
			throw new IllegalStateException(errorMessage);
		}
	}

	/**
	 * Ensures that a passed in String is not null or empty (zero characters long).
	 *
	 * @param string String to verify.
	 * @return If the given string is valid, the same string is returned.
	 * @throws IllegalArgumentException if the given string is null or empty.
	 */
	public static String checkNotEmpty(String string) {
		//noinspection PointlessNullCheck
		if (string == null || string.length() == 0) {
			// This overload uses a fixed message, unlike the one that takes a message.
			throw new IllegalArgumentException("Given String is empty or null");
		}
		return string;
	}

	/**
	 * Ensures that a passed in String is not null or empty (zero characters long).
	 *
	 * @param string  String to verify.
	 * @param message Error object to show if the String is invalid.
	 * @return If the given string is valid, the same string is returned.
	 * @throws IllegalArgumentException if the given string is null or empty.
	 */
	public static String checkNotEmpty(String string, Object message) {
		// TextUtils.isEmpty treats null and zero length alike, so this matches the one-argument
		// overload.
		if (TextUtils.isEmpty(string)) {
			// String.valueOf turns a null message into "null" rather than throwing.
			throw new IllegalArgumentException(String.valueOf(message));
		}
		return string;
	}

	/**
	 * Ensures the statement is not made on the main thread.
	 *
	 * @param errorMessage Error message to display in the case that this statement is made on the main thread.
	 * @throws <code>IllegalStateException</code> if the statement is made on the main thread.
	 */
	public static void checkNotMainThread(String errorMessage) {
		if (ThreadUtils.isMainThread()) {
			throw new IllegalStateException(errorMessage);
		}
	}

	/**
	 * Ensures that an object reference passed as a parameter to the calling method is not null.
	 *
	 * @param object An object reference.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException if {@code object} is null.
	 */
	public static <T> T checkNotNull(T object) {
		if (object == null) {
			// The message is fixed; the two-argument form gives a caller-specific one.
			throw new NullPointerException("null reference");
		}
		// Returning the argument lets the check sit inside an assignment, as ToStringHelper does.
		return object;
	}

	/**
	 * Ensures that an object reference passed as a parameter to the calling method is not null.
	 *
	 * @param object  An object reference.
	 * @param message The exception message to use if the check fails.
	 * @return The non-null reference that was validated.
	 * @throws NullPointerException if {@code object} is null.
	 */
	public static <T> T checkNotNull(T object, Object message) {
		if (object == null) {
			// A null message becomes the text "null".
			throw new NullPointerException(String.valueOf(message));
		}
		return object;
	}

	/**
	 * Verifies the truth of the condition.
	 *
	 * @param expression Condition that is verified as true.
	 * @throws IllegalStateException if the condition is false.
	 */
	public static void checkState(boolean expression) {
		if (!expression) {
			// Thrown without a message; checkState(boolean, Object) supplies one.
			throw new IllegalStateException();
		}
	}

	/**
	 * Verifies the truth of the condition.
	 *
	 * @param expression Condition that is verified as true.
	 * @param message    Error to show in the case that the condition is false.
	 * @throws IllegalStateException if the condition is false.
	 */
	public static void checkState(boolean expression, Object message) {
		if (!expression) {
			// The message object is turned into text only when the check fails.
			throw new IllegalStateException(String.valueOf(message));
		}
	}

}
