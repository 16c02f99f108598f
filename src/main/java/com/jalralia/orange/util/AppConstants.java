package com.jalralia.orange.util;

public class AppConstants {

    /**
     * Set once an order is submitted; CodeFragment clears its fields and this flag when it shows
     * again.
     */
    public static boolean enabled = false;
}
