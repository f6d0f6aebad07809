// Stand-in for the host framework's JSON answer to a data action: success with data, or errors.
package optimus.webframework.core.json;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.ObjectError;

import lombok.Getter;

@Getter
public class JsonResponse {

	private boolean success;
	private Object data;
	private final List<String> errors = new ArrayList<>();

	public void setSuccess(Object data) {
		this.success = true;
		this.data = data;
	}

	public void setError(String error) {
		this.success = false;
		errors.add(error);
	}

	public void setError(Throwable error) {
		setError(String.valueOf(error.getMessage()));
	}

	public void setErrors(List<ObjectError> objectErrors, MessageSource messageSource) {
		for (ObjectError objectError : objectErrors) {
			setError(messageSource.getMessage(objectError, LocaleContextHolder.getLocale()));
		}
	}
}
