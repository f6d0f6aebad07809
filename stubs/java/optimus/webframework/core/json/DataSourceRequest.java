// Stand-in for the host framework's grid request: the page, page size, sorts and filter tree that
// a data grid posts.
package optimus.webframework.core.json;

import java.util.List;

import lombok.Data;

@Data
public class DataSourceRequest {

	private int page;
	private int pageSize;
	private List<SortDescriptor> sorts;
	private FilterDescriptor filter;

	@Data
	public static class SortDescriptor {
		private String field;
		private String dir;
	}

	@Data
	public static class FilterDescriptor {
		private String field;
		private String operator;
		private Object value;
		private String logic;
		private List<FilterDescriptor> filters;

		/**
		 * A filter with neither a condition nor child filters selects nothing.
		 */
		public boolean shouldIgnoreFilter() {
			return operator == null && (filters == null || filters.isEmpty());
		}
	}
}
