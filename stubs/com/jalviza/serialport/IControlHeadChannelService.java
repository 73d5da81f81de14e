// Stand-in for the robot's serial-port service (package com.jalviza.serialport) and for the head
// it drives, which this machine lacks. It records and prints each command and answers true; it
// turns text given to serialData() into a received ComBean for the kept listener, as the head's
// serial line would.
package com.jalviza.serialport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class IControlHeadChannelService extends Service {

    /** Each command received, with its arguments, in order. */
    public final List<String> commands = new ArrayList<>();

    /** The listener handed to setListener; null when none is attached. */
    public IControlHeadListener listener;

    private boolean record(String command) {
        commands.add(command);
        System.out.println(command);
        return true;
    }

    /** Hands text, as bytes, to the kept listener, as the head's serial line would. */
    public void serialData(String text) throws RemoteException {
        byte[] bytes = text.getBytes();
        listener.onDataReceive(new ComBean("/dev/ttyS1", bytes, bytes.length));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IControlHeadChannel.Stub() {
            @Override public boolean turnHead(int ud, int lr) { return record("turnHead ud=" + ud + " lr=" + lr); }
            @Override public boolean turnHeadAngle(int ud, int lr) { return record("turnHeadAngle ud=" + ud + " lr=" + lr); }
            @Override public boolean turnHeadLeftRight(int speed) { return record("turnHeadLeftRight speed=" + speed); }
            @Override public boolean turnHeadUpDown(int speed) { return record("turnHeadUpDown speed=" + speed); }
            @Override public boolean turnHeadRight() { return record("turnHeadRight"); }
            @Override public boolean turnHeadLeft() { return record("turnHeadLeft"); }
            @Override public boolean turnHeadUp() { return record("turnHeadUp"); }
            @Override public boolean turnHeadDown() { return record("turnHeadDown"); }
            @Override public boolean warning() { return record("warning"); }
            @Override public boolean normal() { return record("normal"); }
            @Override public boolean talking() { return record("talking"); }
            @Override public boolean thinking() { return record("thinking"); }
            @Override public boolean listening() { return record("listening"); }
            @Override public boolean lowBattery() { return record("lowBattery"); }
            @Override public boolean singing() { return record("singing"); }
            @Override public void setListener(IControlHeadListener l) { listener = l; }
        };
    }
}
