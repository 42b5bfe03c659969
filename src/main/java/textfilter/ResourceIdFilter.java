package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

public class ResourceIdFilter extends TextFilter {

    public ResourceIdFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        Integer result =  Util.parseInt(input, null);
        if (result != null) {
            int dpToPx = DimensionUtils.dpToPx(getText().getContext(), result);
            return Integer.toString(dpToPx);
        } else {
            return input;
        }
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getDpToPx();
    }
}
