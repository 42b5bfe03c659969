package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

public class ResourceValueFilter extends TextFilter {

    public ResourceValueFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        Integer result =  Util.parseInt(input, null);
        if (result != null) {
            int pxToDp = DimensionUtils.pxToDp(getText().getContext(), result);
            return Integer.toString(pxToDp);
        } else {
            return input;
        }
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getPxToDp();
    }
}
