/*
 * A Vector whose toString returns its name, so a JTree built from nested vectors shows that name
 * and not the element list.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.util.Vector;

/**
 * 带名字的 Vector，作为 JTree 的分类节点：子节点为其元素，显示为名字。
 */
public class NamedVector extends Vector<Object> {
	private static final long serialVersionUID = 1L;
	private final String name;

	public NamedVector(String name) {
		this.name = name;
	}

	public NamedVector(String name, Object[] elements) {
		this.name = name;
		for (Object o : elements) {
			add(o);
		}
	}

	@Override
	public synchronized String toString() {
		return name;
	}
}
