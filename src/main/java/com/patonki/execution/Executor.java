package com.patonki.execution;

import com.patonki.interfaces.BeloClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

public class Executor
{
    final ArrayList<Supplier<BeloClass>> instructions = new ArrayList<>();

    // The index of the } that closes the block that an instruction opens.
    final HashMap<Integer, Integer> ends = new HashMap<>();

    private final HashMap<Integer, BeloClass> results = new HashMap<>();

    private int running;
    int next;

    public void run()
    {
        run( 0, instructions.size() );
    }

    // Runs from up to, not including, to; a function's call runs its body so, then goes on.
    void run( int from, int to )
    {
        int caller = running;
        int after = next;

        for( next = from; next < to; )
        {
            running = next++;
            results.put( running, instructions.get( running ).get() );
        }

        running = caller;
        next = after;
    }

    public BeloClass getResult( int index )
    {
        return results.get( index );
    }

    public void skip()
    {
        next = ends.get( running ) + 1;
    }
}
