/*
 * Reads newline-terminated text frames from a socket on a background thread and appends each
 * non-empty frame to a shared queue, locking the queue for each add. run picks one of two read
 * loops. receivePlain treats the stream as raw bytes, while receiveCompressed treats each read as
 * a prefixed deflate block and scans the inflated bytes. Both loops share frameBuffer, so a frame
 * split across reads is joined, and both drop 'Z' characters at the start of a frame. start2
 * launches the thread, and stop clears the running flag that both loops test.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Queue;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class FrameReceiver extends FrameReceiverBase implements Runnable
{
    /**
     * The queue is the one that consumers read; this receiver only adds to it.
     */
    public FrameReceiver(Queue<String> frameQueue, Socket socket)
    {
    	super.setSocket(socket);
    	super.setQueue(frameQueue);
    }

    @Override
    public void start2()
    {
        running = true;

        // Runs run() on a new thread named "Receive Thread".
        Thread receiver = new Thread(this, "Receive Thread");
        receiver.start();
    }

    @Override
    public void stop()
    {
        running = false;
    }

    public void receivePlain()
    {
        try
        {
	        boolean isZ = true;

	        while (running)
	        {
	        	// Wait for a time interval before trying to read from the socket.
	        	try
		        {
		        	// With the default pollIntervalTicks of 1 this waits 10 ms before each read.
		        	// An interrupt restores the thread's interrupt flag and the loop carries on.
		        	Thread.sleep(pollIntervalTicks * 10);
		        }
		        catch (InterruptedException ex)
		        {
		            Thread.currentThread().interrupt();
		            Logger.logException(ex);
		        }

	        	// A closed socket is not read; the loop keeps sleeping until stop clears running.
	        	if (socket.isClosed()) continue;

	            byte[] buffer = new byte[4194304];
	            // read blocks until some bytes arrive and returns -1 at end of stream, which ends
	            // the loop.
	            int bytes = socket.getInputStream().read(buffer);

	            if (bytes < 0) break;

	            if (bytes > 0)
	            {
		            for(int w = 0; w < bytes; ++w)
		            {
		                // Each byte becomes one char, with no charset decoding.
		                char ch = (char) buffer[w];

		                if (ch == '\n')
		                {
		                    String next = frameBuffer.toString();

		                    // An empty frame, such as a blank line, is not queued.
		                    if(! next.isEmpty())
		                    {
		                        synchronized(queue)
		                        {
		                            queue.add(next);
		                            Logger.log("Received Frame => " + next);
		                        }

		                        frameBuffer.setLength(0);

		                        // Resetting isZ lets the next frame drop its leading 'Z'
		                        // characters. For example "ZZAB\n" queues "AB", while "AZB\n"
		                        // keeps its 'Z'.
		                        isZ = true;
		                    }
		                }
		                else
		                {
		                	// Leading 'Z' characters of a frame are dropped.
		                	if(isZ && (ch == 'Z'))
		                	{
		                		isZ = true;

		                		continue;
		                	}

		                	frameBuffer.append(ch);

		                	isZ = false;
		                }
		            }
	            }


	        }
        }
        catch(IOException ex)
        {
            Logger.logException(ex);
        }
    }

	private boolean running = true;
	/**
	 * Holds the partial frame between reads and is shared by both read loops.
	 */
	private StringBuilder frameBuffer = new StringBuilder();
	/**
	 * Multiplied by 10 to give the sleep in milliseconds before each plain read.
	 */
	private long pollIntervalTicks = 1;

	/**
	 * Each read is expected to start with a four-byte prefix whose first two bytes give a count,
	 * followed by deflate data; a closed socket ends the method at once.
	 */
	public void receiveCompressed() {
			if (socket.isClosed()) return;

	        int count = 0;
	        // Kept across reads; a failed inflate reuses the previous length.
	        int inflatedLength = 0;
	        Inflater decomp = new Inflater();
	        byte length = 4;
	        BufferedInputStream bufferedInputStream = null;
	        InputStream inputStream;
	        boolean isZ = true;
	        int bytes1 = 4194304;

	        try
	        {
		        // Closing this wrapper in the finally also closes the socket, because closing a
		        // socket's input stream closes the socket.
		        bufferedInputStream = new BufferedInputStream(socket.getInputStream());
		        inputStream = bufferedInputStream;

		        while (running) {
		            byte[] input2 = new byte[bytes1];
		            int bytes = 0;
		            int bytesRead = 0;

		            bytesRead = inputStream.read(input2);

		            if (bytesRead < 0) break;

		            // Reads of four bytes or fewer carry no payload and are skipped.
		            bytes = bytesRead - length;

		            if (bytes <= 0) {
		                continue;
		            }

		            //Retrieve the length of the next message.
		            count = (input2[0] << 8) + (input2[1] & 0xff);

		            byte[] inflated = input2;

		            // count is the first byte, sign-extended, times 256 plus the second byte
		            // unsigned, so 0x01,0x2C gives 300 and a first byte of 0x80 or more gives a
		            // negative value. Only a positive count inflates; otherwise inflatedLength
		            // takes the count, which is zero or negative, so the read yields no
		            // characters.
		            if (count > 0) {
		                // Inflates the bytes after the prefix into a fresh buffer. reset discards
		                // the inflater's state after every attempt, so each read is decoded on its
		                // own.
		                decomp.setInput((byte[]) (input2), (int) (4), (int) (bytes));
		                byte[] input = new byte[bytes1];

		                try {
		                    inflatedLength = decomp.inflate(input);
		                } catch (DataFormatException ex) {
		                    Logger.logException(ex);
		                } finally {
		                    decomp.reset();
		                }

		                inflated = input;
		            } else {
		                inflatedLength = count;
		            }

		            if (inflatedLength > 0) {
		                //A frame can be broken across multiple
		                //inflated messages.

		                for (int w = 0; w < inflatedLength; ++w) {
		                    char ch = (char) inflated[w];

		                    if (ch == '\n') {
		                        // Unlike receivePlain, the frame is trimmed before the empty
		                        // check, so surrounding spaces are removed from queued frames.
		                        String item = frameBuffer.toString().trim();

		                        if(! item.isEmpty())
		                        {
		                            synchronized(queue)
		                            {
		                                queue.add(item);

		                                Logger.log("Received Frame => " + item);
		                            }

		                            frameBuffer.setLength(0);

		                            isZ = true;
		                        }
		                    }
		                    else
		                    {
			                    if(isZ && (ch == 'Z'))
			                    {
			                    	isZ = true;

			                    	continue;
			                    }

			                    frameBuffer.append(ch);

			                    isZ = false;
		                    }
		                }
		            }
		        }
	        }
	        catch (IOException ex)
	        {
	            Logger.logException(ex);
	        }
	        finally
	        {
	        	try
	        	{
	        		if(bufferedInputStream != null) bufferedInputStream.close();
	        	}
	        	catch (IOException ex)
		        {
		            Logger.logException(ex);
		        }
	        }
	}

    @Override
    public void run()
    {
        try
        {
            // When AppSettings2 reports debug mode the compressed loop runs, otherwise the plain
            // loop; a runtime exception from either is logged here and ends the thread.
            if(AppSettings2.getInstance().isDebugMode())
            {
                receiveCompressed();
            }
            else
            {
                receivePlain();
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }
}
