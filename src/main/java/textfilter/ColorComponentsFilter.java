/*
 * When the color-components flag is set, parses the input as an integer and hands it to
 * Util.getComponents. If a triple comes back, its three parts are joined with commas.
 */
package textfilter;

import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.common.Util;

public class ColorComponentsFilter extends TextFilter {

    public ColorComponentsFilter(IntentText toFilter) {
		super(toFilter);
	}

	@Override
    protected String transform(String input) {
        Util.Triple components = Util.getComponents(Util.parseInteger(input,null));
        // If no triple is returned, the input passes through unchanged.
        return (components!=null) ? components.first + "," + components.second + "," + components.third : input;
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getColorComponents();
    }

}
