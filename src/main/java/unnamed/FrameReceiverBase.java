/*
 * Holds the socket and frame queue that a receiver reads from and fills, and declares how
 * receivers are started and stopped.
 */
package unnamed;

import java.net.Socket;
import java.util.Queue;

public abstract class FrameReceiverBase
{
    public abstract void start2();
    public abstract void stop();

    public void setSocket(Socket socket)
    {
        this.socket = socket;
    }

    public void setQueue(Queue<String> queue)
    {
        this.queue = queue;
    }

    protected Socket socket;
    protected Queue<String> queue;
}
