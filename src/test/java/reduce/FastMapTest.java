/*
 * Tests FastMap's command-line entry by writing instances as comma-separated lines to a temporary
 * file, capturing standard output and checking what is printed. Each instance prints a "doc i"
 * line followed by one line per coordinate, and the tests check the distances between coordinates
 * rather than their exact values.
 */
package reduce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class FastMapTest {
    
    // Runs FastMap.main on a temporary file of the given lines and returns what it prints.
    private String[] run(String k, String... lines) throws Exception {
        File file = File.createTempFile("instances", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", lines).getBytes());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            FastMap.main(new String[] {k, file.getPath()});
        }
        finally {
            // Restoring in finally keeps a failing run from leaving later tests printing into the
            // buffer.
            System.setOut(out);
        }
        // The \R pattern matches any line break, so splitting works whatever separator the
        // platform prints.
        return printed.toString().split("\\R");
    }
    
    @Test
    public void reducesToOneCoordinateEach() throws Exception {
        // The points are collinear with gaps 5, 5 and 10, so one coordinate keeps the ends 10
        // apart and the middle at 5.
        String[] printed = run("1", "0,0", "3,4", "6,8");
        assertEquals(6, printed.length);
        assertEquals("doc 0", printed[0]);
        assertEquals("doc 1", printed[2]);
        assertEquals("doc 2", printed[4]);
        assertEquals(5.0, Double.parseDouble(printed[3]), 1e-9);
        assertEquals(10.0, Math.abs(Double.parseDouble(printed[1]) - Double.parseDouble(printed[5])), 1e-9);
    }
    
    @Test
    public void laterColumnsUseDistancesLeftAfterEarlierOnes() throws Exception {
        String[] printed = run("2", "0,0", "3,0", "0,4");
        double[][] x = new double[3][2];
        for(int i=0; i<3; i++) {
            // Each instance takes three lines: its doc line, then two coordinates.
            x[i][0] = Double.parseDouble(printed[3*i+1]);
            x[i][1] = Double.parseDouble(printed[3*i+2]);
        }
        assertEquals(3.0, Math.hypot(x[0][0]-x[1][0], x[0][1]-x[1][1]), 1e-9);
        assertEquals(4.0, Math.hypot(x[0][0]-x[2][0], x[0][1]-x[2][1]), 1e-9);
        assertEquals(5.0, Math.hypot(x[1][0]-x[2][0], x[1][1]-x[2][1]), 1e-9);
    }
    
    @Test
    public void coincidentPivotsGiveZeros() throws Exception {
        // Identical points leave every distance zero, so every coordinate is 0.0.
        assertArrayEquals(new String[] {"doc 0", "0.0", "0.0", "doc 1", "0.0", "0.0"}, run("2", "1,1", "1,1"));
    }
    
    @Test
    public void zeroDimensionsPrintOnlyDocLines() throws Exception {
        assertArrayEquals(new String[] {"doc 0", "doc 1"}, run("0", "0,0", "3,4"));
    }
}
