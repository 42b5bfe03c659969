/*
 * When the URL-encode flag is set, form-encodes the input as UTF-8.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.common.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeFilter extends TextFilter {

    public UrlEncodeFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
	protected String transform(String input) {
		try {
			// Spaces become '+' and reserved characters are percent-escaped, so "a b&c" becomes
			// "a+b%26c".
			return URLEncoder.encode(input, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the charset is unsupported, the exception is reported and the input is returned
			// unencoded.
			Util.handleException(AutoTools.getAppContext(), e);
			e.printStackTrace();
			return input;
		}
	}

	@Override
	protected boolean accepts(String input) {
		return getText().getUrlEncode();
	}

}
