/*
 * Drives every ControlHead command once against the serial-port service in stubs/ and prints each
 * result, then feeds touch text through that service and prints the taps ControlHead reports.
 * Binding must be finished by idling the main looper before any command is sent.
 * setHeadStateListener() comes before listenHeadState() so a listener is already in place when
 * data arrives.
 */
package com.jalviza.controlheadandlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalviza.serialport.IControlHeadChannelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses ControlHead as a caller would, against the stand-in service in stubs/. Robolectric plays
 * the host: it starts the stand-in and hands its binder to bindService().
 */
@RunWith(RobolectricTestRunner.class)
public class ControlHeadExample {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // setupService() creates the service and runs its onCreate; its onBind() ignores the
        // intent, so null is enough here.
        IControlHeadChannelService service = Robolectric.setupService(IControlHeadChannelService.class);
        // Robolectric hands this binder only to a bindService() whose intent has this action and
        // package; a bind with any other action or package gets no binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.jalviza.serialport.IControlHeadChannelService").setPackage("com.jalviza.serialport"),
                new ComponentName("com.jalviza.serialport", IControlHeadChannelService.class.getName()),
                service.onBind(null));

        ControlHead head = new ControlHead(application);
        head.bindService();
        // Robolectric delivers the service connection through the main looper, and the commands
        // below need the channel it sets.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("-> " + head.turnHead(10, -5));
        System.out.println("-> " + head.stopTurnHead());
        System.out.println("-> " + head.turnHeadAngle(30, 90));
        System.out.println("-> " + head.turnHeadLeftRight(4));
        System.out.println("-> " + head.turnHeadUpDown(-2));
        System.out.println("-> " + head.turnHeadRight());
        System.out.println("-> " + head.turnHeadLeft());
        System.out.println("-> " + head.turnHeadUp());
        System.out.println("-> " + head.turnHeadDown());
        System.out.println("-> " + head.warning());
        System.out.println("-> " + head.normal());
        System.out.println("-> " + head.talking());
        System.out.println("-> " + head.thinking());
        System.out.println("-> " + head.listening());
        System.out.println("-> " + head.lowBattery());
        System.out.println("-> " + head.singing());

        head.setHeadStateListener((id, count) -> System.out.println("tap id=" + id + " count=" + count));
        head.listenHeadState();
        // The tests expect this touch and quick release to print one tap with id=3 count=1, and
        // the batch below to print one tap with id=5 count=2.
        service.serialData("head 3 sensor 1 touched");
        service.serialData("head 3 sensor 1 released");
        service.serialData("head 2 sensor 1 touched\nhead 2 sensor 1 released\n"
                + "head 5 sensor 1 touched\nhead 5 sensor 1 released\n");
        head.closeListenHeadState();
        head.unbindService();
    }
}
