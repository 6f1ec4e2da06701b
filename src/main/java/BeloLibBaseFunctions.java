/*
 * Supplies the interpreter's core commands and registers them by name in load: console output and
 * input, a debug log file, control flow, indexing, class-function calls, and assignment with
 * arithmetic. Control-flow commands read their first argument as a double, treat zero or below as
 * false, call executor.skip() when a block must not run, and return 1 or 0, values that else and
 * elif later test through executor.getResult. setExecutor has to be called before any control-flow
 * or function command, since executor starts null. One Scanner is shared by input and dinput.
 */
import com.patonki.datatypes.BeloDouble;
import com.patonki.datatypes.BeloString;
import com.patonki.execution.Executor;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;
import com.patonki.interfaces.Library;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Scanner;

public class BeloLibBaseFunctions implements Library{

    /**
     * Set only through setExecutor; until then if, elif, else, while and function throw
     * NullPointerException.
     */
    private Executor executor;

    public void setExecutor( Executor _executor )
    {
        executor = _executor;
    }

    /**
     * Prints only the first argument and a line break; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public BeloClass debug( BeloClass[] parameters )
    {
        System.out.println( parameters[0].toString() );

        return null;
    }

    /**
     * Exactly two arguments prints without a line break; only the second argument's presence
     * matters, its value is never read. One argument, or three or more, ends the line.
     */
    public BeloClass print( BeloClass[] parameters )
    {
        if( parameters.length == 2 )
        {
            System.out.print( parameters[0].toString() );
        }
        else
        {
            System.out.println( parameters[0].toString() );
        }

        return null;
    }

    // One scanner for every read, so input that it buffers is not lost.
    private final Scanner scanner = new Scanner( System.in );

    /**
     * A one-argument call prints the prompt on its own line, unlike input. Text that is not a
     * number makes nextDouble throw InputMismatchException.
     */
    private BeloClass dinput( BeloClass[] params )
    {
        if( params.length == 1 )
        {
            System.out.println( params[0].toString() );
        }

        double result = scanner.nextDouble();
        // Drops the rest of the line, so that a following input reads the next line.
        scanner.skip( ".*\\R?" );

        return new BeloDouble( result );
    }

    /**
     * A one-argument call prints the prompt with no line break, so the answer is typed on the same
     * line; the whole line is returned as a string.
     */
    public BeloClass input( BeloClass[] parameters )
    {
        if( parameters.length == 1 )
        {
            System.out.print( parameters[0].toString() );
        }

        return new BeloString( scanner.nextLine() );
    }

    /**
     * Keeps every message deb has received, across calls.
     */
    private final StringBuilder builder = new StringBuilder();

    /**
     * FileWriter opens debug.txt without append, so the file is rewritten with the whole builder
     * on each call: after messages a and b it holds both on two lines. If opening fails, the
     * message is not added to the builder; if writing fails, it is kept there.
     */
    public BeloClass deb( BeloClass[] parameters )
    {
        try {
            FileWriter writer = new FileWriter("debug.txt");

            builder.append( parameters[0].toString() ).append( System.lineSeparator() );

            writer.write( builder.toString() );

            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same test as ifB: 0.5 counts as true and returns 1, while 0 or -3 calls executor.skip() and
     * returns 0.
     */
    public BeloClass whileB( BeloClass[] parameters )
    {
        double val = parameters[0].doubleValue();

        if( val <= 0 )
        {
            executor.skip();
        }

        return new BeloDouble( val <= 0 ? 0 : 1 );
    }

    /**
     * Delegates to the first argument's own index method, with the second argument as the key.
     */
    public BeloClass index( BeloClass[] parameters )
    {
        return parameters[0].index( parameters[1] );
    }

    public BeloClass ifB( BeloClass[] parameters )
    {
        double val = parameters[0].doubleValue();

        // Any value above zero is true; zero and negatives skip the block. The 1 or 0 returned is
        // the kind of value elseB and elif test with >= 1.
        if( val <= 0 )
        {
            executor.skip();
        }

        return new BeloDouble( val <= 0 ? 0 : 1 );
    }

    /**
     * Each argument is an index into executor.getResult. The first result of 1 or more means an
     * earlier branch ran, so the block is skipped and 0 returned: results 0 then 1 stop at the
     * second. With no arguments, or every result below 1, nothing is skipped and 1 is returned.
     */
    public BeloClass elseB( BeloClass[] parameters )
    {
        double d = 0;

        for( BeloClass parameter : parameters )
        {
            d = executor.getResult( (int) parameter.doubleValue() ).doubleValue();

            if( d >= 1 )
            {
                executor.skip();
                break;
            }
        }

        return new BeloDouble( (d >= 1) ? 0 : 1  );
    }

    /**
     * Argument 0 is this branch's condition; the rest index earlier results. skip() may be called
     * twice, once because an earlier branch ran and once because the condition is false. Returns 1
     * only when no earlier result reached 1 and the condition is above zero: earlier results 0 and
     * 0 with condition 2 give 1.
     */
    public BeloClass elif( BeloClass[] parameters )
    {
        double d = 0;

        for( int i = 1; i < parameters.length; i++)
        {
            d = executor.getResult( (int) parameters[i].doubleValue() ).doubleValue();

            if( d >= 1 )
            {
                executor.skip();
                break;
            }
        }

        double condition = parameters[0].doubleValue();

        if( condition <= 0 )
        {
            executor.skip();
        }

        return new BeloDouble( ( (d >= 1) || (condition <= 0)  ) ? 0 : 1  );
    }

    public BeloClass classFunction( BeloClass[] params )
    {
        // The whole array, including the target at index 0, goes to that object's classFunction.
        return params[0].classFunction( params );
    }


    public BeloClass funktion( BeloClass[] params )
    {
       // Only calls executor.skip() and returns null.
       executor.skip();
        return null;
    }

    public BeloClass set( BeloClass[] parameters )
    {
        // Stores the second argument's reference into the variable behind the first, then returns
        // the first argument.
        parameters[0].getVar().set( parameters[1].getReference() );

        return parameters[0];
    }

    public BeloClass pset( BeloClass[] parameters )
    {
        // This and the next four commands share one pattern: combine the first argument with the
        // second, store the result in the first argument's variable, and return parameters[0] as
        // it was passed in.
        parameters[0].getVar().set( parameters[0].add(parameters[1]) );

        return parameters[0];
    }

    public BeloClass mset( BeloClass[] parameters )
    {
        parameters[0].getVar().set( parameters[0].substract(parameters[1]) );

        return parameters[0];
    }

    public BeloClass divset( BeloClass[] parameters )
    {
        parameters[0].getVar().set( parameters[0].divide(parameters[1]) );

        return parameters[0];
    }

    public BeloClass multiset( BeloClass[] parameters )
    {
        parameters[0].getVar().set( parameters[0].multiply(parameters[1]) );

        return parameters[0];
    }

    public BeloClass powset( BeloClass[] parameters )
    {
        parameters[0].getVar().set( parameters[0].pow(parameters[1]) );

        return parameters[0];
    }

    /**
     * Script names differ from several method names, such as if for ifB and clc for classFunction.
     * HashMap.put replaces any command already stored under the same name.
     */
    public void load( HashMap<String, Command> commands )
    {
        // dinput is private but is still callable through this reference.
        commands.put( "debug", this::debug );
        commands.put( "print", this::print );
        commands.put( "input", this::input );
        commands.put( "dinput", this::dinput );
        commands.put( "else", this::elseB );
        commands.put( "elif", this::elif );
        commands.put( "if", this::ifB );
        commands.put( "index", this::index );
        commands.put( "while", this::whileB );
        commands.put( "deb", this::deb );
        commands.put( "function", this::funktion );
        commands.put( "clc", this::classFunction );
        commands.put( "set", this::set );
        commands.put( "pset", this::pset );
        commands.put( "mset", this::mset );
        commands.put( "divset", this::divset );
        commands.put( "multiset", this::multiset );
        commands.put( "powset", this::powset );
    }
}
