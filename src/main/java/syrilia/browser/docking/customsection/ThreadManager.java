/*
 * Lazily builds three shared executors (a fixed pool of three threads, an unbounded cached pool
 * and a scheduled pool with three core threads) plus a completion service over the fixed pool, and
 * routes static submit and schedule calls to them. Every getter creates its executor on first use
 * with a double-checked test under one shared lock, so whichever method runs first builds the pool
 * it needs. shutdown stops all three pools and clears every field, so the next add or schedule
 * call builds fresh ones. main only shows three demo tasks being scheduled.
 */
package syrilia.browser.docking.customsection;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

/**
 * 线程池管理
 *
 */
public final class ThreadManager {       
    
    /**
     * Single monitor that guards the creation of all four lazily built executors and the
     * completion service.
     */
    private static final transient Object OBJECT_LOCK = new Object();
    
    /**
     * Thread count for both the fixed pool and the scheduled pool's core size.
     */
    private static final byte FIXED_THREAD_COUNT = 3;
    
    private static ExecutorService FIXED_THREAD_POOL = null;
    
    private static ExecutorService CACHED_THREAD_POOL = null;
    
    private static ScheduledThreadPoolExecutor SCHEDULED_THREAD_POOL = null;
    
    /**
     * Raw type; it wraps the fixed pool, so tasks sent through it compete with addTask2Fixed tasks
     * for the same three threads.
     */
    private static ExecutorCompletionService  COMPLETION_SERVICE;
    
    /**
     * 将任务添加到定时任务线程池
     * @param task
     * @param delay
     * @param unit
     * @return 
     */
    public static final <T> ScheduledFuture<T> addTask2Scheduled(final Callable<T> task, final long delay, final TimeUnit unit){
        // Runs the Callable once after the delay; the first call to any scheduling method creates
        // the scheduled pool.
        return getScheduledService().schedule(task, delay, unit);
    }               
    
    /** 
     * 在 initialDelay 之后第一次执行该任务，随后在其中一次执行完成与下一次执行
     * 开始之间都存在给定的延迟。如果任务的任一执行遇到异常，就会取消后续执行。
     * 否则，只能通过执行程序的取消或终止方法来终止该任务。 
     * @param task      定时任务
     * @param initialDelay  给定的初始延迟
     * @param delay         前一次执行终止和下一次执行开始之间的延迟
     * @param timeUnit      参数initialDelay和delay的时间单位
     */
    public static final ScheduledFuture<?> scheduleWithFixedDelay(final Runnable task, 
                                    final long initialDelay, final long delay, final TimeUnit timeUnit){
        return getScheduledService().scheduleWithFixedDelay(task, initialDelay, delay, timeUnit);
    }
    
    /**
     * 在 initialDelay 之后开始执行，接下来在 initialDelay + period 后执行，接下来在 
     * initialDelay + 2 * period 后执行，依此类推。如果任务的任一执行遇到异常，就会取消后续执行。
     * 否则，只能通过执行程序的取消或终止方法来终止该任务。如果该任务的任一执行要花费比其周期长的时间，
     * 则将推迟后续执行，但不会同时执行。
     * @param task
     * @param initialDelay
     * @param period
     * @param TimeUnit
     */
    public static final void scheduleAtFixedRate(final Runnable task, 
            final long initialDelay, final long period, final TimeUnit TimeUnit){
        // The returned ScheduledFuture is dropped, so unlike scheduleWithFixedDelay the caller
        // gets no handle to cancel this task.
        getScheduledService().scheduleAtFixedRate(task, initialDelay, period, TimeUnit);
    }
    
    /**
     * 移除定时调度任务。 
     * @param task 定时调度任务
     * @return 该方法使任务无法运行时（或已取消），则返回 true
     */
    public static final boolean removeTaskFromSchedule(final Runnable task){
        return getScheduledService().remove(task);
    }
    
    /**
     * 用于初始化定时线程池
     * @return 
     */
    private static final ScheduledThreadPoolExecutor getScheduledService(){
        // The outer test skips locking once the pool exists; the inner test stops a thread that
        // waited on the lock from building a second pool over the first.
        if(SCHEDULED_THREAD_POOL == null){
            synchronized(OBJECT_LOCK){
                if(SCHEDULED_THREAD_POOL == null)
                    SCHEDULED_THREAD_POOL = 
                            (ScheduledThreadPoolExecutor)Executors.newScheduledThreadPool(FIXED_THREAD_COUNT);
            }
        }
        return SCHEDULED_THREAD_POOL;
    }
    
    /**
     * 获取任务完成服务
     * @param <T>
     * @return 
     */
    public static final <T> ExecutorCompletionService<T> getCompletion4Fixed(){
        return getCompletionService();
    }
    
    /**
     * One instance is shared whatever T is, so every caller polls the same completion queue and
     * can receive results of tasks that other callers submitted.
     */
    private static final <T> ExecutorCompletionService<T> getCompletionService() {
        if(COMPLETION_SERVICE == null){
            synchronized(OBJECT_LOCK){
                if(COMPLETION_SERVICE == null)
                    COMPLETION_SERVICE = new ExecutorCompletionService<>(getFixedPool());
            }
        }
        return COMPLETION_SERVICE;
    }

    /**
     * 向现有线程池添加任务并获得执行结果
     * @param <T>
     * @param task  被执行的任务
     * @return 
     */
    public static final <T> Future<T> addTask2Fixed(final Callable<T> task){
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor, and it
        // is needed for purge.
        final ThreadPoolExecutor ptp = (ThreadPoolExecutor) getFixedPool();
        ptp.purge(); //清除Cancel掉的任务
        return ptp.submit(task);
    }
    
    /**
     * 向现有线程池添加任务并获得执行结果
     * @param <T>
     * @param task  被执行的任务
     * @param result    执行结果
     * @return 
     */
    public static final <T> Future<T> addTask2Fixed(final Runnable task, final T result){
        final ThreadPoolExecutor ptp = (ThreadPoolExecutor) getFixedPool();
        ptp.purge();
        return ptp.submit(task, result);
    }
    
    /**
     * 初始化最大预定线程池
     * @return 
     */
    private static final ExecutorService getFixedPool(){
        if(FIXED_THREAD_POOL == null){
            synchronized(OBJECT_LOCK){
                if(FIXED_THREAD_POOL == null)
                    FIXED_THREAD_POOL = Executors.newFixedThreadPool(FIXED_THREAD_COUNT);
            }
        }
        return FIXED_THREAD_POOL;
    }
        
    /**
     * 添加任务到无限线程池
     * @param <T> 
     * @param task  待执行的任务
     * @return 
     */
    public static final <T> Future<T> addTask2Cached(final Callable<T> task){
        // The cached pool reuses an idle thread when one exists and otherwise starts a new one, so
        // there is no bound on concurrent tasks.
        return getCachedPool().submit(task);
    }
    
    /**
     * 添加任务到无限线程池
     * @param <T> 
     * @param task  待执行的任务
     * @param result    待执行的任务结果
     * @return 
     */
    public static final <T> Future<T> addTask2Cached(final Runnable task, final T result){
        return getCachedPool().submit(task, result);
    }
    
    /**
     * 初始化无限大线程池
     * @return 
     */
    private static final ExecutorService getCachedPool(){
        if(CACHED_THREAD_POOL == null){
            synchronized(OBJECT_LOCK){
                if(CACHED_THREAD_POOL == null)
                    CACHED_THREAD_POOL = Executors.newCachedThreadPool();
            }
        }
        return CACHED_THREAD_POOL;
    }
    
    /**
     * 关闭所有线程池
     */
    public static final void shutdown(){      
        // Shutdown lets queued and running tasks finish but rejects new ones; if a pool was never
        // used, its getter first creates it and it is then shut down.
        getFixedPool().shutdown();
        getCachedPool().shutdown();
        getScheduledService().shutdown();
        
        // Clearing the fields makes the next call build new pools; COMPLETION_SERVICE is cleared
        // too because it wraps the old fixed pool.
        FIXED_THREAD_POOL = null;
        CACHED_THREAD_POOL = null;
        SCHEDULED_THREAD_POOL = null;
        COMPLETION_SERVICE = null;
    }
    
    /**
     * Demo task; SwingWorker implements Runnable, which is why it can be passed to
     * scheduleWithFixedDelay.
     */
    private static class Task extends SwingWorker<String, String>{
        private String name = "";
    
        private Task(String name) {
            this.name = name;
        }       
        
        @Override
        protected String doInBackground() throws Exception {
            // Prints its name, holds its pool thread for three seconds, then returns "Done".
            System.out.println(name);Thread.sleep(3000);return "Done";
        }
    }
    
    /**
     * 示例：以固定延迟定时执行三个任务
     */
    public static void main(String[] args) {
        // With zero initial delay each task starts at once on one of the three scheduled threads,
        // and the two-second delay is counted from the end of each run.
        scheduleWithFixedDelay(new Task("First"), 0, 2, TimeUnit.SECONDS);
        scheduleWithFixedDelay(new Task("Second"), 0, 2, TimeUnit.SECONDS);
        scheduleWithFixedDelay(new Task("Third"), 0, 2, TimeUnit.SECONDS);
    }
}
