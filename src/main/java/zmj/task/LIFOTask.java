/*
 * Runs queued work newest-first. Each LIFOTask takes a sequence number from a static counter when
 * it is constructed, and compareTo puts higher numbers ahead. The PriorityBlockingQueue inside
 * LIFOThreadPoolProcessor therefore hands the most recently created waiting task to the next free
 * thread. Tasks wait in that queue only while all threads are busy.
 */
package zmj.task;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LIFOTask extends FutureTask<Object> implements Comparable<LIFOTask> {
    /**
     * Shared by all tasks; each new task takes the next value.
     */
    private static long counter = 0;
    private final long priority = counter++;

    public LIFOTask(Runnable runnable) {
        // The new Object() is the result that get() returns once the runnable finishes.
        super(runnable, new Object());
    }

    public long getPriority() {
        return this.priority;
    }

    // Newer tasks sort first
    @Override
    public int compareTo(LIFOTask another) {
        // Example: comparing task 5 with task 3 gives -1, so task 5 leaves the queue first.
        return this.priority > another.getPriority() ? -1 : 1;
    }

    /**
     * This is an inner class, so creating one needs an enclosing LIFOTask instance.
     */
    public class LIFOThreadPoolProcessor {
        private ThreadPoolExecutor executor;
        private BlockingQueue<Runnable> opsToRun = new PriorityBlockingQueue<>(64, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable task1, Runnable task2) {
                if ((task1 instanceof LIFOTask) && (task2 instanceof LIFOTask)) {
                    return ((LIFOTask) task1).compareTo((LIFOTask) task2);
                }
                // Runnables that are not LIFOTasks compare as equal, so their order relative to
                // other tasks is unspecified.
                return 0;
            }
        });

        public LIFOThreadPoolProcessor(int newMaxThreadNum) {
            // Core and maximum sizes are equal, so the pool is fixed. The PriorityBlockingQueue
            // grows past its initial capacity of 64, so submitted tasks queue rather than being
            // rejected.
            this.executor = new ThreadPoolExecutor(newMaxThreadNum, newMaxThreadNum, 0, TimeUnit.SECONDS, this.opsToRun);
        }

        public Future<?> submitTask(LIFOTask task) {
            // execute queues the LIFOTask itself, so the comparator can order it; submit would
            // wrap it in another FutureTask.
            this.executor.execute(task);
            return task;
        }

        public void clear() {
            // purge removes only cancelled Future tasks from the queue; running tasks and
            // uncancelled waiting tasks stay.
            this.executor.purge();
        }
    }
}
