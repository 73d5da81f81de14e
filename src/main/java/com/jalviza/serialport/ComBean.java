/*
 * A Parcelable record of one serial-port exchange, built in one of two ways. Incoming bytes are
 * copied in with type 0, and an outgoing string is stored with type 1. Both ways also stamp the
 * port name and a clock time. It crosses process boundaries through writeToParcel and the Parcel
 * constructor, which must read the fields in the same order. Its equality covers all five fields.
 */
package com.jalviza.serialport;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ComBean implements Parcelable {
    /**
     * Set only for received data (type 0). It stays null for sent data.
     */
    public byte[] bRec = null;

    /**
     * Set only for sent data (type 1).
     */
    public String sRec = null;

    public int type = 0;

    public String sRecTime = "";

    public String sComPort = "";

    public ComBean(){

    }

    /**
     * 接收到数据类型构造函数
     * @param sPort
     * @param buffer
     * @param size
     */
    public ComBean(String sPort, byte[] buffer, int size) {
        this.sComPort = sPort;
        this.type = 0;
        // Copies the first size bytes, so size must not exceed buffer.length. A size of zero gives
        // an empty array, not null.
        this.bRec = new byte[size];
        for (int i = 0; i < size; i++)
            this.bRec[i] = buffer[i];
        // "hh" is a 12-hour clock with no AM/PM marker, so 01:05:00 can mean either half of the
        // day.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm:ss");
        this.sRecTime = sDateFormat.format(new Date());
    }

    /**
     * 发送数据类型构造函数
     * @param sPort
     * @param str
     */
    public ComBean(String sPort, String str) {
        this.sComPort = sPort;
        this.type = 1;
        this.sRec = str;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm:ss");
        this.sRecTime = sDateFormat.format(new Date());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, and the Parcel constructor must read the fields back
        // in exactly this order.
        dest.writeByteArray(this.bRec);
        dest.writeString(this.sRec);
        dest.writeInt(this.type);
        dest.writeString(this.sRecTime);
        dest.writeString(this.sComPort);
    }

    protected ComBean(Parcel in) {
        // createByteArray gives null when null was written, so a sent bean keeps bRec null after
        // crossing processes.
        this.bRec = in.createByteArray();
        this.sRec = in.readString();
        this.type = in.readInt();
        this.sRecTime = in.readString();
        this.sComPort = in.readString();
    }

    public static final Creator<ComBean> CREATOR = new Creator<ComBean>() {
        @Override
        public ComBean createFromParcel(Parcel source) {
            return new ComBean(source);
        }

        @Override
        public ComBean[] newArray(int size) {
            return new ComBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComBean comBean = (ComBean) o;

        if (type != comBean.type) return false;
        // Arrays.equals compares contents, not references, and treats two null arrays as equal.
        if (!Arrays.equals(bRec, comBean.bRec)) return false;
        if (sRec != null ? !sRec.equals(comBean.sRec) : comBean.sRec != null) return false;
        // The timestamp takes part in equality, so identical data stamped in different seconds
        // gives unequal beans.
        if (sRecTime != null ? !sRecTime.equals(comBean.sRecTime) : comBean.sRecTime != null)
            return false;
        return sComPort != null ? sComPort.equals(comBean.sComPort) : comBean.sComPort == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, using the usual multiplier of 31, so equal
        // beans hash alike.
        int result = Arrays.hashCode(bRec);
        result = 31 * result + (sRec != null ? sRec.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (sRecTime != null ? sRecTime.hashCode() : 0);
        result = 31 * result + (sComPort != null ? sComPort.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ComBean{" +
                "bRec=" + Arrays.toString(bRec) +
                ", sRec='" + sRec + '\'' +
                ", type=" + type +
                ", sRecTime='" + sRecTime + '\'' +
                ", sComPort='" + sComPort + '\'' +
                '}';
    }
}
