package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

import java.util.Collections;

// A List that starts with the given number of zeros.
public class Array extends List
{
    public Array( BeloClass[] params )
    {
        super( Collections.nCopies( (int) params[0].doubleValue(), new BeloDouble( 0 ) ).toArray( new BeloClass[0] ) );
    }
}
