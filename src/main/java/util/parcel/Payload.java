/*
 * Parcelable that writes only its byte array, so the parcel carries the array's length followed by
 * its bytes.
 */
package util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bytes of a signing certificate.
 */
public class Payload implements Parcelable {

    private final byte[] bytes;

    public Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}
