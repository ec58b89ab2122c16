package com.mivelor.setter;

public class TravelModeConstant {

    /**
     * Travel mode ids run 1 to 5; final, so fixed at compile time.
     */
    public static final int Bike=1;
    public static final int Car=2;
    public static final int Bus=3;
    public static final int Train=4;
    public static final int Flight=5;

}
