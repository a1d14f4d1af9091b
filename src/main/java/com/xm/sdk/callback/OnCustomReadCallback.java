/*
 * Base for read callbacks: subclasses must implement onReadData, while onTime, onReadTimeOut,
 * onCheckBufferSize and onReadDataError do nothing unless overridden.
 */
package com.xm.sdk.callback;

public abstract class OnCustomReadCallback {
    private int timeOut;

    public OnCustomReadCallback(){
        // Without an argument the timeout is 5000.
        this.timeOut = 5000;
    }

    public OnCustomReadCallback(int timeOut){
        this.timeOut = timeOut;
    }

    public abstract void onReadData(byte[] data,int type,int len);

    public int getTimeOut() {
        return timeOut;
    }

    public void onTime(){

    }

    public void onReadTimeOut(){

    }

    public void onCheckBufferSize(int len){

    }

    public void onReadDataError(int type,int value){

    }


}
