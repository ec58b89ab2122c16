/*
 * Integer codes for location levels, from state 2 to pincode 6, and for issue kinds, sales 1 and
 * service 2.
 */
package com.mivelor.setter;

public class GlobalConstants {

    public static int stateType=2;
    public static int districType=3;
    public static int tehsilType=4;
    public static int cityVillageType=5;
    public static int pincodeType=6;

    public static  int salesIssue=1;
    public static int ServiceIssue=2;


}
