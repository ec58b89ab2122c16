/*
 * Final integer codes 1 to 3 for three party types.
 */
package com.mivelor.setter;

public class PartyTypeConstant {

    public static final int md=1;
    public static final int sstk=2;
    public static final int retailer=3;

}
