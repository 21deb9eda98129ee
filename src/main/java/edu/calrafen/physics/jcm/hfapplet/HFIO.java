package edu.calrafen.physics.jcm.hfapplet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.net.Socket;

import javax.swing.JTextArea;

/**
 * One server session per socket. Each request writes lines in a fixed order, then blocks reading
 * until expected marker lines arrive, so calls must stay in step with the server's dialogue.
 */
public class HFIO {
    
    // connects to and disconnects from server and 
    // does all the Reads and Writes

	Socket socket=null;
	PrintWriter out=null;
	BufferedReader in=null;
	StreamTokenizer st;

	boolean debug=false;
	
    int orbitalCount;
    public double wfArray[][];
    public double estimatesArray[][];
    public double expectationArray[][];
    public String nlArray[];
    public JTextArea outputText;
    public JTextArea iterationsText;
    public JTextArea ouf=null;
    double energies[];
    double slaterValues[];
    double rkValue;
    double soValues[];
    public int iterationCount;
		
	static final int PORT	=	9096;
	
    public String connect(String server) throws IOException {
        	  	    
  	    socket= new Socket(server, PORT);
  	    // Autoflush sends each line before the code blocks on a read.
  	    out= new PrintWriter(socket.getOutputStream(),true);
  	    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
  	    // The tokenizer and readln draw from the same reader. How many readln calls come between
  	    // tokens depends on the server's line layout.
  	    st=new StreamTokenizer(in);

  	    return "Connected to "+socket.getInetAddress().getHostName()+":"+socket.getPort();
    }	  

	/**
	 * EXIT is sent only while an output stream exists, before anything is closed.
	 */
	void disconnect() throws java.io.IOException{
    	if (out!=null) exit();
		if (socket != null) socket.close();	
		if (out != null) out.close();	
		if (in  != null) in.close();	
	}

	public void endCalculation(){
		writeln("RESTART");
	}
	
	public void exit(){
		writeln("EXIT");
	}
	
	private void writeln(String line){
		if (debug) System.out.println("Input:  "+line);
		out.println(line);
	}
	
	private String readln() throws java.io.IOException{
		String line;
		line=in.readLine();
		if (line==null) throw new java.io.EOFException("connection closed by the server");
		if (debug) System.out.println("Output: "+line);
		return line;
	}
	
	private void nextToken() throws java.io.IOException{
	    if (st.nextToken()==StreamTokenizer.TT_EOF) throw new java.io.EOFException("connection closed by the server");
        if (debug==true) System.out.println(st.toString());
	}
	
    public void requestData(
    String elemAbbr,
    int atomicNumber,
    ElectronConfiguration configuration,
    boolean reuse,
    boolean strong,
    double acc
    ) throws IOException, HFIOException{
    
     String line;
     String readIn;
     int i;

    // an empty configuration is not sent to the server
    if (configuration.size()==0) throw new HFIOException("no electrons");

    	// element abbreviation (e.g. He, Pr, U, ...), term and atomic number
        writeln(elemAbbr+","+configuration.getTerm().toString()+","+atomicNumber);

        // reuse the ouf data of the previous calculation?
        writeln((reuse)?"Y":"N");

        // The next lines send the electron configuration.  
        writeln(configuration.closedSubshellString());
    	writeln(configuration.openShellString());

        // All the wave functions should be calculated
    	writeln("ALL");

        // The server reads these answers by position. Adding or removing a line shifts every later
        // answer.
        writeln("N");

        // accuracy of the calculation
        out.println(acc);

    	// Tells HF to read no more input at this stage
    	writeln("END");
    	// Reads output until " ORBITALS" is reached
    
    outputText=new JTextArea();
    while (!(line=readln()).equals(" ORBITALS")) outputText.append(line+"\n");
    
    // read number of orbitals
    nextToken();
    // The count arrives as a double, so it is rounded.
    orbitalCount=(int)Math.round(st.nval);

    // read orbitals
    nlArray=new String[orbitalCount];
    for (i=0;i<orbitalCount;++i){
        nlArray[i]=readOrbital(st);
     }

    while (!(line=readln()).equals(" INPUT DATA")) outputText.append(line+"\n");
        
    // skip the header line
    readln();
    
    // read starting estimates
	// These are the arrays of  N, RAD, and WF values taken as starting estimates
	// for the iterations calculated by HF
    estimatesArray=new double[3][orbitalCount];
    // Each line holds an orbital, N, an ignored number, RAD and WF.
    for (i=0;i<orbitalCount;++i) {
        readOrbital(st);
        nextToken();estimatesArray[0][i] = st.nval;  // N
        nextToken();                                      
        nextToken();estimatesArray[1][i] = st.nval;  // RAD
        nextToken();estimatesArray[2][i] = st.nval;  // WF
    }

    // Catch " UNSUPPORTED CONFIGURATION" or " AMBIGUOUS TERM"
    if ( (line=readln()).equals(" AMBIGUOUS TERM")) throw new HFIOException("ambiguous term");

    if ( line.equals(" UNSUPPORTED CONFIGURATION")) throw new HFIOException("unsupported configuration");
 
    // Sends the previous run's ouf text, ended by ENDOUF. ouf is replaced later by this run's
    // data.
    if (reuse==true){
        String oufLines[]=ouf.getText().split("\n");
        for (i=0;i<oufLines.length;++i) writeln(oufLines[i]);
        writeln("ENDOUF");     
    }

    // Also positional. The iteration line below reads, for example, "200 true".
    writeln("N");
    writeln("N");

    // Number of iterations, strong flag
    writeln("200 "+strong);
              
    writeln("Y");
    writeln("Y");
    writeln("Y");
    writeln("Y");
    writeln("END");
      
    // Reads the output up to the first iteration
    while (!(readIn=readln()).equals("ITERATION NUMBER  1")){
        outputText.append(readIn+"\n");
        if ( (readIn).equals(" UNSUPPORTED CONFIGURATION")) throw new HFIOException("unsupported configuration");
        // The orbital named after this message is read from the token stream.
        if ( (readIn).equals(" Effective nuclear charge zero for")) throw new HFIOException("charge zero",readOrbital(st));
    }
    iterationsText=new JTextArea();
    iterationsText.append(readIn+"\n");

    // The following loop collects the iterations output until the plot data begins.
    while (!(line=readln()).equals("BEGIN PLOT DATA")) {
        iterationsText.append(line+"\n");
        // Reaching this line before the plot data ends the run as NONCONVERGENCE, and the next
        // number is reported as the iteration count.
        if (line.equals(" SCF ITERATIONS HAVE CONVERGED TO THE ABOVE ACCURACY")){
            nextToken();iterationCount=toInt(st.nval);
            throw new HFIOException("did not converge",String.valueOf(iterationCount));
        }
    }
    
    // Begin the plot data from the wave functions
    nextToken();
    int plotDataCount=toInt(st.nval); // plot data count
    // Discards the token that follows the count.
    nextToken();
    
    // the rows of f are where the data for each orbital is placed
    // the columns are R
    wfArray=new double[orbitalCount+1][plotDataCount]; // plus 1 is for radius
    
    // eat the next N lines for the # NL BTr values
    for (i=0;i<orbitalCount;++i)  readOrbital(st); 
          
    // Each record supplies orbitalCount+1 numbers, stored as wfArray[position][record]. For
    // example, 3 orbitals and 400 records give a 4×400 array.
    for (i=0;i<plotDataCount;++i){
       for(int j=0;j<orbitalCount+1;++j){
          // skip extra tokens
          do { nextToken(); } while (st.ttype!=StreamTokenizer.TT_NUMBER);
          wfArray[j][i]=st.nval;
        }
    
    }

    // find the start of the OUF data
    while (!(readIn=readln()).equals(" BEGIN OUF DATA"));
    
    // read in the OUF data
    ouf=new JTextArea();    

    while (!(readIn=readln()).equals(" END OUF DATA")) 
        ouf.append(readIn+"\n");
        
    // find the beginning of the energy data
    while ((readIn=readln()).equals("BEGIN ENERGY VALUES")!=true){
        // This is thrown after ouf has already been replaced by this run's data.
        if (readIn.equals(" END OF CASE")) throw new HFIOException("failed");
    }
    
    // Rows 0–3 come from the position expectations and rows 4–6 from the energy section. Row 0 is
    // what the applet passes to the plot.
    expectationArray=new double[7][orbitalCount];
        
    // read in these values
       
    for (i=0;i<orbitalCount;++i){
        readOrbital(st);nextToken();
        // The first value is halved. The last three numbers of each line are discarded.
        expectationArray[4][i]=st.nval/2.;nextToken();
        expectationArray[5][i]=st.nval;nextToken();
        expectationArray[6][i]=st.nval;nextToken();
        nextToken();nextToken();
    }

    while ((readIn=readln()).equals("BEGIN POSITION EXPECTATIONS")!=true);
    for (i=0;i<orbitalCount;++i){
        readOrbital(st);
        // The first number after the orbital is skipped. The rest are stored in row order 2, 1, 0,
        // 3.
        nextToken();nextToken();expectationArray[2][i]=st.nval;
        nextToken();expectationArray[1][i]=st.nval;
        nextToken();expectationArray[0][i]=st.nval;
        nextToken();expectationArray[3][i]=st.nval;
    }
    
    while ((readIn=readln()).equals("TOTAL ENERGY (a.u.)")!=true);
    energies=new double[4];
    // These line counts are tied to the server's output layout.
    readln();
    nextToken();energies[0]=st.nval;

    readln();
    readln();
    readln();
    readln();
    readln();
    nextToken();energies[1]=st.nval;    
    readln();
    nextToken();energies[2]=st.nval;    
    readln();
    nextToken();energies[3]=st.nval;
    readln();
  
    
    // Remaining lines go to outputText. The call blocks until END arrives.
    while ((readIn=readln()).equals("END")!=true) {
        outputText.append(readIn+"\n");
    }
    
}    

    /**
     * Command 1. rkValue holds a result only after a successful call. The server's not-found line
     * becomes an IOException.
     */
    public void getRKIntegral(String input) throws java.io.IOException{

        String line;

		writeln("1");
		writeln(input);
		writeln("END");

		// skip the server output up to the result
        while ((line=readln()).equals("VALUE OF")!=true){
			if (line.equals("NOT FOUND IN ELECTRON LIST")) throw new java.io.IOException();
		}
	    readln();
		nextToken();
     	rkValue=st.nval;
       
    }
    
    /**
     * Command 2. It reads two values, each from the line after a skipped one.
     */
    public void getSlaterIntegral(String input) throws java.io.IOException{
    
        String line;

		writeln("2");
		writeln(input);
		writeln("END");

		// skip the server output up to the result
		while ((line=readln()).equals("INTEGRAL")!=true){
			if (line.equals("NOT FOUND IN ELECTRON LIST")) throw new java.io.IOException();
		}
		readln();
		nextToken(); slaterValues=new double[2]; slaterValues[0]=st.nval;
		readln();
		nextToken(); slaterValues[1]=st.nval;
		

    }
    
    /**
     * Command 4. It reads two values, like the Slater integral.
     */
    public void getSOParameter(String input) throws java.io.IOException{
    
        String line;
       
        writeln("4");
        writeln(input);
        writeln("END");

        // skip the server output up to the result
        while ((line=readln()).equals("SPIN-ORBIT PARAMETER FOR")!=true){
            if (line.equals("NOT FOUND IN ELECTRON LIST")) throw new java.io.IOException();
        }
        readln();
        nextToken();soValues=new double[2];soValues[0]=st.nval;
        readln();
        nextToken();soValues[1]=st.nval;    

    }
    
    /**
     * f must be st, because nextToken advances st while the loops test f. For example, the input
     * "2p" yields the number 2 and the word "p", giving "2p".
     */
    protected String readOrbital(StreamTokenizer f) throws java.io.IOException{
		// Reads the next number and the next word and returns their concatenation
		// (orbital notation such as "2p")
            String orbital;
            
            
                do { nextToken(); } while (f.ttype!=StreamTokenizer.TT_NUMBER); 
                orbital=String.valueOf(toInt(f.nval));
                do { nextToken(); } while (f.ttype!=StreamTokenizer.TT_WORD);
                orbital+=f.sval;
            return orbital;
			
    }

    /**
     * Truncates toward zero: 2.9 gives 2 and -1.5 gives -1.
     */
    protected int toInt(double nval){
        return (int) nval;
    }
}
