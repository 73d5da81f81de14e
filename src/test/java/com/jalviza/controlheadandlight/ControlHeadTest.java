/*
 * Checks ControlHead against the service in stubs/. Each command must reach the binder with its
 * arguments and return true, and a RemoteException must turn every command into false. Touch text
 * from the serial line must become taps. bind() runs before each test: it binds through
 * Robolectric and attaches a listener that records each tap as an "id:count" string. Each tap test
 * calls listenHeadState() itself before pushing text with serialData(), because serialData() hands
 * the text to the listener that the service keeps.
 */
package com.jalviza.controlheadandlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.jalviza.serialport.ComBean;
import com.jalviza.serialport.IControlHeadChannel;
import com.jalviza.serialport.IControlHeadChannelService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlHeadTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private IControlHeadChannelService service;
    private ControlHead head;
    /**
     * Filled by the tap listener set in bind(); tests compare it, in order, with the taps they
     * expect.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void bind() {
        service = Robolectric.setupService(IControlHeadChannelService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.jalviza.serialport.IControlHeadChannelService").setPackage("com.jalviza.serialport"),
                new ComponentName("com.jalviza.serialport", IControlHeadChannelService.class.getName()),
                service.onBind(null));
        head = new ControlHead(application);
        head.bindService();
        // Idling runs the service connection that Robolectric posted to the main looper, which
        // gives head its channel.
        shadowOf(Looper.getMainLooper()).idle();
        head.setHeadStateListener((id, count) -> taps.add(id + ":" + count));
    }

    @Test
    public void bindsAndUnbinds() {
        assertNotNull(head.controlHeadChannel);
        head.unbindService();
        // Robolectric records each unbindService() call with its connection, so one entry shows
        // that ControlHead released the connection it bound.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }

    @Test
    public void turnsHeadAtSpeedAndStops() {
        assertTrue(head.turnHead(10, -5));
        assertTrue(head.stopTurnHead());
        // Stopping is sent as turnHead with both speeds zero, not as a separate command.
        assertEquals(Arrays.asList("turnHead ud=10 lr=-5", "turnHead ud=0 lr=0"), service.commands);
    }

    @Test
    public void turnsHeadToAngle() {
        assertTrue(head.turnHeadAngle(30, 90));
        assertEquals(Arrays.asList("turnHeadAngle ud=30 lr=90"), service.commands);
    }

    @Test
    public void turnsOneAxis() {
        assertTrue(head.turnHeadLeftRight(4));
        assertTrue(head.turnHeadUpDown(-2));
        assertEquals(Arrays.asList("turnHeadLeftRight speed=4", "turnHeadUpDown speed=-2"), service.commands);
    }

    @Test
    public void turnsSlowly() {
        assertTrue(head.turnHeadRight() && head.turnHeadLeft() && head.turnHeadUp() && head.turnHeadDown());
        assertEquals(Arrays.asList("turnHeadRight", "turnHeadLeft", "turnHeadUp", "turnHeadDown"), service.commands);
    }

    @Test
    public void setsLightEffects() {
        assertTrue(head.warning() && head.normal() && head.talking() && head.thinking()
                && head.listening() && head.lowBattery() && head.singing());
        assertEquals(Arrays.asList("warning", "normal", "talking", "thinking", "listening", "lowBattery", "singing"),
                service.commands);
    }

    @Test
    public void remoteFailureReturnsFalse() {
        // Assigning the field directly skips binding; the proxy makes every channel method throw
        // RemoteException, as a failed binder call would.
        head.controlHeadChannel = (IControlHeadChannel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IControlHeadChannel.class}, (proxy, method, args) -> {
                    throw new RemoteException();
                });
        // Joined with ||, any single true fails the assertion; since all are expected to be false,
        // every command is actually called.
        assertFalse(head.turnHead(1, 1) || head.stopTurnHead() || head.turnHeadAngle(1, 1)
                || head.turnHeadLeftRight(1) || head.turnHeadUpDown(1) || head.turnHeadRight()
                || head.turnHeadLeft() || head.turnHeadUp() || head.turnHeadDown() || head.warning()
                || head.normal() || head.talking() || head.thinking() || head.listening()
                || head.lowBattery() || head.singing());
    }

    @Test
    public void quickTouchIsOneTapAndNextTouchStartsAfresh() throws Exception {
        head.listenHeadState();
        service.serialData("head 3 sensor 1 touched");
        service.serialData("head 3 sensor 1 released");
        // A release with no touch before it adds no tap, so the earlier touch is not reused.
        service.serialData("head 3 sensor 1 released");
        assertEquals(Arrays.asList("3:1"), taps);
    }

    @Test
    public void slowTouchIsNoTap() throws Exception {
        head.listenHeadState();
        service.serialData("head 3 sensor 1 touched");
        // 520 ms between touch and release is too long to count as a tap.
        Thread.sleep(520);
        service.serialData("head 3 sensor 1 released");
        assertEquals(0, taps.size());
    }

    @Test
    public void releaseBeforeTouchIsNoTap() throws Exception {
        head.listenHeadState();
        // A release that arrives first is dropped instead of pairing with the later touch; only
        // the following release completes the tap.
        service.serialData("head 3 sensor 1 released");
        service.serialData("head 3 sensor 1 touched");
        assertEquals(0, taps.size());
        service.serialData("head 3 sensor 1 released");
        assertEquals(Arrays.asList("3:1"), taps);
    }

    @Test
    public void otherShapesAreIgnored() throws Exception {
        head.listenHeadState();
        // Lines without the sensor number, whitespace-only text and a ComBean made with no
        // arguments must all be ignored without throwing.
        service.serialData("head 3 sensor touched");
        service.serialData("head 3 sensor released");
        service.serialData(" \n ");
        service.listener.onDataReceive(new ComBean());
        assertEquals(0, taps.size());
    }

    @Test
    public void batchGivesLastIdAndHalfTheLines() throws Exception {
        head.listenHeadState();
        // Of the six lines, two are empty or blank and are skipped. The four left give a count of
        // 4 / 2 = 2, and the id comes from the last line, 5. So the whole batch yields a single
        // tap "5:2".
        service.serialData("head 2 sensor 1 touched\n\nhead 2 sensor 1 released\n"
                + "head 5 sensor 1 touched\n  \nhead 5 sensor 1 released\n");
        assertEquals(Arrays.asList("5:2"), taps);
    }

    @Test
    public void closingDetachesListener() {
        head.listenHeadState();
        assertNotNull(service.listener);
        head.closeListenHeadState();
        // closeListenHeadState() reaches the service as setListener(null), which the service
        // stores.
        assertNull(service.listener);
    }

    @Test
    public void listenerAnswersEveryCallback() throws Exception {
        // Built on its own, with no ControlHead; the test passes if no callback throws.
        ControlHeadListener listener = new ControlHeadListener();
        listener.onDataReceive(new ComBean());
        listener.onSendSuccess((byte) 1, 2, 3);
        listener.onFailed("error");
        listener.onVersion("1.0");
        listener.onSerialNumber("SN1");
    }
}
