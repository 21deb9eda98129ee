/*
 * Accepts TCP connections on a fixed port and starts one HFConnection thread per socket, so each
 * client is served apart while this thread keeps accepting.
 */
package edu.calrafen.physics.jcm.hfserver;

import java.io.IOException;

public class HFServer {

    public static final int PORT = 9096;
    
    public static void main(String[] args) {
        
        java.net.ServerSocket serverSocket = null;
        boolean running = true;
        
        try {
            serverSocket = new java.net.ServerSocket(PORT);
            System.out.println("Listening on port: " + PORT);
        } catch (IOException e) {
            System.err.println("Could not listen on port: " + PORT);
            // Without a bound socket there is nothing to accept, so the server stops with a
            // nonzero status.
            System.exit(-1);
        }
        
        while (running) {
            try {
                (new HFConnection(serverSocket.accept())).start();
            } catch (IOException e) {
                // A failed accept is only logged, and the loop waits for the next client.
                System.err.println(e.toString());
            }
        }
        
        try {
            serverSocket.close();
        } catch (IOException e) {
            System.err.println(e.toString());
        }
        
    }

}
