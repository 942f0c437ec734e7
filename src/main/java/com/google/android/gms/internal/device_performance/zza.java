/*
 * Base for a Binder client proxy that keeps the remote IBinder and its interface descriptor. A
 * subclass calls zza() for a data parcel that already starts with the interface token, writes its
 * arguments, then passes it to zzb for a two-way call that checks the reply for a remote
 * exception, or to zzc for a one-way call. Both recycle the data parcel, so it must not be reused
 * afterwards.
 */
package com.google.android.gms.internal.device_performance;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected zza(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    protected final void zzb(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                // Rethrows here any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked itself throws, so a RemoteException escapes without a throws
            // clause; the throw keyword only satisfies return-path checking.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * One-way call: there is no reply parcel and the call does not wait for the remote side.
     */
    protected final void zzc(int code, Parcel data) throws RemoteException {
        try {
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The generic cast is unchecked at runtime, so the original Throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
