/*
 * Starts out holding 0, and set replaces what it holds. getVar returns the variable itself, which
 * lets a function call assign its parameters.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

/**
 * A named variable: every operation passes on to the value that it holds.
 */
public class Variable implements BeloClass
{
    private BeloClass value = new BeloDouble( 0 );

    public void set( BeloClass _value )
    {
        value = _value;
    }

    public Variable getVar()
    {
        return this;
    }

    public BeloClass getReference()
    {
        return value;
    }

    public BeloClass plusplus()
    {
        // x++ changes what x holds: if x holds 2, it now holds 3 and 3 is returned.
        value = value.plusplus();

        return value;
    }

    public BeloClass minusminus()
    {
        value = value.minusminus();

        return value;
    }

    public boolean equals( Object other )
    {
        return value.equals( other );
    }

    public String toString()
    {
        return value.toString();
    }
}
