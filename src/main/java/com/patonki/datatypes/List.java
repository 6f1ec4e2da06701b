/*
 * A growable list whose script methods arrive through classFunction by name, while l[i] reads
 * through index. Each element is unwrapped on the way in, so storing a variable stores the value
 * it holds at that moment.
 */
package com.patonki.datatypes;

import com.patonki.interfaces.BeloClass;

import java.util.ArrayList;

public class List implements BeloClass
{
    private final ArrayList<BeloClass> elements = new ArrayList<>();

    public List( BeloClass[] params )
    {
        for( BeloClass element : params )
        {
            elements.add( element.getReference() );
        }
    }

    public BeloClass index( BeloClass index )
    {
        // The double is truncated to int, and an index outside 0 to size - 1 makes ArrayList
        // throw.
        return elements.get( (int) index.doubleValue() );
    }

    public BeloClass classFunction( BeloClass[] params )
    {
        // params[0] is the receiver, params[1] the name and the rest the arguments.
        switch( params[1].toString() )
        {
            case "add":
                elements.add( params[2].getReference() );
                return this;
            case "remove":
                // Takes a position, not a value: on [5, 2, 3], remove( 1 ) returns 2 and leaves
                // [5, 3].
                return elements.remove( (int) params[2].doubleValue() );
            case "set":
                elements.set( (int) params[2].doubleValue(), params[3].getReference() );
                return this;
            case "size":
                return new BeloDouble( elements.size() );
            default:
                throw new UnsupportedOperationException( getClass().getSimpleName() + " has no " + params[1] );
        }
    }

    public String toString()
    {
        return elements.toString();
    }
}
