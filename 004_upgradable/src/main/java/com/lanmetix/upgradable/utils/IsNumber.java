/*
 * Reports whether a string parses as an int; decimals, values outside int range and null all give
 * false.
 */
package com.lanmetix.upgradable.utils;

public class IsNumber {

    public static boolean is(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

}
