// Stand-in for the platform's refresh tool: hands out subscriber (call) ids.
package support;

import java.util.concurrent.atomic.AtomicLong;

public class MMITool {

	private static final AtomicLong NEXT = new AtomicLong();

	public static long allocCallID() {
		return NEXT.incrementAndGet();
	}
}
