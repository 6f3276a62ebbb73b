/*
 * Holds a single BackgroundTask reference, which is null until assigned; nothing here runs it.
 */
package unnamed;

/**
 * Holds the task HostRunnable runs each time it is posted.
 */
class PollScheduler {
    BackgroundTask task;
}
