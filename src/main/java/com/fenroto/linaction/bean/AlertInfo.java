/*
 * Plain holder for one alert's type, show flag, two messages, value and percent.
 */
package com.fenroto.linaction.bean;

public class AlertInfo {

    //报警模块类型
    public int alertType;

    //当前报警是否提示
    public boolean isShowAlert;

    //报警显示内容
    public String msg1;
    public String msg2;

    //当前参数值
    public int value;

    public int valuePercent;
}
