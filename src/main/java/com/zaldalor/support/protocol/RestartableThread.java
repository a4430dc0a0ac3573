/*
 * Runs the subclass's execute() on one long-lived thread, then parks that thread on a private lock
 * until restart() is called again, so the same work can be re-run without creating a new thread.
 * The volatile running flag is the shared state between them: restart() sets it and notifies under
 * the lock, and run() clears it just before each execute().
 */
package com.zaldalor.support.protocol;

/**
 * 可重启的线程.
 * 1.其中抽象方法{@link #execute()}是需要在子类中实现的业务功能
 * 2.线程的启动可以在其他类中使用{@link #restart()}方法
 * 3.执行完{@link #execute()}方法后线程阻塞等待,直到再次调用{@link #restart()}
 *
 */
public abstract class RestartableThread extends Thread {
    private static final String TAG = "{RestartableThread}";
    private volatile boolean running = true;
    private byte[] lock = new byte[1];

    @Override
    public void run() {
        // The loop has no exit, so run() never returns once started.
        while (true) {
            if (running) {
                // The flag is cleared before execute(), so a restart() that arrives while
                // execute() is still running sets it again, and execute() reruns at once without
                // blocking.
                running = false;
                execute();
            } else {
                synchronized (lock) {
                    try {
                        System.out.println(TAG + "----2.线程" + getName() + "阻塞----");
                        // The wait is re-checked in a loop, so a wakeup that did not come from
                        // restart() parks the thread again.
                        while (!running) {
                            lock.wait();
                        }
                        System.out.println(TAG + "----4.线程" + getName() + "被唤醒----");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Before the first start the thread is not alive, so the first call starts it, and because
     * running begins true that start runs execute() once.
     */
    public final void restart() {
        if (isAlive()) {
            synchronized (lock) {
                running = true;
                lock.notify();
            }
        } else {
            System.out.println(TAG + "----1.线程" + getName() + "第一次启动----");
            start();
        }
    }

    public final void shutdown() {
        running = false;
    }

    /**
     * 线程应执行的业务功能,需要在子类中实现
     */
    public abstract void execute();
}
