/*
 * Base for every text filter. A subclass decides in accepts whether it applies to the shared
 * settings object, and transform produces the new text.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public abstract class TextFilter {
	private IntentText text;
	public TextFilter(IntentText toFilter) {
		text = toFilter;
	}

	public IntentText getText() {
		return text;
	}
	
	/**
	 * The input comes back unchanged when accepts is false, so a subclass's transform runs only
	 * after its own accepts check has passed.
	 */
	public String apply(String input) throws UnsupportedEncodingException, GeneralSecurityException {
		if (accepts(input)) {
			return transform(input);
		} else {
			return input;
		}
	}
	
	protected abstract String transform(String input) throws UnsupportedEncodingException, GeneralSecurityException;
	protected abstract boolean accepts(String input);
}
