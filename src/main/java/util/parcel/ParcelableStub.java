package util.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a binder interface's local side: answers the interface query with the descriptor and
 * hands each call to dispatchTransaction.
 */
public abstract class ParcelableStub extends Binder implements IInterface {

    private final String descriptor;

    protected ParcelableStub(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Calls begin with the caller's interface token.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        return dispatchTransaction(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }

    /**
     * Returns false when the opcode is not one of the interface's.
     */
    protected abstract boolean dispatchTransaction(int opcode, Parcel parcelIn, Parcel parcelOut, int flags);
}
