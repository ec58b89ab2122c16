/*
 * Holds one public static string whose value equals its own field name.
 */
package com.mivelor.setter;

public class EDSRSettingsConstants {

    public static String UserGPSChecking="UserGPSChecking";

}
