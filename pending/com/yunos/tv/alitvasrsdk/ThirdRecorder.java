/*
 * Bridges an app-side audio source to a remote speech service. The constructor sets up an
 * AliTVASRManager in background, no-register mode. Each public method first resolves an
 * IInputDevice binder through getIInputDevice and then forwards its arguments to it. The device
 * handle is cached and rebuilt lazily whenever its binder has died, so callers need no explicit
 * connect step. Every forwarding method swallows RemoteException and falls back to -1, or does
 * nothing for void calls, so a missing or dead service shows up only through that return value.
 */
package com.yunos.tv.alitvasrsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.yunos.tv.alitvasr.IAliTVASR;
import com.yunos.tv.alitvasr.IInputDevice;

public class ThirdRecorder {

    private int mFrequence;
    private int mChannel;
    private int mFormat;
    private int mVirtualInputType;
    private boolean mIsNeedAsr;
    private IInputDevice mIInputDevice;
    private int mInputType;
    private AliTVASRManager mAliTVASRManager;

    /**
     * Request type passed to getService to ask for a recorder registration; the binder it returns
     * is wrapped as the input device.
     */
    public static final int TYPE_SERVER_REGISTER_RECORDER = 0;

    public ThirdRecorder(Context context, int input_type, int virtual_inputtype, boolean isNeedAsr, int frequence, int channel, int format) {
        mFrequence = frequence;
        mChannel = channel;
        mFormat = format;
        mVirtualInputType = virtual_inputtype;
        mIsNeedAsr = isNeedAsr;
        mInputType = input_type;
        mAliTVASRManager = new AliTVASRManager();
        // The manager flags are set before init so it starts with them. init gets the application
        // context, which outlives any Activity context passed in.
        mAliTVASRManager.setBackgroundService(true);
        mAliTVASRManager.setNoRegister(true);
        mAliTVASRManager.init(context.getApplicationContext(), false);
    }

    /**
     * Synchronized so that concurrent callers share one registration instead of each requesting a
     * device. Returns null when the service is absent or dead, when getService throws, or when
     * getService returns no binder.
     */
    private synchronized IInputDevice getIInputDevice() {
        if (mIInputDevice != null && mIInputDevice.asBinder().isBinderAlive()) {
            return mIInputDevice;
        }
        // The stale handle is cleared first, so a failed reconnect returns null rather than the
        // dead binder.
        mIInputDevice = null;
        IAliTVASR service = mAliTVASRManager.getIAliTVASR(true);
        if (service != null && service.asBinder().isBinderAlive()) {
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", mInputType);
            bundle.putInt("virtualInputType", mVirtualInputType);
            bundle.putInt("frequence", mFrequence);
            bundle.putInt("channle", mChannel);
            bundle.putInt("format", mFormat);
            bundle.putBoolean("isNeedAsr", mIsNeedAsr);
            try {
                IBinder ibinder = service.getService(TYPE_SERVER_REGISTER_RECORDER, bundle);
                if (ibinder != null) {
                    mIInputDevice = IInputDevice.Stub.asInterface(ibinder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mIInputDevice;
    }

    public int onStartRecord(int asr_type) {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                return service.onStartRecord(asr_type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // -1 covers both an unavailable device and a failed remote call, so callers cannot tell
        // the two apart.
        return -1;
    }

    public int onFeed(byte[] data, int length) {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                return service.onFeed(data, length);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * For the void forwards, a call made while no device is available is dropped silently.
     */
    public void onStream(String stream, boolean is_key_work, boolean is_input_change) {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                service.onStream(stream, is_key_work, is_input_change);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void onVolume(int volume) {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                service.onVolume(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public int onError(int error) {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                return service.onError(error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public int onStopRecord() {
        IInputDevice service = getIInputDevice();
        if (service != null) {
            try {
                return service.onStopRecord();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

}
