/*
 * Holds text. Adding appends the other value's printed form, so "b" + 1 gives b1. Equality
 * compares printed forms, so "1" equals the number 1.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

public class BeloString implements BeloClass
{
    private final String text;

    public BeloString( String text )
    {
        this.text = text;
    }

    public BeloClass add( BeloClass other )
    {
        return new BeloString( text + other );
    }

    public boolean equals( Object other )
    {
        return other instanceof BeloClass && text.equals( other.toString() );
    }

    public String toString()
    {
        return text;
    }
}
