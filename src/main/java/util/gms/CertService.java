/*
 * Binder interface with a single call, requestCert, which takes a request and a callback.
 */
package util.gms;

import android.os.IInterface;

import com.google.android.gms.common.internal.c_2;
import com.google.android.gms.common.internal.f_2;

public interface CertService extends IInterface {

	void requestCert(f_2 request, c_2 callback);

}
