// Stand-in for the ads SDK's internal query info generator, under the name its callers use.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import adsdk.QueryInfoListenerStub;
import adsdk.QueryInfoRequest;

public interface pc {
    void X1(IObjectWrapper context, QueryInfoRequest request, QueryInfoListenerStub listener)
            throws RemoteException;
}
