/*
 * Runnable that, when run, calls execute on its PollScheduler's task field.
 */
package unnamed;

class HostRunnable implements Runnable {

    final PollScheduler outer;

    HostRunnable(PollScheduler scheduler) {
        super();
        this.outer = scheduler;
    }

    public void run() {
        outer.task.execute();
    }
}
