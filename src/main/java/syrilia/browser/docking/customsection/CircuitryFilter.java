/*
 * Defines serializable predicates that decide whether a SectionBean passes. CompositeFilter folds
 * the answers of its child filters with AND or OR and stops early once the outcome is fixed.
 * SimpleFilter keeps a set of accepted items, which RecordNameFilter compares against a bean by
 * id.
 */
package syrilia.browser.docking.customsection;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public interface CircuitryFilter extends Serializable {
	public static final String NONE = "NONE";
	
	boolean isValid(SectionBean bean); // 给出的条件是否合法,即是否通过验证
	
	/**
	 * Combines child filters; a null or empty child array lets every bean pass.
	 */
	static class CompositeFilter implements CircuitryFilter {
		static enum CompositeType {
			ADD, // 逻辑与
			OR  // 逻辑或
		}
		
		private CompositeType compositeType = CompositeType.ADD;
		private CircuitryFilter[] filters = null;
		
		CompositeFilter(CompositeType compositeType, CircuitryFilter ...filters) {
			this.compositeType = compositeType;
			this.filters = filters;
		}

		public boolean isValid(SectionBean bean) {
			if (this.filters == null || this.filters.length == 0)
				return true;
			
			// value stays null until the first child is checked, and isValid0 folds in each later
			// child. With ADD the loop stops at the first false and with OR at the first true, so
			// later children are not called; for example, OR over (true, x) never evaluates x.
			Boolean value = null;
			for (CircuitryFilter filter : this.filters) {
				value = isValid0(filter, bean, value);
				if (compositeType == CompositeType.ADD ? !value : (compositeType == CompositeType.OR ? value : false))
					break;
			}
			return value == null ? true : value.booleanValue();
		}
		
		private boolean isValid0(CircuitryFilter filter, SectionBean bean, Boolean value) {
			if (value == null)
				return filter.isValid(bean);
			
			switch (compositeType) {
			case OR : return value | filter.isValid(bean);
			case ADD :
			default : return value & filter.isValid(bean);
			}
		}
	}
	
	static abstract class SimpleFilter<T> implements CircuitryFilter {
		/**
		 * Shared with subclasses; duplicates passed to the constructor collapse into one entry.
		 */
		protected HashSet<T> names = new HashSet<T>();
		
		SimpleFilter(T ... names) {
			this.names.addAll(Arrays.asList(names));
		}
	}
	
	
	
	static class RecordNameFilter extends SimpleFilter<SectionBean> {

		private Collection<SectionBean> sectionXfmrBeans;
		private Collection<SectionBean> sectionCirBeans;
		
		RecordNameFilter(SectionBean ... recordNames) {
			super(recordNames);
		}
		public Collection<SectionBean> getSectionXfmrBeans() {
			return sectionXfmrBeans;
		}
		public void setSectionXfmrBeans(Collection<SectionBean> sectionXfmrBeans) {
			this.sectionXfmrBeans = sectionXfmrBeans;
		}
		public Collection<SectionBean> getSectionCirBeans() {
			return sectionCirBeans;
		}
		public void setSectionCirBeans(Collection<SectionBean> sectionCirBeans) {
			this.sectionCirBeans = sectionCirBeans;
		}
		
		public boolean isValid(SectionBean bean) {
			if (names.contains(NONE))
				return false;
			else if (bean == null)
				return false;
			
			// A bean matches when some stored bean has an equal id, so an empty set matches
			// nothing; a stored bean with a null id throws NullPointerException when the loop
			// reaches it.
			String sectName=bean.getId(); // 断面的标识
			boolean flag = false;
			for (SectionBean s : names) {
				if (s.getId().equals(sectName)) {
					flag = true;
					break;
				}
			}
			return flag;
		}
		
	}
}
