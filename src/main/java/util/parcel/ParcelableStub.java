package util.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a binder interface's local side: hands each call to dispatchTransaction, and leaves the
 * interface query and the other system transactions to Binder.
 */
public abstract class ParcelableStub extends Binder implements IInterface {

    protected ParcelableStub(String descriptor) {
        // Registers this object so that queryLocalInterface with the descriptor returns it
        // directly to callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user call codes are checked and dispatched. System codes such as
        // INTERFACE_TRANSACTION go straight to Binder.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // Calls begin with the caller's interface token.
            data.enforceInterface(getInterfaceDescriptor());
            if (dispatchTransaction(code, data, reply, flags)) {
                return true;
            }
        }
        // Reached for codes the interface does not know, and left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Returns false when the opcode is not one of the interface's.
     */
    protected abstract boolean dispatchTransaction(int opcode, Parcel parcelIn, Parcel parcelOut, int flags);
}
