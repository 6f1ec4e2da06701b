/*
 * Splits the script into tokens and parses the statements one after another by precedence
 * climbing. Each statement becomes a tree of suppliers that, when run, evaluates its arguments and
 * calls a command. A statement followed by { opens a block: its index goes on blocks and a closer
 * goes on closers, and the matching } records the pair in executor.ends and becomes that closer.
 * Names resolve to commands or variables at compile time.
 */
package com.patonki.execution;

import com.patonki.datatypes.BeloDouble;
import com.patonki.datatypes.BeloString;
import com.patonki.datatypes.Variable;
import com.patonki.interfaces.BeloClass;
import com.patonki.interfaces.Command;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

/**
 * Turns a script into the Executor's instructions, one a statement and one a }: trees of calls.
 */
public class Compiler
{
    // Lowest precedence first, each operator with the command that it calls.
    private static final List<Map<String, String>> OPERATORS = List.of(
            Map.of( "=", "set", "+=", "pset", "-=", "mset", "*=", "multiset", "/=", "divset", "^=", "powset" ),
            Map.of( "==", "equal", "!=", "nequal", "<", "less", ">", "more", "<=", "lequal", ">=", "mequal" ),
            Map.of( "+", "add", "-", "substract" ),
            Map.of( "*", "multiply", "/", "divide", "%", "remainder" ),
            Map.of( "^", "pow" ) );

    private static final Pattern TOKEN =
            Pattern.compile( "//.*|\\d+(\\.\\d+)?|\"[^\"]*\"|\\w+|[-+*/^=!<>]=|\\+\\+|--|\\S" );

    private final List<String> tokens;
    private final HashMap<String, Command> commands;
    /**
     * One Variable per name for the whole script, and function parameters are entries here too.
     */
    private final HashMap<String, Variable> variables = new HashMap<>();
    private final Executor executor = new Executor();
    private final ArrayDeque<Integer> blocks = new ArrayDeque<>();
    private final ArrayDeque<Supplier<BeloClass>> closers = new ArrayDeque<>();

    // For each depth of blocks, the instruction numbers of its last if and the elifs after it.
    private final HashMap<Integer, ArrayList<Supplier<BeloClass>>> chains = new HashMap<>();

    private int position;

    public Compiler( String script, HashMap<String, Command> _commands )
    {
        commands = _commands;
        // Comments running to the end of a line are dropped, and a string cannot contain a quote.
        // For example, x+=1.5 splits into x, +=, 1.5.
        tokens = TOKEN.matcher( script ).results().map( MatchResult::group ).filter( token -> !token.startsWith( "//" ) ).toList();
    }

    public Executor compile()
    {
        ArrayList<Supplier<BeloClass>> code = executor.instructions;

        while( position < tokens.size() )
        {
            int index = code.size();

            if( accept( "}" ) )
            {
                // Pairs the innermost opener with this }, which Executor.skip uses to jump just
                // past it. A } with no open block makes pop throw NoSuchElementException.
                executor.ends.put( blocks.pop(), index );
                code.add( closers.pop() );
                continue;
            }

            String first = peek();
            code.add( expression( 0 ) );

            if( accept( "{" ) )
            {
                blocks.push( index );

                // The } of a while goes back to it, so that the condition is computed again.
                closers.push( first.equals( "while" ) ? () ->
                {
                    // Executor.run runs instruction next after this returns, so the while
                    // statement is evaluated again.
                    executor.next = index;
                    return null;
                } : () -> null );
            }
        }

        if( !blocks.isEmpty() )
        {
            throw new IllegalArgumentException( "Missing }" );
        }

        return executor;
    }

    private Supplier<BeloClass> expression( int level )
    {
        if( level == OPERATORS.size() )
        {
            return postfix( value() );
        }

        Supplier<BeloClass> left = expression( level + 1 );

        // Each pass consumes one operator of this level. A token from another level, or the first
        // token of the next statement, ends the loop, which is why statements need no separator.
        for( String command; ( command = OPERATORS.get( level ).get( peek() ) ) != null; )
        {
            // Other levels group from the left: 1 - 2 - 3 becomes substract( substract( 1, 2 ), 3
            // ), while a = b = 4 becomes set( a, set( b, 4 ) ).
            position++;

            // Assignments group from the right.
            left = call( command, List.of( left, expression( level == 0 ? 0 : level + 1 ) ) );
        }

        return left;
    }

    private Supplier<BeloClass> postfix( Supplier<BeloClass> value )
    {
        while( true )
        {
            if( accept( "[" ) )
            {
                value = call( "index", List.of( value, expression( 0 ) ) );
                expect( "]" );
            }
            else if( accept( "." ) )
            {
                // A method call compiles to clc( receiver, name as a string, arguments... ), the
                // layout that List.classFunction reads, so l.size and l.size() compile alike.
                ArrayList<Supplier<BeloClass>> arguments = new ArrayList<>( List.of( value, constant( new BeloString( next() ) ) ) );
                arguments.addAll( arguments() );
                value = call( "clc", arguments );
            }
            else if( peek().matches( "\\+\\+|--" ) )
            {
                value = call( next().equals( "++" ) ? "plusplus" : "minusminus", List.of( value ) );
            }
            else
            {
                return value;
            }
        }
    }

    private Supplier<BeloClass> value()
    {
        String token = next();

        if( token.equals( "(" ) )
        {
            Supplier<BeloClass> value = expression( 0 );
            expect( ")" );
            return value;
        }
        if( token.equals( "-" ) )
        {
            // Unary minus is 0 minus one value together with its postfix, so it binds tighter than
            // ^: -2 ^ 2 is ( 0 - 2 ) ^ 2 = 4.
            return call( "substract", List.of( constant( new BeloDouble( 0 ) ), postfix( value() ) ) );
        }
        if( token.matches( "\\d.*" ) )
        {
            return constant( new BeloDouble( Double.parseDouble( token ) ) );
        }
        if( token.matches( "\".*\"" ) )
        {
            return constant( new BeloString( token.substring( 1, token.length() - 1 ) ) );
        }
        if( token.equals( "function" ) )
        {
            return function();
        }
        if( commands.containsKey( token ) )
        {
            return call( token, arguments() );
        }
        // Fails at compile time, before any instruction runs, for anything that is not a word or
        // for an unknown name used as a call.
        if( !token.matches( "\\w+" ) || peek().equals( "(" ) )
        {
            throw new IllegalArgumentException( "Unknown name '" + token + "'" );
        }

        // The first use creates a Variable holding 0, and every later use of the name gets the
        // same object.
        return constant( variables.computeIfAbsent( token, name -> new Variable() ) );
    }

    // The function becomes a command; where it is defined, the function command skips its body.
    private Supplier<BeloClass> function()
    {
        int definition = executor.instructions.size();
        String name = next();
        List<Supplier<BeloClass>> parameters = arguments();

        // The command enters the table as soon as it is defined, so later statements and the body
        // itself can call it.
        commands.put( name, values ->
        {
            for( int i = 0; i < parameters.size(); i++ )
            {
                // Arguments are unwrapped before binding. Fewer arguments than parameters throws
                // ArrayIndexOutOfBoundsException, and extra arguments are ignored.
                parameters.get( i ).get().getVar().set( values[i].getReference() );
            }

            // ends is read at call time because the } is compiled after this point. The body runs
            // up to, but not including, that }.
            executor.run( definition + 1, executor.ends.get( definition ) );
            return null;
        } );

        return call( "function", new ArrayList<>() );
    }

    private ArrayList<Supplier<BeloClass>> arguments()
    {
        ArrayList<Supplier<BeloClass>> arguments = new ArrayList<>();

        if( accept( "(" ) && !accept( ")" ) )
        {
            do
            {
                arguments.add( expression( 0 ) );
            }
            while( accept( "," ) );

            expect( ")" );
        }

        return arguments;
    }

    private Supplier<BeloClass> call( String name, List<Supplier<BeloClass>> arguments )
    {
        Command command = commands.get( name );
        // Chains are keyed by the number of open blocks, so an if inside a block keeps its own
        // chain.
        ArrayList<Supplier<BeloClass>> chain = chains.computeIfAbsent( blocks.size(), depth -> new ArrayList<>() );

        if( name.equals( "if" ) )
        {
            chain.clear();
        }
        if( name.equals( "elif" ) || name.equals( "else" ) )
        {
            // Only earlier branches are added: with the if at 3 and an elif at 7, the elif gets
            // [3] and the else gets [3, 7], each after its own arguments.
            arguments.addAll( chain );
        }
        if( name.equals( "if" ) || name.equals( "elif" ) )
        {
            chain.add( constant( new BeloDouble( executor.instructions.size() ) ) );
        }

        // The command is looked up once, here. Its arguments are evaluated left to right each time
        // the instruction runs, so a while condition is computed fresh on every pass.
        return () -> command.execute( arguments.stream().map( Supplier::get ).toArray( BeloClass[]::new ) );
    }

    private static Supplier<BeloClass> constant( BeloClass value )
    {
        return () -> value;
    }

    private String peek()
    {
        return position < tokens.size() ? tokens.get( position ) : "";
    }

    private String next()
    {
        String token = peek();
        position++;
        return token;
    }

    private boolean accept( String token )
    {
        if( !peek().equals( token ) )
        {
            return false;
        }

        position++;
        return true;
    }

    private void expect( String token )
    {
        if( !accept( token ) )
        {
            throw new IllegalArgumentException( "Missing " + token );
        }
    }
}
