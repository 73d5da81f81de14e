package com.jalviza.serialport;

import com.jalviza.serialport.IControlHeadListener;

interface IControlHeadChannel {
    boolean turnHead(int ud, int lr);
    boolean turnHeadAngle(int ud, int lr);
    boolean turnHeadLeftRight(int speed);
    boolean turnHeadUpDown(int speed);
    boolean turnHeadRight();
    boolean turnHeadLeft();
    boolean turnHeadUp();
    boolean turnHeadDown();
    boolean warning();
    boolean normal();
    boolean talking();
    boolean thinking();
    boolean listening();
    boolean lowBattery();
    boolean singing();
    void setListener(IControlHeadListener listener);
}
