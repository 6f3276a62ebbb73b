/*
 * Runs a render loop on a SurfaceHolder: each pass locks the canvas, draws the panel, then waits
 * on the holder until notified or for up to 1,000,000 ms, and posts the frame once the wait ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import net.pelnotix.android.ui.widgets.chart.core.SplitPanel;

public class ChartDrawThread extends Thread {

    /**
     * Cleared through setRunning(false), but the loop only checks it after the current wait
     * returns, so the holder has to be notified for the thread to stop promptly.
     */
    private boolean running = false;
    private SurfaceHolder holder;
    private SplitPanel panel;
    private Canvas canvas;

    public ChartDrawThread(SurfaceHolder holder1, SplitPanel panel1) {
        holder = holder1;
        panel = panel1;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            canvas = null;

            try {
                canvas = holder.lockCanvas(null);
                synchronized (holder) {
                    try {
                        panel.draw(canvas);
                        holder.wait(1000000L);
                    } catch (InterruptedException e) {
                        Logger.logException(e, e.getMessage());
                        // Restores the interrupt flag after logging.
                        Thread.currentThread().interrupt();
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

        }
    }


}
