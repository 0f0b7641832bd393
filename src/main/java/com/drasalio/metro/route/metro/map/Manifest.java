/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.drasalio.metro.route.metro.map;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.drasalio.metro.route.metro.map.permission.C2D_MESSAGE";
    }
}
