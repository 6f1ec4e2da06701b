/*
 * Fixes the clock time at construction: as a number it gives those milliseconds, and printed it
 * gives java.util.Date's text.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

public class Date implements BeloClass
{
    private final long time = System.currentTimeMillis();

    public double doubleValue()
    {
        return time;
    }

    public String toString()
    {
        return new java.util.Date( time ).toString();
    }
}
