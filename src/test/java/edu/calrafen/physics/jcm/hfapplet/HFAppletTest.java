/*
 * Runs HFApplet inside AppletViewer and drives its Swing controls as a user would. Before each
 * test a new applet and viewer are built on the event thread, and after each test the window is
 * hidden. Every step that touches components goes through onEventThread, so clicks and assertions
 * run on the Swing thread. The checks read HFInput and its configuration display after
 * periodic-table clicks, the plus and minus buttons and the ground-state and core toggles; one
 * test loads a generated PNG through AppletImage.
 */
package edu.calrafen.physics.jcm.hfapplet;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import appletviewer.AppletViewer;

class HFAppletTest {

    HFApplet applet;
    AppletViewer viewer;

    /**
     * Like Runnable, but it may throw checked exceptions, so test bodies need no try blocks.
     */
    interface Step { void run() throws Exception; }

    void onEventThread(Step step) throws Exception {
        // A one-element array, because a lambda cannot assign a local; it carries a checked
        // exception from the event thread back to the test thread.
        Exception[] thrown = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            // Only Exception is caught here. An assertion failure is an Error, so invokeAndWait
            // reports it as an InvocationTargetException, which still fails the test.
            try { step.run(); } catch (Exception e) { thrown[0] = e; }
        });
        if (thrown[0] != null) throw thrown[0];
    }

    @BeforeEach
    void open() throws Exception {
        // Both fields are assigned on the event thread. invokeAndWait returns only after the
        // constructor has finished init, setVisible and start, so each test sees a started applet.
        onEventThread(() -> viewer = new AppletViewer(applet = new HFApplet(), Collections.emptyMap()));
    }

    @AfterEach
    void close() throws Exception {
        // Only hides the window. No windowClosing listener is attached on this path, so the
        // applet's disconnect is not called.
        onEventThread(() -> viewer.setVisible(false));
    }

    void clickElement(int z) {
        // Checks every button in the periodic table's group; the one whose action command is the
        // decimal Z is clicked, which runs its listeners at once on this thread. A Z with no
        // button clicks nothing and fails nothing by itself.
        Enumeration<AbstractButton> buttons = applet.tabs.ptControl.buttonGroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton b = buttons.nextElement();
            if (b.getActionCommand().equals(String.valueOf(z))) b.doClick();
        }
    }

    void selectOrbital(int n, String l) {
        // Setting both spinners selects the subshell that the plus and minus buttons act on, as
        // the editing test relies on.
        applet.hfInput.orbitalSelector.nSpinner.setValue(n);
        applet.hfInput.orbitalSelector.lSpinner.setValue(l);
    }

    @Test
    void choosingAnElementShowsItsGroundState() throws Exception {
        onEventThread(() -> {
            HFInput input = applet.hfInput;
            clickElement(26);
            assertEquals("Fe", input.elemAbbr);
            assertEquals("1s(2)2s(2)2p(6)3s(2)3p(6)3d(6)4s(2)", input.getConfiguration().toString());
            assertEquals("5D", input.getConfiguration().getTerm().toString());
            // Iron's core is argon with 18 electrons, so only 3d and 4s are listed outside it.
            assertEquals(18, input.configDisplay.getNobleNumber());
            assertArrayEquals(new String[] { "3d", "4s" }, input.configDisplay.getSubshellsToShow());

            // Chromium's 3d(5)4s(1) breaks the filling order, so this checks that the
            // configuration comes from the element table.
            clickElement(24);
            assertEquals("Chromium Z = 24", input.configLabel.getTitle());
            assertEquals("1s(2)2s(2)2p(6)3s(2)3p(6)3d(5)4s(1)", input.getConfiguration().toString());
            assertEquals("7S", input.getConfiguration().getTerm().toString());
        });
    }

    @Test
    void editingTheConfiguration() throws Exception {
        onEventThread(() -> {
            HFInput input = applet.hfInput;
            // The applet opens on lithium's ground state 1s(2)2s(1), as the later groundState
            // click confirms, so the button starts disabled.
            assertFalse(input.groundState.isEnabled());
            selectOrbital(2, "p");
            input.plusButton.doClick();
            // Plus adds one electron to the selected 2p without taking one away, giving four
            // electrons.
            assertEquals("1s(2)2s(1)2p(1)", input.getConfiguration().toString());
            assertTrue(input.groundState.isEnabled());
            input.minusButton.doClick();
            selectOrbital(1, "s");
            input.minusButton.doClick();
            // Minus on 2p undoes the addition; minus on 1s then leaves 1s(1)2s(1).
            assertEquals("1s(1)2s(1)", input.getConfiguration().toString());
            input.groundState.doClick();
            assertEquals("1s(2)2s(1)", input.getConfiguration().toString());
            assertFalse(input.groundState.isEnabled());

            clickElement(26);
            // The display leaves out iron's argon core. Each expandCore click toggles between this
            // short form and the full configuration.
            assertEquals("3d(6)4s(2)", input.configDisplay.displayConfig.toString());
            input.expandCore.doClick();
            assertEquals(input.getConfiguration().toString(), input.configDisplay.displayConfig.toString());
            input.expandCore.doClick();
            assertEquals("3d(6)4s(2)", input.configDisplay.displayConfig.toString());
        });

        // Runs off the event thread. Helium's 1s(2) is full and its 2p is empty, so both calls
        // throw and the configuration stays "1s(2)".
        ElectronConfiguration helium = new ElectronConfiguration(2);
        assertThrows(ShellException.class, () -> helium.addElectron(new ElectronSubshell("1s")));
        assertThrows(ShellException.class, () -> helium.removeElectron(new ElectronSubshell("2p")));
        assertEquals("1s(2)", helium.toString());
    }

    @Test
    void removingTheLastElectronLeavesTheInputUsable() throws Exception {
        onEventThread(() -> {
            HFInput input = applet.hfInput;
            // Removing hydrogen's only electron leaves an empty configuration; groundState must
            // then be enabled so the ground state can be restored.
            clickElement(1);
            input.minusButton.doClick();
            assertEquals(0, input.getConfiguration().size());
            assertTrue(input.groundState.isEnabled());
        });
    }

    @Test
    void anImageLargerThanOneReadLoadsWhole() throws Exception {
        // Random colours from a fixed seed barely compress, so the PNG exceeds 10000 bytes; the
        // assertion below confirms this before the load is tested.
        BufferedImage noise = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 80; x++)
            for (int y = 0; y < 80; y++) noise.setRGB(x, y, random.nextInt(0x1000000));
        // Written into the directory that holds the compiled test class, so AppletImage can find
        // it relative to HFAppletTest. This requires the test classes to be in a directory, not a
        // jar.
        File file = new File(HFAppletTest.class.getResource(".").toURI().resolve("noise.png"));
        ImageIO.write(noise, "png", file);
        assertTrue(file.length() > 10000);

        ImageIcon icon = AppletImage.createAppletImageIcon(HFAppletTest.class, "noise.png", "noise");
        BufferedImage loaded = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        loaded.getGraphics().drawImage(icon.getImage(), 0, 0, null);
        // PNG rows are decoded top to bottom, so the bottom-right pixel matches only if the data
        // up to the end of the file was read.
        assertEquals(noise.getRGB(79, 79), loaded.getRGB(79, 79));
    }
}
