/*
 * Binder base class that registers itself as the local interface for the descriptor passed to its
 * constructor. onTransact first runs b, which sends codes above LAST_CALL_TRANSACTION to Binder's
 * own handler and checks the interface token for all others. It then runs a, which returns false
 * unless a subclass overrides it.
 */
package com.google.android.gms.internal.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {
    private static d a = null;

    protected b_2(String str) {
        attachInterface(this, str);
    }

    protected boolean a(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean b(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions and go to Binder's own
        // handling.
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // enforceInterface throws SecurityException when the caller's token differs from this
        // descriptor; returning false lets onTransact go on to a.
        parcel.enforceInterface(getInterfaceDescriptor());
        return false;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return b(i, parcel, parcel2, i2) || a(i, parcel, parcel2, i2);
    }
}
