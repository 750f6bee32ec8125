// Stand-in for a callback type of the services library, which no registry here serves;
// CertService only names it.
package com.google.android.gms.common.internal;

public interface c_2 {
}
