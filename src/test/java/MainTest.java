/*
 * Each test writes its script to a temporary file, points System.out at a shared buffer, runs
 * Main.main, and restores the console in a finally block, so a compile error still leaves the
 * console in place. The buffer is reset on each run and stays readable after a failure.
 */
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.*;

// Runs scripts through Main, as java -jar does, and checks what they print.
public class MainTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private String run( String script ) throws Exception
    {
        output.reset();
        Path file = folder.newFile().toPath();
        Files.writeString( file, script );
        PrintStream console = System.out;
        System.setOut( new PrintStream( output ) );

        try
        {
            Main.main( new String[]{ file.toString() } );
        }
        finally
        {
            System.setOut( console );
        }

        return output.toString();
    }

    @Test
    public void prints() throws Exception
    {
        assertEquals( "ab1\n3.14\n", run( "print( \"a\", 0 ) print( \"b\" + 1 ) debug( formatNum( 3.14159, 2 ) )" ) );
    }

    @Test
    public void computesAndCompares() throws Exception
    {
        // Traced: -2 + ( 10 % 4 ) * ( 2 ^ 2 ) = -2 + 2 * 4 = 6. Each comparison appended to a
        // string shows as 1 or 0.
        assertEquals( "6\n-2\n-1\n0.25\n101110\n", run( "print( -2 + 10 % 4 * 2 ^ 2 ) print( floor( -1.5 ) )"
                + " print( ceil( -1.5 ) ) print( 1 / 4 )"
                + " print( \"\" + ( 1 < 2 ) + ( 2 > 3 ) + ( 2 <= 2 ) + ( 3 >= 2 ) + ( 1 == 1 ) + ( 1 != 1 ) )" ) );
    }

    @Test
    public void assignsValues() throws Exception
    {
        // x goes 2, 5, 4, 24, 6, 36, 37, 38, 37. Then a = b = 4, y = a holds 4, and a++ makes a 5,
        // so 5 + 4 + 4 - 5 = 8 and y stays 4.
        assertEquals( "37\n8\n4\n", run( "x = 2 x += 3 x -= 1 x *= 6 x /= 4 x ^= 2 x++ x++ x-- print( x )"
                + " a = b = 4 y = a a++ print( a + b + y - 5 ) print( y )" ) );
    }

    @Test
    public void takesEachBranch() throws Exception
    {
        // The inner if must not join the outer chain.
        String chain = " if( x == 0 ) { if( 0 ) { } print( 0 ) } elif( x == 1 ) { print( 1 ) } else { print( 2 ) }";

        // x selects the if, elif and else branch in turn, and only the selected branch prints.
        for( int x = 0; x < 3; x++ )
        {
            assertEquals( x + "\n", run( "x = " + x + chain ) );
        }
    }

    @Test
    public void loops() throws Exception
    {
        assertEquals( "0\n1\n2\n", run( "i = 0 while( i < 3 ) { print( i ) i++ } while( 0 ) { print( 9 ) }" ) );
    }

    @Test
    public void callsFunction() throws Exception
    {
        // The parameters take each call's values: 1 + 2 gives 3, and "x" + 3 gives x3.
        assertEquals( "3\nx3\n", run( "function show( a, b ) { print( a + b ) } show( 1, 2 ) show( \"x\", 3 )" ) );
    }

    @Test
    public void readsInput() throws Exception
    {
        System.setIn( new ByteArrayInputStream( "41\nAnn\n".getBytes() ) );
        assertEquals( "Age?\n42\nName? Ann\n", run( "print( dinput( \"Age?\" ) + 1 ) print( input( \"Name? \" ) )" ) );
    }

    @Test
    public void writesDebugFile() throws Exception
    {
        run( "deb( \"one\" ) deb( 2 )" );
        assertEquals( "one\n2\n", Files.readString( Path.of( "debug.txt" ) ) );
    }

    @Test
    public void buildsDataStructures() throws Exception
    {
        // The list ends as [5, 3], l[1] + l.size() is 3 + 2 = 5, and Array( 2 ) is [0, 0] before
        // set( 1, 4 ).
        assertEquals( "[5, 3]\n5\n[0, 4]\n(1, 2)\n2\n", run( "l = List( 1, 2 ) l.add( 3 ) l.set( 0, 5 ) l.remove( 1 )"
                + " print( l ) print( l[1] + l.size() ) a = Array( 2 ) a.set( 1, 4 ) print( a )"
                + " p = Point( 1, 2 ) print( p ) print( p[1] )" ) );
    }

    @Test
    public void readsDate() throws Exception
    {
        long before = System.currentTimeMillis();
        // 0 + d reaches Date.doubleValue, and a whole BeloDouble prints without .0, so the second
        // line parses as a long.
        String[] lines = run( "d = dateNow print( d ) print( 0 + d )" ).split( "\n" );

        assertTrue( lines[0].contains( " " + java.time.Year.now() ) );
        assertTrue( Long.parseLong( lines[1] ) >= before );
    }

    @Test
    public void stopsOnErrors()
    {
        assertEquals( "Unknown name 'nothing'",
                assertThrows( IllegalArgumentException.class, () -> run( "print( 1 ) nothing( 2 )" ) ).getMessage() );
        // The unknown name fails at compile time, so print( 1 ) never runs.
        assertEquals( "", output.toString() );

        // The script lacks its }, then ) and ] too.
        for( String missing : new String[]{ "}", ")", "]" } )
        {
            // Dropping ) leaves List( 1 if..., whose argument list meets if instead of ). Dropping
            // ] leaves x[ 0 ), which meets ) instead of ].
            assertEquals( "Missing " + missing, assertThrows( IllegalArgumentException.class,
                    () -> run( "x = List( 1 ) if( x[ 0 ] ) { print( 1 )".replace( missing, "" ) ) ).getMessage() );
        }

        // BeloString does not override substract, so BeloClass.reference throws with this message.
        assertEquals( "BeloString has no substract",
                assertThrows( UnsupportedOperationException.class, () -> run( "print( \"a\" - 1 )" ) ).getMessage() );
    }
}
