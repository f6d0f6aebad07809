// Stand-in for the host framework's date helper: reads the ISO-8601 dates that JSON carries.
package optimus.webframework.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static Date fromJSON(String json) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(json);
	}
}
