package util.gms;

import android.os.IInterface;

import util.parcel.Payload;

/**
 * Data of the certificate used to sign a package.
 */
public interface CertData extends IInterface {

	/**
	 * The version value that CertDataStub returns for opcode 2.
	 */
	int getVersion();

	Payload getPayload();

}
