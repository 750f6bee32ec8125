/*
 * Small Object helpers: equality that accepts nulls, varargs hashing, and ToStringHelper, which
 * collects name=value strings and joins them as ClassName{a=1, b=2}.
 */
package util.gms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection of helper methods needed for writing of Object-s.
 */
public final class ObjectUtils {
	/**
	 * Helper class for writing non-reflective toString methods.
	 */
	public static final class ToStringHelper {
		private final Object object;
		private final List<String> fields;

		private ToStringHelper(Object object) {
			// A null object throws here at construction, so toString can call getClass without a
			// check.
			this.object = Preconditions.checkNotNull(object);
			this.fields = new ArrayList<>();
		}

		/**
		 * Adds a field to the string.
		 */
		public final ToStringHelper add(String field, Object value) {
			field = Preconditions.checkNotNull(field);
			// A null value becomes the text "null" instead of throwing; only the field name must
			// be non-null.
			value = String.valueOf(value);
			final StringBuilder stringBuilder = new StringBuilder(field.length() + 1 + String.valueOf(value).length());
			stringBuilder.append(field).append("=").append(value);
			fields.add(stringBuilder.toString());
			return this;
		}

		@Override
		public final String toString() {
			final StringBuilder stringBuilder = new StringBuilder(100).append(object.getClass().getSimpleName()).append('{');
			for (int i = 0; i < fields.size(); ++i) {
				stringBuilder.append(fields.get(i));
				// The separator goes only between entries, so one field gives Foo{x=1} and no
				// fields give Foo{}.
				if (i < fields.size() - 1) stringBuilder.append(", ");
			}
			return stringBuilder.append('}').toString();
		}
	}

	public static boolean equal(Object one, Object two) {
		// Checking the reference first makes two nulls equal, while a null first argument with a
		// non-null second gives false.
		return one == two || (one != null && one.equals(two));
	}

	public static int hash(Object... objects) {
		// Arrays.hashCode mixes elements in order, so hash(a, b) and hash(b, a) usually differ;
		// null elements count as 0.
		return Arrays.hashCode(objects);
	}

	public static ToStringHelper toStringHelper(Object object) {
		return new ToStringHelper(object);
	}
}
