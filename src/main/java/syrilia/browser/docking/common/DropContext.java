/*
 * Holds a drag source context and the dragged object for drop-side code to read; both start null,
 * and the setters store any value unchecked.
 */
package syrilia.browser.docking.common;

import java.awt.dnd.DragSourceContext;

/**
 * 拖动到别处时，保留拖动的信息。
 */
class DropContext  {
	private DragSourceContext context=null;
	private Object dragSource=null;
	public void setContext(DragSourceContext context) {
		this.context = context;
	}
	public void setDragSource(Object dragSource) {
		this.dragSource = dragSource;
	}
	
	public Object getDragSource() {
		return dragSource;
	}
	
	public DragSourceContext getContext() {
		return context;
	}
	
}
