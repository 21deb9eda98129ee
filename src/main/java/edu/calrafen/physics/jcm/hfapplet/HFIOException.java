/*
 * Turns the short failure keys raised while reading server output into a status code and a message
 * for the user. The applet shows getMessage in a dialog and passes getStatus to its display
 * update, which decides what the tabs clear or keep.
 */
package edu.calrafen.physics.jcm.hfapplet;

public class HFIOException extends Exception {
    String message;
    int status;
    
    /**
     * The applet compares its own status field with these codes: after NO_RESULT the next run
     * builds a new HFIO, while NONCONVERGENCE still fills the initial-estimates table and the
     * iterations text.
     */
    static int SUCCESS = 0;
    static int NO_RESULT = 1;
    static int NONCONVERGENCE = 2;
    
    public HFIOException(){
    };

    public HFIOException(String message){ 

        // Keys are matched exactly with equals, so a null key throws NullPointerException here.
        if ( message.equals("unsupported configuration")){
            status=NO_RESULT; // run was unsuccessful
            this.message="The configuration must be one of the following:\n"+
                         "1) an open p- , d- or f-shell\n"+
                         "2) a single electron or hole, any l\n"+
                         "3) an s-electron and a single electron, any l\n"+
                         "4) an s-electron and an open p- , d- or f-shell\n"+
                         "5) an open p-shell and a single electron, any l\n"+
                         "6) a single electron in f- and a single electron in d-shells";
        }

        else if ( message.equals("ambiguous term")){ 
            status=NO_RESULT; // run was unsuccessful
            this.message="Calculation failed: ambiguous term.";
        }
        
        else if ( message.equals("failed")){ 
            status=NONCONVERGENCE;
            this.message="The calculation failed.\n"+
                         "For more info, select Iterations tab.";
        }

        else if ( message.equals("no electrons")){ 
                status=NO_RESULT;
                this.message="There must be at least one electron.";
        }

    };
    
    /**
     * remessage is placed in the text: an iteration count for "did not converge", so "200" gives
     * "...to converge in 200 iterations.", or an orbital name such as "2p" for "charge zero".
     */
    public HFIOException(String message, String remessage){ 
         
        if ( message.equals("did not converge")){
            status=NONCONVERGENCE;
            this.message="The calculation failed to converge in "+ remessage +" iterations.\n"+
                         "For more info, select Iterations tab.";    
        }
        
        if ( message.equals("charge zero")){
            status=NO_RESULT;
            this.message="Calculation failed: effective nuclear charge zero for "+remessage+" orbital.";    
        }
        
    };
    
    /**
     * Returns the translated text rather than the key, because the key is never passed to the
     * superclass constructor.
     */
    public String getMessage(){
        return message;
    }
    
    public int getStatus(){
        return status;
    }
}
