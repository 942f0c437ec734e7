package com.google.android.gms.internal.device_performance;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy that keeps a remote binder and its interface descriptor and sends calls to it as
 * Parcels.
 */
public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder iBinder, String str) {
        this.zza = iBinder;
        this.zzb = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    /**
     * Each request parcel starts with the interface token, so callers must write their arguments
     * after it.
     */
    protected final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zzb);
        return obtain;
    }

    /**
     * Blocking call. A remote exception comes back through the reply. Both parcels are recycled,
     * so the caller must not touch the request afterwards.
     */
    protected final void zzb(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.zza.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException escape here without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Flag 1 is FLAG_ONEWAY, so there is no reply parcel and the call does not wait for the remote
     * side.
     */
    protected final void zzc(int i, Parcel parcel) throws RemoteException {
        try {
            this.zza.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
