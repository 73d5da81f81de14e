/*
 * Checks ComBean: the received-data constructor keeps only the first size bytes with type 0, and
 * the text constructor gives type 1. Both kinds of record must compare equal after a round trip
 * through a Parcel.
 */
package com.jalviza.serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComBeanTest {

    private static ComBean throughParcel(ComBean bean) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from where writeToParcel began; without it, reading
        // would start at the end of the written data.
        parcel.setDataPosition(0);
        ComBean read = ComBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void receivedRecordKeepsFirstSizeBytes() {
        ComBean bean = new ComBean("/dev/ttyS1", new byte[] {1, 2, 3, 4}, 2);
        assertEquals(0, bean.type);
        assertArrayEquals(new byte[] {1, 2}, bean.bRec);
    }

    @Test
    public void recordsCrossParcelUnchanged() {
        ComBean received = new ComBean("/dev/ttyS1", new byte[] {7, 8}, 2);
        ComBean sent = new ComBean("/dev/ttyS2", "hello");
        assertEquals(received, throughParcel(received));
        assertEquals(sent, throughParcel(sent));
        assertEquals(1, sent.type);
        // A sent record carries no received bytes, and bRec stays null after the round trip.
        assertNull(throughParcel(sent).bRec);
    }
}
