package com.jalviza.serialport;

import com.jalviza.serialport.ComBean;

interface IControlHeadListener {
    void onDataReceive(in ComBean ComRecData);
    void onSendSuccess(byte type, int lr, int ud);
    void onFailed(String errorMsg);
    void onVersion(String data);
    void onSerialNumber(String data);
}
