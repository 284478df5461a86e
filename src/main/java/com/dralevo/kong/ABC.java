/*
 * Declares one native method, getb, whose String result comes from native code.
 */
package com.dralevo.kong;

public class ABC {
    public  native String getb(String input);
}
