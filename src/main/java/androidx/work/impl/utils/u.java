/*
 * Runs submitted tasks one at a time, in order, on the backing Executor b. execute queues each
 * task wrapped in a; after a wrapped task finishes or throws, its finally block polls the next one
 * under lock d. c is the wrapper last handed out and becomes null once the queue is empty.
 */
package androidx.work.impl.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/*
 * 按顺序串行执行任务的Executor实现类
 * */
public class u implements androidx.work.impl.utils.taskexecutor.SerialExecutor {
    //线程池
    public final Executor b;
    //队列
    public final ArrayDeque<a> a;
    //单个任务(信号)
    public Runnable c;
    //锁
    public final Object d;

    //构造入参线程池
    public u(Executor executor2) {
        this.b = executor2;
        this.a = new ArrayDeque<>();
        this.d = new Object();
    }

    /*
     * 将任务包装后加入队列, 当前没有任务运行时开始执行
     * */
    @Override
    public void execute(final Runnable command) {
        synchronized (this.d) {
            this.a.add(new a(this, command));
            // Only start a chain when idle; otherwise the running wrapper picks this task up when
            // it finishes.
            if (this.c == null) {
                a();
            }
        }
    }

    @Override
    public boolean hasPendingTasks() {
        synchronized (this.d) {
            // The running task has already been polled, so only waiting tasks count.
            return !this.a.isEmpty();
        }
    }

    public static class a implements Runnable {
        //runnable signal
        public final Runnable b;
        //线程executor类
        public final u a;

        public a(u serialExecutor, Runnable runnable) {
            this.a = serialExecutor;
            this.b = runnable;
        }


        @Override
        public void run() {
            try {
                //run方法的调用, thread run方法运作
                this.b.run();
            } finally {
                synchronized (a.d) {
                    //继续下一个
                    a.a();
                }
            }
        }
    }

    public void a() {
        Runnable runnable = this.c = this.a.poll();
        if (runnable != null) {
            //线程池运行方法
            this.b.execute(runnable);
        }
    }
}
