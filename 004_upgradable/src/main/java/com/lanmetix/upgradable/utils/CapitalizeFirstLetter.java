/*
 * Lowercases a string and uppercases only its first character, so "hELLO wORLD" becomes "Hello
 * world"; an empty string stays empty.
 */
package com.lanmetix.upgradable.utils;

public class CapitalizeFirstLetter {
    public String capFirstLetter(String s){
        String ret = "";
        s = s.toLowerCase();
        char[] chars = s.toCharArray();
        boolean first = true;
        for(char ch : chars){
            if(first){
                ret += ch;
                ret = ret.toUpperCase();
                first = false;
            } else {
                ret += ch;
            }
        }
        return ret;
    }
}
