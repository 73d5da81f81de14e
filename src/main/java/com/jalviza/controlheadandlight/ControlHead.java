/*
 * Binds to a separate serial-port service over Android IPC, then forwards head-movement and
 * light-ring commands to it and relays head touch events to a listener. bindService must be called
 * first, and the commands only work once the connection callback has stored the remote channel.
 * Each command wrapper turns a RemoteException into a false result. listenHeadState registers a
 * callback that parses the service's text messages into touch reports. touchedTime and
 * releasedTime hold state between those messages.
 */
package com.jalviza.controlheadandlight;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalviza.serialport.ComBean;
import com.jalviza.serialport.IControlHeadChannel;

public class ControlHead {

    /**
     * Set only by the connection callback and cleared on disconnect. It is null until the service
     * connects, and every wrapper below dereferences it.
     */
    public IControlHeadChannel controlHeadChannel = null;

    /**
     * 声明存放context
     */
    private Context context;

    /**
     * 初始化构造方法
     * @param context
     */
    public ControlHead(Context context) {
        this.context = context;
    }

    /**
     * Binding is asynchronous, so the channel becomes usable only after onServiceConnected runs.
     * The same object must be passed to unbindService.
     */
    private ServiceConnection controlHeadChannelConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Wraps the raw binder in the generated proxy, so later calls become cross-process
            // transactions.
            controlHeadChannel = IControlHeadChannel.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            controlHeadChannel = null;
        }
    };

    /**
     * 绑定服务
     */
    public void bindService(){
        final String SERVICE_ACTION = "com.jalviza.serialport.IControlHeadChannelService";
        final String SERVICE_PACKAGE = "com.jalviza.serialport";
        // The action plus an explicit package name picks the service. BIND_AUTO_CREATE starts it
        // if it is not already running.
        Intent serviceIntent = new Intent(SERVICE_ACTION);
        serviceIntent.setPackage(SERVICE_PACKAGE);
        context.bindService(serviceIntent, controlHeadChannelConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 停止转动
     * @return
     */
    public boolean stopTurnHead() {
        // Zero for both the up/down and left/right values is sent as the stop request.
        return  turnHead(0, 0);
    }

    /**
     * 控制头部转动
     * @param ud
     * @param lr
     * @return
     */
    public boolean turnHead(int ud, int lr){
        // A RemoteException from the remote side is printed and reported as false, the same as a
        // refused command.
        try {
            return controlHeadChannel.turnHead(ud, lr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean turnHeadAngle(int ud,int lr){
        try {
            return controlHeadChannel.turnHeadAngle(ud, lr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 控制头左右转动
     * @param speed
     * @return
     */
    public boolean turnHeadLeftRight(int speed){
        try {
            return controlHeadChannel.turnHeadLeftRight(speed);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 控制头上下转动
     * @param speed
     * @return
     */
    public boolean turnHeadUpDown(int speed){
        try {
            return controlHeadChannel.turnHeadUpDown(speed);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 头向右慢速转动
     * @return
     */
    public boolean turnHeadRight(){
        try {
            return controlHeadChannel.turnHeadRight();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 头向左慢速转动
     * @return
     */
    public boolean turnHeadLeft(){
        try {
            return controlHeadChannel.turnHeadLeft();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 头向上慢速转动
     * @return
     */
    public boolean turnHeadUp(){
        try {
            return controlHeadChannel.turnHeadUp();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 头向下慢速转动
     * @return
     */
    public boolean turnHeadDown(){
        try {
            return controlHeadChannel.turnHeadDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 控制圈慢速闪烁
     * @return
     */
    public boolean warning(){
        try {
            return controlHeadChannel.warning();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 灯圈常亮,停止所有灯效
     *
     * @return true:成功    false:失败
     */
    public boolean normal(){
        try {
            return controlHeadChannel.normal();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 圈慢速呼吸效果
     * @return
     */
    public boolean talking(){
        try {
            return controlHeadChannel.talking();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 思考圈上半部分快速的流水灯
     * @return
     */
    public boolean thinking(){
        try {
            return controlHeadChannel.thinking();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 倾听灯效:圈全亮慢速呼吸效果
     * @return
     */
    public boolean listening(){
        try {
            return controlHeadChannel.listening();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 低电量灯效:圈灯慢速闪烁
     * @return
     */
    public boolean lowBattery(){
        try {
            return controlHeadChannel.lowBattery();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 唱歌模式:圈灯快速呼吸
     * @return
     */
    public boolean singing(){
        try {
            return controlHeadChannel.singing();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wall-clock milliseconds of the last touch and of the release that follows it. Zero means not
     * yet seen.
     */
    private long touchedTime = 0;
    private long releasedTime = 0;

    /**
     * Replaces any listener held by the service, so calling it again installs a fresh callback.
     */
    public void listenHeadState(){
        try {
            controlHeadChannel.setListener(new ControlHeadListener() {
                @Override
                public void onDataReceive(ComBean ComRecData) throws RemoteException {
                    // A touch/release pair is used by one message and cleared when the next
                    // message arrives, so each pair is counted once.
                    if (touchedTime != 0 && releasedTime != 0) {
                        touchedTime = 0;
                        releasedTime = 0;
                    }
                    if (ComRecData != null && ComRecData.bRec != null){
                        // Decodes with the platform default charset and trims the surrounding
                        // whitespace and newlines.
                        String result = new String(ComRecData.bRec, 0, ComRecData.bRec.length).trim();
                        // A buffer with both words holds several lines at once and is treated as a
                        // batch of taps.
                        if (result.trim() != null && !result.trim().equals("") && result.trim().contains("touched") && result.trim().contains("released")){
                            int count = 0;
                            String[] strlist = result.split("\\n");
                            String ElementId = null;
                            // Counts the non-blank lines and keeps the second space-separated
                            // token of the last one as the element id.
                            for (int i = 0; i< strlist.length; i++){
                                if(strlist[i].trim() != null && !strlist[i].trim().equals("")){
                                    count = count + 1;
                                    String[] split = strlist[i].split(" ");
                                    ElementId = split[1];
                                }
                            }
                            if (headStateListener != null){
                                // Each tap gives one touched line and one released line. For
                                // example, four lines make count 4 and report 2 taps.
                                headStateListener.onHeadListener(ElementId, count / 2);
                            }
                        }else if (result.trim() != null && !result.trim().equals("")){
                            result = result.trim();
                            String[] split = result.split(" ");
                            // Only lines with exactly five space-separated tokens count: token 1
                            // is the element id and token 4 the status. Other lines are ignored.
                            if (split.length == 5){
                                String ElementId = split[1];
                                String Status = split[4];
                                if ("touched".equals(Status)){
                                    touchedTime = System.currentTimeMillis();
                                }else if ("released".equals(Status) && touchedTime != 0){
                                    // A release with no touch before it is ignored, so it
                                    // cannot pair with a later touch.
                                    releasedTime = System.currentTimeMillis();
                                }
                                if (touchedTime != 0 && releasedTime != 0) {
                                    // Only a short press counts. For example, a touch at 1000 and
                                    // a release at 1300 give 300 ms and report one tap, while a
                                    // release at 1700 (700 ms) reports nothing, and both times are
                                    // still cleared by the next message.
                                    if ((releasedTime - touchedTime) < 500) {
                                        if (headStateListener != null)
                                            headStateListener.onHeadListener(ElementId, 1);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void closeListenHeadState(){
        try {
            // Registers null so the service no longer has this process's callback.
            controlHeadChannel.setListener(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * May stay null. Both touch paths check it before reporting.
     */
    private HeadStateListener headStateListener;

    public void setHeadStateListener(HeadStateListener headStateListener) {
        this.headStateListener = headStateListener;
    }

    /**
     * The count is the number of taps found in one message.
     */
    public interface HeadStateListener{
        //发生通知的ID，touch的次数
        void onHeadListener(String ElementId, int count);
    }

    /**
     * 解绑服务
     */
    public void unbindService(){
        // Must receive the same connection object that bindService used.
        context.unbindService(controlHeadChannelConnection);
    }

}
