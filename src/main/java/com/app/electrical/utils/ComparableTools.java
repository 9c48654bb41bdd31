/*
 * compareTo delegates to the abstract compare, and any exception it throws is printed and treated
 * as equal (0).
 */
package com.app.electrical.utils;

public abstract class ComparableTools implements Comparable{

    public abstract int compare(Object o);

    @Override
    public int compareTo(Object o) {
        try {
            return compare(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
