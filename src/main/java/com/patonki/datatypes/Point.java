/*
 * A pair read by index, p[0] or p[1], with the double truncated to int. Only the first two
 * arguments are kept, each unwrapped from any Variable.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

public class Point implements BeloClass
{
    private final BeloClass[] coordinates;

    public Point( BeloClass[] params )
    {
        coordinates = new BeloClass[]{ params[0].getReference(), params[1].getReference() };
    }

    public BeloClass index( BeloClass index )
    {
        return coordinates[(int) index.doubleValue()];
    }

    public String toString()
    {
        return "(" + coordinates[0] + ", " + coordinates[1] + ")";
    }
}
