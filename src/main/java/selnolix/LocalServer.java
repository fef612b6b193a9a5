/*
 * Binder interface for calling a plugin command in a service, in the shape of an AIDL stub.
 * asInterface returns the service object directly when it lives in this process. Otherwise it
 * returns a Proxy that marshals each invoke call into a Parcel and sends it over the binder.
 */
package selnolix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalServer extends IInterface {

    public abstract int invoke(String plugin, int cmd_id, int param, xmlData data) throws RemoteException;

    public static abstract class Stub extends Binder implements LocalServer {

        public static LocalServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.selnolix.localserver.service.aidl.LocalServer");
            if (iin != null && iin instanceof LocalServer) {
                return (LocalServer) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements LocalServer {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int invoke(String plugin, int cmd_id, int param, xmlData data) throws RemoteException {
                Parcel data_ = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try {
                    data_.writeInterfaceToken("com.selnolix.localserver.service.aidl.LocalServer");
                    data_.writeString(plugin);
                    data_.writeInt(cmd_id);
                    data_.writeInt(param);
                    // A leading 1 or 0 tells the receiver whether an xmlData follows.
                    if (data != null) {
                        data_.writeInt(1);
                        data.writeToParcel(data_, 0);
                    } else {
                        data_.writeInt(0);
                    }
                    // Transaction code 1 with flags 0 is a blocking call that waits for the reply.
                    remote.transact(1, data_, reply, 0);
                    // Rethrows any exception the service wrote to the reply, before any result is
                    // read.
                    reply.readException();
                    result = reply.readInt();
                    // After the int result, a nonzero flag means the service sent back xmlData,
                    // which is read into the caller's object in place.
                    if (reply.readInt() != 0) {
                        data.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data_.recycle();
                }
                return result;
            }
        }
    }
}
