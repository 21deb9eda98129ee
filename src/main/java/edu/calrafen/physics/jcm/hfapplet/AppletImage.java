/*
 * Loads an image resource relative to the given class, reads all of its bytes and wraps them in an
 * ImageIcon with the given description. A missing resource, a read error or empty data prints a
 * message to standard error and returns null instead of throwing.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public abstract class AppletImage{

  static ImageIcon createAppletImageIcon (Class c, String path, String description) {
    BufferedInputStream instr;
    byte[] image=null;
    int nbytes=0;

    InputStream resource=c.getResourceAsStream(path);
    instr= resource!=null ? new BufferedInputStream(resource) : null;
    if(instr != null){
      // The whole stream is read, however many reads that takes, and goes to createImage.
      try {
	image=instr.readAllBytes();
	nbytes=image.length;
      } catch (IOException ex) {
	System.err.println("Couldn't read stream from file: " + path);
      }
      try {
	instr.close();
      } catch (IOException ex) {
	System.err.println("Can't close file "+path);
      }

      // A failed read leaves nbytes at 0, so it also ends here and is reported as an empty file.
      if(nbytes <=0){
	System.err.println("Empty file: " + path);

	return null; 
      } else
	return new ImageIcon(Toolkit.getDefaultToolkit().createImage(image), 
			     description);
    }else{
      System.err.println("Couldn't find file: " + path);
      return null;
    }
  }
}
