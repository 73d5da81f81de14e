package com.jalviza.controlheadandlight;

import android.os.RemoteException;

import com.jalviza.serialport.ComBean;
import com.jalviza.serialport.IControlHeadListener;

/**
 * No-op implementation of every remote callback, so subclasses override only what they need.
 * Remote calls arrive on a binder thread, not the main thread.
 */
public class ControlHeadListener extends IControlHeadListener.Stub {

    /**
     * 串口数据接收事件
     * @param ComRecData 包含串口名、收到的数据、数据类型等
     * @throws RemoteException
     */
    @Override
    public void onDataReceive(ComBean ComRecData) throws RemoteException {

    }

    /**
     * 头部转动成功时的回调
     * @param type
     * @param lr
     * @param ud
     * @throws RemoteException
     */
    @Override
    public void onSendSuccess(byte type, int lr, int ud) throws RemoteException {

    }

    /**
     * 转动头部时返回错误信息
     * @param errorMsg
     * @throws RemoteException
     */
    @Override
    public void onFailed(String errorMsg) throws RemoteException {

    }

    /**
     * 获取版本信息
     * @param data
     * @throws RemoteException
     */
    @Override
    public void onVersion(String data) throws RemoteException {

    }

    /**
     * 获取设备的序列号信息
     * @param data
     * @throws RemoteException
     */
    @Override
    public void onSerialNumber(String data) throws RemoteException {

    }

}
