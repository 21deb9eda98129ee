/*
 * Integration tests of the client protocol. One HFServer runs for the whole class on a daemon
 * thread, and each test opens its own HFIO connection, sends a case and checks the parsed arrays
 * or the exception status. The expected numbers come from the screened-hydrogenic model the server
 * runs, so several of them are closed forms traced below. The last test uses no network: it gives
 * HFIO canned, truncated output through its reader and tokenizer fields.
 */
package edu.calrafen.physics.jcm.hfapplet;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import edu.calrafen.physics.jcm.hfserver.HFServer;

/** Drives HFServer, and through it stubs/bin/HF, with HFIO as the applet does. */
class HFServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        // A daemon thread, so the server thread does not keep the JVM alive after the tests.
        Thread server = new Thread(() -> HFServer.main(new String[0]));
        server.setDaemon(true);
        server.start();
        // Polls the port up to 100 times, 100 ms apart. If it never opens, the method returns
        // anyway and the first connect in a test fails instead.
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket("localhost", HFIO.PORT)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    /**
     * Starts from the ground configuration of Z and adds one electron per named subshell; a full
     * subshell makes addElectron throw ShellException.
     */
    static ElectronConfiguration configuration(int z, String... added) throws ShellException {
        ElectronConfiguration c = new ElectronConfiguration(z);
        for (String subshell : added) c.addElectron(new ElectronSubshell(subshell));
        return c;
    }

    /**
     * The caller owns the returned connection and must disconnect it.
     */
    static HFIO run(String symbol, int z, ElectronConfiguration c, double acc) throws Exception {
        HFIO io = new HFIO();
        io.connect("localhost");
        io.requestData(symbol, z, c, false, true, acc);
        return io;
    }

    @Test
    void calculationAndRerunWithReuse() throws Exception {
        ElectronConfiguration helium = configuration(2);
        HFIO io = run("He", 2, helium, 0.0);
        assertArrayEquals(new String[] { "1s" }, io.nlArray);
        // 0.30 is Slater's starting screening of a 1s electron by the one other 1s electron: 1 ×
        // 0.30.
        assertEquals(0.30, io.estimatesArray[0][0], 1e-9);
        assertEquals(0, io.estimatesArray[2][0]);
        // The model's optimum for helium is sigma = 5/16, giving E = -(2 - 5/16)^2 = -(1.6875)^2 =
        // -2.84766.
        assertEquals(-2.84766, io.energies[0], 1e-4);
        assertEquals(-2.0, io.energies[3], 1e-4);
        assertEquals(io.energies[0], io.energies[1] + io.energies[2], 1e-6);
        // A 1s function of charge 1.6875 has <r> = 3/(2 × 1.6875) = 0.8889. The value -0.8965 is
        // E(He) minus the frozen-orbital ion energy: -2.84766 - (1.6875^2/2 - 2 × 1.6875).
        assertEquals(0.8889, io.expectationArray[0][0], 1e-4);
        assertEquals(-0.8965, io.expectationArray[4][0], 1e-4);
        assertEquals(2, io.wfArray.length);
        // Two columns, r and the single 1s orbital. The server samples with a stride of (last -
        // first)/300, which gives roughly 300 points.
        assertTrue(io.wfArray[0].length >= 200 && io.wfArray[0].length <= 400);
        // The second token of the OUF text is the converged sigma, 5/16.
        assertEquals(0.3125, Double.parseDouble(io.ouf.getText().trim().split("\\s+")[1]), 1e-4);

        io.endCalculation();
        // Reuses the same connection after endCalculation. With true as the fourth argument the
        // third estimates row reads -1 instead of 0, and the energy is unchanged.
        io.requestData("He", 2, helium, true, true, 0.0);
        assertEquals(-1, io.estimatesArray[2][0]);
        assertEquals(-2.84766, io.energies[0], 1e-4);
        io.disconnect();
    }

    @Test
    void calculators() throws Exception {
        ElectronConfiguration carbon = configuration(6);
        HFIO io = run("C", 6, carbon, 0.0);
        // Column of 2p in every per-orbital array.
        int p = Arrays.asList(io.nlArray).indexOf("2p");
        HFOutputPanel panel = new HFOutputPanel();
        for (OrbitalSelector s : new OrbitalSelector[] { panel.rkOrbitalSelector, panel.slaterOrbitalSelector1,
                                                         panel.slaterOrbitalSelector2, panel.soOrbitalSelector }) {
            s.nSpinner.setValue(2);
            s.lSpinner.setValue("p");
        }
        // With k = 1 the radial integral is <r>, which the run has already reported for 2p.
        panel.rkKSpinner.setValue(1);
        io.getRKIntegral(panel.getRKInput(carbon));
        assertEquals(io.expectationArray[0][p], io.rkValue, 1e-6);

        // a single 2p is hydrogenic: <r> = 5 / zeta and F0(2p,2p) = 93 zeta / 512
        io.getSlaterIntegral(panel.getSlaterInput(carbon));
        assertEquals(93.0 / 512 * 5 / io.expectationArray[0][p], io.slaterValues[0], 1e-6);
        // 219474.63 is the model's hartree-to-cm-1 factor.
        assertEquals(io.slaterValues[0] * 219474.63, io.slaterValues[1], 1e-2);

        io.getSOParameter(panel.getSOInput(carbon));
        // zeta = alpha^2/2 × Z × <r^-3>, with Z = 6 and alpha = 1/137.035999.
        assertEquals(6 * io.expectationArray[2][p] / (2 * 137.035999 * 137.035999), io.soValues[0], 1e-8);
        assertEquals(io.soValues[0] * 219474.63, io.soValues[1], 1e-2);

        // Carbon's case has no 3d, so the program answers NOT FOUND IN ELECTRON LIST, and the test
        // expects an IOException rather than a value.
        assertThrows(IOException.class, () -> io.getRKIntegral("  3d  1"));
        io.disconnect();
    }

    @Test
    void termEnergiesFollowHundsRules() throws Exception {
        double[] energies = new double[3];
        // Multiplicity and L of carbon's 2p(2) terms 3P, 1D and 1S. Each runs on a fresh
        // connection, and Hund's rules put their energies in this order, lowest first.
        String[][] terms = { { "3", "1" }, { "1", "2" }, { "1", "0" } };
        for (int i = 0; i < 3; i++) {
            ElectronConfiguration carbon = configuration(6);
            carbon.setMultiplicity(terms[i][0]);
            carbon.setL(terms[i][1]);
            HFIO io = run("C", 6, carbon, 0.0);
            energies[i] = io.energies[0];
            io.disconnect();
        }
        assertTrue(energies[0] < energies[1] && energies[1] < energies[2], Arrays.toString(energies));
    }

    static HFIOException failure(String symbol, int z, ElectronConfiguration c, double acc) throws Exception {
        HFIO io = new HFIO();
        io.connect("localhost");
        HFIOException e = assertThrows(HFIOException.class, () -> io.requestData(symbol, z, c, false, true, acc));
        io.disconnect();
        return e;
    }

    @Test
    void errors() throws Exception {
        HFIOException e = failure("H", 1, new ElectronConfiguration(), 0.0);
        assertEquals(HFIOException.NO_RESULT, e.getStatus());
        assertEquals("There must be at least one electron.", e.getMessage());

        // The two added 3d electrons leave 2p(2) and 3d(2) open. Neither holds a single electron,
        // so the model rejects that pair of open subshells.
        e = failure("C", 6, configuration(6, "3d", "3d"), 0.0);
        assertEquals(HFIOException.NO_RESULT, e.getStatus());
        assertTrue(e.getMessage().startsWith("The configuration must be one of the following"));

        ElectronConfiguration doublet = configuration(6);
        // Two 2p electrons give an even 2M_S, so no determinant fits a doublet and the term count
        // is 0, not 1.
        doublet.setMultiplicity("2");
        e = failure("C", 6, doublet, 0.0);
        assertEquals("Calculation failed: ambiguous term.", e.getMessage());

        // Two 1s electrons screen the 2s electron by 0.85 × 2 = 1.7, more than Z = 1, so its
        // effective charge is not positive.
        e = failure("H", 1, configuration(1, "1s", "2s"), 0.0);
        assertEquals("Calculation failed: effective nuclear charge zero for 2s orbital.", e.getMessage());

        // With acc = 1, sigma = (1 - 1) × best + 1 × sigma never moves, so the change never drops
        // below 1e-6.
        e = failure("He", 2, configuration(2), 1.0);
        assertEquals(HFIOException.NONCONVERGENCE, e.getStatus());
        assertTrue(e.getMessage().startsWith("The calculation failed to converge in 200 iterations."));

        // Be 1s(2)2s(2)2p(1) in a 2P term. When an orbital energy is not negative, the model
        // prints END OF CASE after the OUF data, and the test expects NONCONVERGENCE.
        ElectronConfiguration anion = configuration(4, "2p");
        anion.setMultiplicity("2");
        anion.setL("1");
        e = failure("Be", 4, anion, 0.0);
        assertEquals(HFIOException.NONCONVERGENCE, e.getStatus());
        assertTrue(e.getMessage().startsWith("The calculation failed."));
    }

    @Test
    void outputCutShortEndsTheRun() {
        // Empty output, an orbital count of 2 with only one name, and plot data cut off after one
        // row. Each must end in EOFException within five seconds rather than waiting for more
        // input.
        String[] outputs = { "",
                             " ORBITALS\n  2\n  1s\n",
                             " ORBITALS\n  1\n  1s\n INPUT DATA\n\n  1s  2.0  0  0.3  0\n\nITERATION NUMBER  1\n"
                             + "BEGIN PLOT DATA\n 400 POINTS\n  1s\n 0.1 0.2\n" };
        for (String output : outputs) {
            HFIO io = new HFIO();
            // No socket: the reader and tokenizer are set directly over the canned text, and
            // requests go to a discarded StringWriter.
            io.in = new BufferedReader(new StringReader(output));
            io.st = new StreamTokenizer(io.in);
            io.out = new PrintWriter(new StringWriter());
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertThrows(EOFException.class,
                    () -> io.requestData("He", 2, configuration(2), false, true, 0.0)));
        }
    }
}
