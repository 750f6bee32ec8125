/*
 * Runs under Robolectric and checks three groups of helpers. Preconditions argument, null, state
 * and thread checks must throw the expected exception types with the expected messages.
 * ObjectUtils must build toString text, compare with nulls allowed and hash. A CertDataStub
 * subclass must answer binder transactions by opcode, filling its reply parcel from the subclass's
 * getVersion and getPayload.
 */
package util.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import util.parcel.Payload;

@RunWith(RobolectricTestRunner.class)
public class GmsHelpersTest {

    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.ICertData";

    @Test
    public void failedChecksThrowTheirExceptionsAndMessages() {
        Preconditions.checkArgument(true);
        // A false argument check must throw; its message is not checked here.
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false));
        assertEquals("abc", Preconditions.checkNotEmpty("abc"));
        assertEquals("Given String is empty or null",
                assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotEmpty(null)).getMessage());
        assertEquals("Given String is empty or null",
                assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotEmpty("")).getMessage());
        assertEquals("name",
                assertThrows(IllegalArgumentException.class, () -> Preconditions.checkNotEmpty("", "name")).getMessage());
        Object object = new Object();
        assertSame(object, Preconditions.checkNotNull(object));
        assertEquals("null reference",
                assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null)).getMessage());
        // A null message argument still yields a message, and the test expects the literal text
        // "null".
        assertEquals("null",
                assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null, null)).getMessage());
        assertNull(assertThrows(IllegalStateException.class, () -> Preconditions.checkState(false)).getMessage());
        assertEquals("7", assertThrows(IllegalStateException.class, () -> Preconditions.checkState(false, 7)).getMessage());
    }

    @Test
    public void mainThreadChecksOnAndOffTheMainThread() throws InterruptedException {
        // The test body runs on the main thread, so checkMainThread passes here and
        // checkNotMainThread throws.
        Preconditions.checkMainThread("off main");
        assertEquals("on main",
                assertThrows(IllegalStateException.class, () -> Preconditions.checkNotMainThread("on main")).getMessage());
        // An exception thrown on the worker would not fail the test, so the worker stores it here
        // for the assertions to read after join.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                Preconditions.checkNotMainThread("on main");
                Preconditions.checkMainThread("off main");
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        worker.start();
        worker.join();
        assertEquals("off main", failure.get().getMessage());
    }

    @Test
    public void objectHelpers() {
        // Output is the simple class name, then name=value pairs joined by ", " inside braces; a
        // null value prints as null, and with no pairs the braces stay empty.
        assertEquals("Object{id=42, name=null}",
                ObjectUtils.toStringHelper(new Object()).add("id", 42).add("name", null).toString());
        assertEquals("Object{}", ObjectUtils.toStringHelper(new Object()).toString());
        // A null instance and a null pair name both throw NullPointerException.
        assertThrows(NullPointerException.class, () -> ObjectUtils.toStringHelper(null));
        assertThrows(NullPointerException.class, () -> ObjectUtils.toStringHelper(this).add(null, 1));
        assertTrue(ObjectUtils.equal(null, null));
        assertTrue(ObjectUtils.equal("a", new String("a")));
        assertFalse(ObjectUtils.equal("a", null));
        assertFalse(ObjectUtils.equal(null, "a"));
        // hash must equal Arrays.hashCode of the same values, and a null array gives 0.
        assertEquals(Arrays.hashCode(new Object[]{1, "a"}), ObjectUtils.hash(1, "a"));
        assertEquals(0, ObjectUtils.hash((Object[]) null));
    }

    private static class Cert extends CertDataStub {
        Payload payload;

        @Override
        public int getVersion() {
            return 7;
        }

        @Override
        public Payload getPayload() {
            return payload;
        }
    }

    /**
     * Writes the interface token the stub checks for, requires transact to report the call as
     * handled, and consumes the reply's exception header so that reading continues at the result
     * values.
     */
    private static Parcel call(IBinder binder, int opcode) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        Parcel reply = Parcel.obtain();
        assertTrue(binder.transact(opcode, data, reply, 0));
        reply.readException();
        return reply;
    }

    @Test
    public void certDataAnswersBinderTransactions() throws RemoteException {
        Cert cert = new Cert();
        // Looking up the local interface by descriptor returns the object itself.
        assertSame(cert, cert.queryLocalInterface(DESCRIPTOR));
        Parcel descriptor = Parcel.obtain();
        // INTERFACE_TRANSACTION answers with the descriptor string alone, so no token is written
        // into its data.
        assertTrue(cert.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), descriptor, 0));
        assertEquals(DESCRIPTOR, descriptor.readString());
        cert.payload = new Payload(new byte[]{1, 2, 3});
        Parcel reply = call(cert, 1);
        assertEquals(1, reply.readInt());
        assertArrayEquals(new byte[]{1, 2, 3}, reply.createByteArray());
        cert.payload = null;
        assertEquals(0, call(cert, 1).readInt());
        // Opcode 2 writes the int that getVersion returns.
        assertEquals(7, call(cert, 2).readInt());

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // An opcode the stub does not know makes transact return false, even with a valid token.
        assertFalse(cert.transact(3, data, Parcel.obtain(), 0));
    }
}
