/*
 * Stand-in for the browser's applet viewer that hosts HFApplet. It shows the applet in a window
 * with a status line, gives it its parameters (name=value arguments) and the code base
 * http://localhost/, so that the applet finds its server on this machine, then calls init() and
 * start(). Closing the window calls the applet's disconnect(), as its page does on unload.
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import edu.calrafen.physics.jcm.hfapplet.HFApplet;

public class AppletViewer extends JFrame implements AppletStub, AppletContext {

    final Applet applet;
    final Map<String, String> parameters;
    final JLabel status = new JLabel(" ");
    final URL codeBase;

    public AppletViewer(Applet applet, Map<String, String> parameters) throws MalformedURLException {
        super("Applet Viewer");
        this.applet = applet;
        this.parameters = parameters;
        codeBase = new URL("http://localhost/");
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().add(applet, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        applet.setStub(this);
        setSize(900, 750);
        applet.init();
        setVisible(true);
        applet.start();
    }

    public static void main(String[] args) {
        Map<String, String> parameters = new HashMap<String, String>();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0) parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
        }
        SwingUtilities.invokeLater(() -> {
            try {
                final HFApplet hfApplet = new HFApplet();
                new AppletViewer(hfApplet, parameters).addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        hfApplet.disconnect();
                        System.exit(0);
                    }
                });
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // AppletStub
    public boolean isActive() { return true; }
    /**
     * Here the document base equals the code base; a browser gives the page's own URL.
     */
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public void showStatus(String text) { status.setText(text); }
    /**
     * Null for every URL in this stub, where a browser returns a playable clip.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return getToolkit().getImage(url); }
    /**
     * Always null here, even for the hosted applet, whereas an applet context returns the applet
     * of that name on the page.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
