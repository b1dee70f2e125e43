/*
 * Runs a small b_2 subclass under Robolectric and sends it three transactions through onTransact:
 * the system interface query, an app code whose parcel carries the matching interface token, and
 * the same code with another token. The subclass writes the code it got into the reply, so a reply
 * holding 7 shows the call reached a.
 */
package com.google.android.gms.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    private static final String DESCRIPTOR = "com.example.IService";

    /** A service that answers its own codes with the code it got. */
    private static class Service extends b_2 {
        Service() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) {
            reply.writeInt(code);
            return true;
        }
    }

    /**
     * Writes the interface token and then rewinds to position 0, because the receiving side reads
     * the parcel from its start.
     */
    private static Parcel tokened(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void handsSystemCodesToBinderAndChecksTheTokenOnTheOthers() throws Exception {
        Service service = new Service();
        Parcel reply = Parcel.obtain();

        // Sent with no token, this system code is expected to answer with the descriptor given to
        // the constructor.
        assertTrue(service.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());

        reply = Parcel.obtain();
        assertTrue(service.onTransact(7, tokened(DESCRIPTOR), reply, 0));
        reply.setDataPosition(0);
        assertEquals(7, reply.readInt());

        // A mismatched token is expected to raise SecurityException, so a never runs.
        assertThrows(SecurityException.class, () -> service.onTransact(7, tokened("com.example.IOther"), Parcel.obtain(), 0));
    }
}
