package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    /**
     * Writes 0 for null, else 1 followed by the object.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // Readers must read this int first, and read the object only when it is 1.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
