/*
 * Posts runnables to a Handler while keeping each one reachable through a doubly linked list owned
 * by the queue. wrap puts a Node holding the runnable right after a sentinel head and hands the
 * Handler a PostedRunnable that refers to the runnable and node only weakly. When the
 * PostedRunnable runs it unlinks its node and then runs the runnable. remove unlinks the matching
 * node and cancels its pending post. All link changes go through one lock shared by every node.
 */
package app.ui.scroll;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedRunnableQueue {

    /**
     * Sentinel node with a null runnable. New nodes go right after it, so the chain runs newest
     * first and keeps every pending runnable strongly reachable.
     */
    final Node head;
    /**
     * Passed to every node, so the whole list is guarded by this single lock.
     */
    private Lock lock;
    private final Handler.Callback callback = null;
    private final CallbackHandler handler;

    public DelayedRunnableQueue() {
        lock = new ReentrantLock();
        head = new Node(lock, null);
        handler = new CallbackHandler();
    }

    public final boolean post(Runnable runnable) {
        return handler.post(wrap(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delay) {
        return handler.postDelayed(wrap(runnable), delay);
    }

    /**
     * Matches by identity, newest first, and cancels one post per call. If the same runnable is
     * posted twice, one remove cancels only the later post. An unknown runnable changes nothing.
     */
    public final void remove(Runnable runnable) {
        PostedRunnable blockRunnable = head.unlinkRunnable(runnable);
        if (blockRunnable != null) {
            handler.removeCallbacks(blockRunnable);
        }
    }

    // Keeps the runnable strongly referenced in the list and posts a weakly referencing wrapper.
    private PostedRunnable wrap(final Runnable runnable) {
        if(runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        Node node = new Node(lock, runnable);
        head.insertAfter(node);
        return node.handle;
    }

    static class Node {
        final Runnable runnable;
        final PostedRunnable handle;

        Lock lock;
        Node next;
        Node prev;

        public Node(Lock lock, Runnable r) {
            runnable = r;
            this.lock = lock;
            // Built once per node. The weak references mean the Handler's queue alone does not
            // keep the runnable or node alive.
            handle = new PostedRunnable(new WeakReference<>(runnable), new WeakReference<>(Node.this));
        }

        public void insertAfter(Node newNode) {
            lock.lock();
            try {
                final Node node = next;
                if (node != null) {
                    node.prev = newNode;
                }
                newNode.next = node;
                next = newNode;
                newNode.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Joins the neighbours, then clears this node's links, so a second unlink finds both null
         * and changes nothing. The handle is returned so the caller can cancel its post.
         */
        public PostedRunnable unlink() {
            lock.lock();

            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }
                prev = next = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        /**
         * Calls unlink while already holding the lock, which works only because the shared lock is
         * a ReentrantLock.
         */
        public PostedRunnable unlinkRunnable(Runnable r) {
            lock.lock();
            try {
                Node node = next;
                while (node != null) {
                    if (node.runnable == r) {
                        return node.unlink();
                    }
                    node = node.next;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the queue must
     * be built on a thread with a Looper, and posts run on that thread.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef = null;

        CallbackHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();

            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    static class PostedRunnable implements Runnable {

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<Node> nodeRef;

        PostedRunnable(WeakReference<Runnable> runnableRef, WeakReference<Node> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // The node is unlinked before the runnable runs, so the list drops it even if the
            // runnable throws, and a remove of itself from inside finds nothing. If the runnable
            // has been collected, nothing runs.
            Runnable runnable = runnableRef.get();
            Node node = nodeRef.get();

            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
