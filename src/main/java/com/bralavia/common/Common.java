/*
 * Holds string keys and shared static latitude and longitude, both starting at zero.
 */
package com.bralavia.common;

public class Common {  
    public static final String LOCATION = "location";  
    public static final String LOCATION_ACTION = "locationAction";
      
    public static double latitude=0;  
    public static double longitude=0;  
}
