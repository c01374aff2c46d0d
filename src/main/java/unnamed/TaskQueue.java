/*
 * Limits how many ApiRequest tasks run at once. enqueue starts a task right away while fewer than
 * maxConcurrent are running, and otherwise puts it in pending. clear empties both lists, and can
 * cancel the running tasks first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 任务队列
 */
final class TaskQueue {
	// 执行中队列大小
	int maxConcurrent = 1;

	// 执行队列
	ArrayList running;

	// 等待队列
	ArrayList pending;

	public TaskQueue(int concurrentCount) {
		maxConcurrent = concurrentCount;
		running 	= new ArrayList(maxConcurrent);
		pending 	= new ArrayList(10);
	}

	public final void clear(boolean cancelThread) {
		if (cancelThread) {				// 中断已执行的任务清单
			for (Iterator iterator = running.iterator(); iterator.hasNext();) {
				ApiRequest task = (ApiRequest) iterator.next();
				// Passing true lets cancel interrupt a task that is in the middle of its work.
				task.cancel(true);
			}
		}
		running.clear();				// 清空执行的任务队列
		pending.clear();				// 清空任务等待队列
	}

	/**
	 * 将任务提交到任务队列
	 * @return  是否立即执行，如果执行中的任务队列未满，则将当前任务添加到执行队列，并执行该任务;
	 * 			如果执行中的任务队列已满，则将当前任务添加到等待队列。
	 */
	@SuppressWarnings("unchecked")
	public final boolean enqueue(ApiRequest task) {
		boolean forced;

		// The task learns its queue before it can start.
		task.setQueue(this);

		if (running.size() < maxConcurrent) {
			running.add(task);
			task.execute(new Void[0]);
			forced = true;
		} else {
			pending.add(task);
			forced = false;
		}

		return forced;
	}
}
