/*
 * Coordinates one run of startup tasks with CountDownLatches that each start at count one. The
 * stages run in this order: an optional prepare task, then the topic and background tasks, which
 * each wait for the prepare latch, then a final step that waits for both and opens the ALL latch.
 * Callers register stage tasks, then call excute, which opens the LOAD_BEFORE latch. It then opens
 * directly the latch of any stage with no task and submits the rest to a three-thread fixed pool.
 * addDependTask puts a callable on a cached pool, where it waits for the latch of a chosen stage
 * before running.
 */
package syrilia.browser.control.xml;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 任务管理类
 */
public class TaskManager {
	//通知tool hip开始预处理了
	private CountDownLatch prepare_lock = new CountDownLatch(1);
	
	//通知背景图片加载完成
	private CountDownLatch backgroun_lock = new CountDownLatch(1);
	
	//通知拓扑获取参数
	private CountDownLatch topicLock = new CountDownLatch(1);
	/**
	 * Opened first thing in excute, so tasks added with addDependTask for LOAD_BEFORE start as
	 * soon as excute runs.
	 */
	private CountDownLatch loadBeforeLock = new CountDownLatch(1);
	
	//所有前置任务完成的标志（当前置任务出现多个时使用）
	private CountDownLatch all_lock = new CountDownLatch(1);
	
	//线程池中线程的数量
	private final byte THREAD_NUM = 3;
	
	//启动线程池
	private final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(THREAD_NUM);
	
	//Dependent tasks wait in their own pool so they cannot occupy the fixed pool's threads
	private final ExecutorService WAIT_SERVICE = Executors.newCachedThreadPool();
	
	//似的tool tip预处理开始
	private Callable<?> prepareTask = null;
	//获取拓扑预处理开始
	private Callable<?> topicTask = null;
	//加载背景图片
	private Callable<?> backGroundTask = null;
	//所有前置任务都完成，开始解析XML
	private Callable<?> allTask = null;
	
	

	public TaskManager()
	{
		// A single countDown opens each latch, and later calls change nothing; nothing in the
		// class recreates the latches after construction.
		prepare_lock = new CountDownLatch(1);
		backgroun_lock = new CountDownLatch(1);
		topicLock = new CountDownLatch(1);
		loadBeforeLock = new CountDownLatch(1);
		all_lock = new CountDownLatch(1);
	}

	private final <V > void addTask(Callable<V> callable){
		
		// The Future is dropped, so the caller never sees a dependent task's result or exception.
		WAIT_SERVICE.submit(callable);
	}
	
	private final <V> Future<V>addPlainTask(Callable<V> callable){
		
		return EXECUTOR_SERVICE.submit(callable);
	}
	
	/**
	 * Stage tasks must be registered before this call: the fields are read once here, and a task
	 * added afterwards is never submitted. Up to four tasks go to the three-thread pool, so the
	 * final step can sit in the queue until one of the first three returns.
	 */
	public void excute(){
		this.loadBeforeLock.countDown();
		
		//如果没有此依赖任务，提前释放锁
		if(this.prepareTask == null)
			this.prepare_lock.countDown();
		else
			this.addPlainTask(prepareTask);
		
		// A stage with no task has its latch opened here; otherwise the final step and any
		// dependent tasks waiting on that latch would block forever.
		if(this.topicTask == null)
			this.getLock(TaskState.TOPICI).countDown();
		else
			this.addPlainTask(topicTask);
		
		if(this.backGroundTask == null)
			this.getLock(TaskState.BACKGROUND_PICTURE).countDown();
		else
			addPlainTask(backGroundTask);
		
		//等待全部任务结束
		this.addAllTask();
		// Submitted last; it only waits on the topic and background latches, then opens ALL.
		this.addPlainTask(this.allTask);
	}
		
	/**
	 * 获取TOOLTIP内容
	 * @param callable
	 */
	public final <V> void addPrepareTask(Callable<V> callable){
		
		//没有任务时直接返回
		if(callable == null)
			return;
			
		// The wrapper counts down prepare_lock once the wrapped task returns or throws.
		prepareTask = new CallableNoticWrapper<V>
		(callable, prepare_lock);
	}

	
	/**
	 * Passing null keeps whatever task was set before; a second non-null call replaces the earlier
	 * wrapper.
	 */
	public final <V> void addTopicTask(Callable<V> callable){
		
		if(callable == null)
			return;
			
		CountDownLatch lock = getLock(TaskState.TOPICI);
		
		//拓扑任务要等待tooltips预处理完成
		topicTask = new CallableNoticWrapper<V>(callable, lock, prepare_lock);
	}
	
	public final <V> void addBackGroundTask(Callable<V> callable){
		if(callable == null)
			return;
			
		CountDownLatch lock = getLock(TaskState.BACKGROUND_PICTURE);
		
		//由于加载图片要依赖tooltips的处理结果，因此，要先等待预处理完成
		backGroundTask = new CallableNoticWrapper<V>(callable, lock, prepare_lock);
	}
	
	private final <V> void addAllTask(){
		CountDownLatch lock = getLock(TaskState.ALL);
		
		final CountDownLatch lock1 = getLock(TaskState.TOPICI);
		final CountDownLatch lock2 = getLock(TaskState.BACKGROUND_PICTURE);
		
		// With a null callable the wrapper does no work of its own: it blocks on the background
		// latch and then the topic latch, counts down ALL in its finally block and returns null.
		allTask = new CallableNoticWrapper(null, lock, lock2, lock1);
	}
	
	/**
	 * May be called before or after excute; if the chosen latch is already open, await returns at
	 * once and the task runs straight away.
	 */
	public final <V> void addDependTask(final TaskState state, Callable<V> callable){
		
		//没有任务时直接返回
		if(callable == null)
			return;
		
		final CountDownLatch lock = getLock(state);
			
		// Waiting tasks run in a separate pool, so they never hold the threads of the fixed pool
		// that runs the tasks opening those latches.
		addTask(new CallableWaitWrapper<V>(callable, lock));
	}
	
	
	/**
	 * Maps each of the four states to its own latch; a null state makes the switch throw
	 * NullPointerException.
	 */
	private final CountDownLatch getLock(TaskState state){
		CountDownLatch latch = null;
		
		switch(state){
		
			case LOAD_BEFORE:
				latch = loadBeforeLock;
			break;
			
			case TOPICI:
				latch = topicLock;
			break;
			
			case BACKGROUND_PICTURE:
				latch = backgroun_lock;
			
			break;
		
			case ALL:
				latch = all_lock;
			break;
		}
		
		return latch;
	}
	
	private class MultiLock{
		
		CountDownLatch dependLock = null;
		
		CountDownLatch releaseLock = null;
		
		MultiLock(CountDownLatch dependLock, CountDownLatch releaseLock){
			
			this.dependLock = dependLock;
			this.releaseLock = releaseLock;
		}
		
	}
	
	//等待指定的锁释放后再执行任务
	private class CallableWaitWrapper<T> implements Callable<T>{

		private Callable<T> callable;
		
		private CountDownLatch lock;
		
		private Runnable runnable;
		
		private CallableWaitWrapper(Callable<T> callable, CountDownLatch lock){
			
			this.callable = callable;
			this.lock = lock;
		}
		
		private CallableWaitWrapper(Runnable runnable, CountDownLatch lock){
			this.runnable = runnable;
			this.lock = lock;
		}
		
		/**
		 * Blocks on the latch, or not at all if it is null, then runs the callable, or the
		 * runnable with a null result; an interrupt while waiting surfaces as InterruptedException
		 * and the work is skipped.
		 */
		@Override
		public T call() throws Exception {
			
			if(this.lock != null){
				this.lock.await();
			}
			
			if(this.callable != null)
				return this.callable.call();
			else if(this.runnable != null)
				this.runnable.run();
			
			return null;
		}
		
	}
	
	//自身任务等待其子任务处理完成（信号发自子任务）
	private class CallableNoticWrapper<T> implements Callable<T>{

		private Callable<T> callable;
		
		private Runnable runnable;
		
		private CountDownLatch realaseLock;
		
		private CountDownLatch[] dependLock;
		
		private CallableNoticWrapper(Callable<T> callable, CountDownLatch realaseLock, CountDownLatch ...dependLock){
			this.callable = callable;
			this.realaseLock = realaseLock;
			this.dependLock = dependLock;
		}
		
		private CallableNoticWrapper(Runnable runnable, CountDownLatch realaseLock){
			
			this.runnable = runnable;
			
			this.realaseLock = realaseLock;
		}
		
		@Override
		public T call() throws Exception {
			
			//等待全部依赖任务完成
			if(this.dependLock != null){
				
				// The latches are awaited in array order, but because the task needs all of them,
				// the order only changes which one it blocks on first.
				for(CountDownLatch latch : this.dependLock){
				
					latch.await();
				}
			}
			
			T rt = null;
			
			try {
				if(this.callable != null)
					rt = this.callable.call();
				else if(this.runnable != null)
					this.runnable.run();
			} finally {
				// The release latch is counted down even when the callable throws, so nothing waiting
				// on it stays blocked.
				if(this.realaseLock != null)
					this.realaseLock.countDown();
			}
			
			return rt;
		}
	}

	public enum TaskState{
		/**
		 * LOAD_BEFORE opens when excute starts; TOPICI and BACKGROUND_PICTURE open when their task
		 * ends, or at excute if none was added; ALL opens after both of those.
		 */
		LOAD_BEFORE, BACKGROUND_PICTURE, TOPICI, ALL
	}
}
