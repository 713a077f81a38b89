package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Play services object wrapper: a binder handed across a parcel.
 */
public interface IObjectWrapper extends IInterface {

    abstract class Stub {
        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new IObjectWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
