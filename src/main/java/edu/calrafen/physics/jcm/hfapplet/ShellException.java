/*
 * Exception for a failed shell edit, carrying whether the shell was EMPTY or FULL.
 */
package edu.calrafen.physics.jcm.hfapplet;

public class ShellException extends Exception {

	public static final int EMPTY = 0;
	public static final int FULL = 1;
	
	int shellState;
	
	public ShellException(int myShellState) {
		super("Shell edit operation failed.");
		shellState = myShellState;
	}
	
	public int getShellState() {
		return(shellState);
	}
}
