/*
 * Plain data holder of indices, switches, a click count and two strings, with SW_OFF and SW_ON as
 * constants 0 and 1.
 */
package com.zq.calendar.muyu;

public class MuyuSetting {
    public int musicIndex;
    public int styleIndex;
    public static int SW_OFF = 0;
    public static int SW_ON = 1;
    public int musicSw;
    public int vibratorSw;
    public int clickCount;

    public String bgPath;
    public int soundIndex;
    public String zimu;
}
