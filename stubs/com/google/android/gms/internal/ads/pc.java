// Stand-in for the ads SDK's internal query info generator, under the name its callers use.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import adsdk.QueryInfoListenerStub;
import adsdk.QueryInfoRequest;
import dynamic.WrappedObject;

public interface pc {
    void X1(WrappedObject<Context> context, QueryInfoRequest request, QueryInfoListenerStub listener)
            throws RemoteException;
}
