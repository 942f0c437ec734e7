/*
 * Drives a Proxy subclass against a local Binder that records each transaction as
 * code:argument:flags. The test expects call to arrive with flags 0 and to surface the exception
 * the remote writes, and send to arrive with IBinder.FLAG_ONEWAY.
 */
package com.google.android.gms.internal.device_performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzaTest {
    private static final String DESCRIPTOR = "test.IDevicePerformance";

    private static class Proxy extends zza {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        void call(int code, int arg) {
            Parcel data = zza();
            data.writeInt(arg);
            zzb(code, data);
        }

        void send(int code, int arg) throws RemoteException {
            Parcel data = zza();
            data.writeInt(arg);
            zzc(code, data);
        }
    }

    @Test
    public void callsArriveWithTheirCodeAndToken() throws Exception {
        List<String> arrived = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface makes the remote check that the parcel carries DESCRIPTOR
                // before it reads the argument.
                data.enforceInterface(DESCRIPTOR);
                arrived.add(code + ":" + data.readInt() + ":" + flags);
                // Only a transaction that passes a reply parcel gets the exception written into
                // it.
                if (reply != null) {
                    reply.writeException(new IllegalStateException("remote failed"));
                }
                return true;
            }
        };
        Proxy proxy = new Proxy(remote);
        assertEquals("remote failed", assertThrows(IllegalStateException.class, () -> proxy.call(3, 7)).getMessage());
        proxy.send(4, 8);
        // "3:7:0" is code 3, argument 7 and flags 0 from call; the second entry is send's code 4
        // and argument 8.
        assertEquals(List.of("3:7:0", "4:8:" + IBinder.FLAG_ONEWAY), arrived);
    }
}
