package edu.calrafen.physics.jcm.hfserver;

import java.io.IOException;
import java.util.Date;

public class HFConnection extends Thread {

    private java.net.Socket clientSocket = null;

    public HFConnection(java.net.Socket clientSocket) {
    	super("HFConnection");
        this.clientSocket = clientSocket;
        System.out.println("Connection to " + this.clientSocket.getInetAddress().toString() + " established on: " + (new Date()));
    }

    public void run() {
        
        java.io.PrintWriter clientWriter = null;
        java.io.BufferedReader clientReader = null;
        java.lang.Process process = null;
        java.io.PrintWriter processWriter = null;
        java.io.BufferedReader processErrorReader = null;
    	
        try {
            // One reader for the whole connection: a new one would lose the lines that the old one
            // has already buffered, such as the case input that follows a RESTART.
            clientWriter = new java.io.PrintWriter(clientSocket.getOutputStream(), true);
            clientReader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(clientSocket.getInputStream()));
            while (true) {
                
                // These objects get reset in case of RESTART request.
                
                process = java.lang.Runtime.getRuntime().exec("bin/HF");
                System.out.println("Started process: " + process);
                processWriter = new java.io.PrintWriter(process.getOutputStream(), true);
                processErrorReader = new java.io.BufferedReader(
                        new java.io.InputStreamReader(process.getErrorStream()));
                
                String clientInput;
                String processInput;
                readLoop:
                while ((clientInput = clientReader.readLine()) != null) {
                	if (clientInput.equals("RESTART") || clientInput.equals("EXIT")) {
                		break;
                	} else if (clientInput.equals("END")) {
                		// Relay the process's error output until it marks the end of a step or of the case,
                		// or ends.
	                    while ((processInput = processErrorReader.readLine()) != null && processInput.equals(" END") == false) {
	                        clientWriter.println(processInput);
	                        if (processInput.equals(" END OF CASE")) {
	                        	clientInput = processInput;
	                        	break readLoop;
	                        }
	                    }
	                    clientWriter.println("END");
	                    // A process that has ended cannot go on: close the connection.
	                    if (processInput == null) {
	                    	clientInput = null;
	                    	break readLoop;
	                    }
                	} else {
	                    processWriter.println(clientInput);
                	}
                }

                // Restart the process if breaking out because of a RESTART.
                // Otherwise, if breaking out because of EXIT, break again.
                
                System.out.println("Ending process: " + process);
                process.destroy();
                if (clientInput == null || clientInput.equals("EXIT") || clientInput.equals(" END OF CASE")) {
                	break;
                }
            }
        } catch (IOException e) {
            System.err.println(e.toString());
        } finally {
            try {
            	System.out.println("Closing connection to " + this.clientSocket.getInetAddress().toString());
            	if (process != null) { process.destroy(); }
            	if (clientWriter != null) { clientWriter.close(); }
                if (clientReader != null) { clientReader.close(); }
                if (processWriter != null) { processWriter.close(); }
                if (processErrorReader != null) { processErrorReader.close(); }
            	if (clientSocket != null) { clientSocket.close(); }
            } catch (IOException e) {
                System.err.println(e.toString());
            }
        }
        
    }

}
