// Stand-in for the host framework's property helper: the settings found under a prefix.
package optimus.webframework.core.utils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;

public class PropertyUtils {

	/**
	 * Every property named "prefix.rest", keyed by "rest" when removePrefix is set, else by its
	 * whole name.
	 */
	public static Map<String, Object> getProperties(Environment environment, String prefix, boolean removePrefix) {
		Map<String, Object> result = new HashMap<>();
		for (PropertySource<?> source : ((ConfigurableEnvironment) environment).getPropertySources()) {
			if (source instanceof EnumerablePropertySource) {
				for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
					if (name.startsWith(prefix + ".")) {
						result.put(removePrefix ? name.substring(prefix.length() + 1) : name, environment.getProperty(name));
					}
				}
			}
		}
		return result;
	}
}
