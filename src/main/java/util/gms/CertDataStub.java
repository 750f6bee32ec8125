/*
 * Binder stub base for ICertData: subclasses supply getVersion and getPayload, and
 * dispatchTransaction maps each incoming code to one of them and writes the reply. The super
 * constructor receives the interface descriptor the stub answers for.
 */
package util.gms;

import android.os.Parcel;

import util.parcel.ParcelUtils;
import util.parcel.ParcelableStub;
import util.parcel.Payload;

/**
 * Stub implementation of the ICertData interface
 */
public abstract class CertDataStub extends ParcelableStub implements CertData {
	public CertDataStub() {
		super("com.google.android.gms.common.internal.ICertData");
	}

	@Override
	protected final boolean dispatchTransaction(int opcode, Parcel parcelIn, Parcel parcelOut, int flags) {
		switch (opcode) {
			case 1: {         // getPayload()
				final Payload payload = getPayload();
				parcelOut.writeNoException();
				ParcelUtils.writeParcelable(parcelOut, payload);
				return true;
			}
			case 2: {        // getVersion()
				int version = getVersion();
				parcelOut.writeNoException();
				parcelOut.writeInt(version);
				return true;
			}
			// Unknown codes return false and write nothing to the reply.
			default: {
				return false;
			}
		}
	}
}
