/*
 * When the float-triple flag is set, parses the input as an integer and turns it into three floats
 * through Util.getFloatComponents.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

public class FloatTripleFilter extends TextFilter {

    public FloatTripleFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        float[] floatsInput =  Util.getFloatComponents(Util.parseInteger(input,null));
        // A null array leaves the input as it is. Otherwise the first three floats are joined with
        // commas.
        return (floatsInput!=null) ? floatsInput[0] + "," + floatsInput[1] + "," + floatsInput[2] : input;
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getFloatTriple();
    }

}
