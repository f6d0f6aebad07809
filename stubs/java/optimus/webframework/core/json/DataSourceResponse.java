// Stand-in for the host framework's grid response: one page of data and the total count.
package optimus.webframework.core.json;

import java.util.List;

import lombok.Data;

@Data
public class DataSourceResponse {

	private long total;
	private List<?> data;
}
