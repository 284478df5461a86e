/*
 * One static string-keyed map shared by the whole process; clearAll empties it.
 */
package com.dralevo.kong.cach;

import java.util.HashMap;

/**
 * Process-wide cache of loaded data, cleared when the app exits.
 */
public class GlobalCachManage {
    private static final HashMap<String, Object> CACH = new HashMap<>();

    public static void clearAll() {
        CACH.clear();
    }
}
