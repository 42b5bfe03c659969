package textfilter;

import com.fenvolia.autotools.intent.IntentText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class NumberWordsFilter extends TextFilter {
	public NumberWordsFilter(IntentText toFilter) {
        super(toFilter);
    }

	/**
	 * Static object used to map the words used to their number values. This has to be in an order that then the "larger" values are checked first. 
	 * 
	 */
	private static class WordList extends ArrayList<WordValue> {
		public WordList(Collection<? extends WordValue> c) {
			super(c);
		}
	}

	private static class WordValue {
		private String word;
		private long value;

		public WordValue(String word, long value)
		{
			this.word = word;
			this.value = value;
		}
		public long getValue() {
			return value;
		}
		public String getWord() {
			return word;
		}
	}
	private static WordList wordTable;
	private long parseWords(String words)
	{
		// This routine will return a long value for a string with words representing that long value.
		if ("".equals(words) || words == null) return 0;
		long returnVal = 0;
		words = words.toLowerCase();
		// Remove dashes and the word "and".
		words = words.replace("-", "");
		words = words.replace(" and ", " ");
		// Clean up spaces before and after string
		words = words.trim();
		// Loop through all the number values and process the string input.
		for (WordValue wordEntry : buildWordTable()) {
			String tryWord = wordEntry.getWord();
			if (words.contains(tryWord)) {
				// the found string plus preceding characters
				String scanString = words.substring(0, words.indexOf(tryWord) + tryWord.length()); 
				// Pick out the remaining unprocessed characters
				words = words.substring(scanString.length()).trim();
				// Pick out a possible number scale word
				scanString = scanString.replace(tryWord, "").trim();
				long numberValue = wordEntry.getValue();
				long scaleWord = "".equals(scanString) ? 1 : parseWords(scanString);
				numberValue = numberValue * scaleWord;
				returnVal += numberValue;
				if ("".equals(words)) {
					return returnVal;
				}
			}
		}
		return returnVal;
	}

	private static WordList buildWordTable() {
		if (wordTable == null) {
			List<WordValue> wordValues = Arrays.asList(new WordValue("billion", 1000000000),
							new WordValue("million", 1000000),
							new WordValue("thousand", 1000),
							new WordValue("hundred", 100),
							new WordValue("ninety", 90),
							new WordValue("eighty", 80),
							new WordValue("seventy", 70),
							new WordValue("sixty", 60),
							new WordValue("fifty", 50),
							new WordValue("forty", 40),
							new WordValue("thirty", 30),
							new WordValue("twenty", 20),
							new WordValue("nineteen", 19),
							new WordValue("eighteen", 18),
							new WordValue("seventeen", 17),
							new WordValue("sixteen", 16),
							new WordValue("fifteen", 15),
							new WordValue("fourteen", 14),
							new WordValue("thirteen", 13),
							new WordValue("twelve", 12),
							new WordValue("eleven", 11),
							new WordValue("ten", 10),
							new WordValue("nine", 9),
							new WordValue("eight", 8),
							new WordValue("seven", 7),
							new WordValue("six", 6),
							new WordValue("five", 5),
							new WordValue("four", 4),
							new WordValue("three", 3),
							new WordValue("two", 2),
							new WordValue("one", 1),
							new WordValue("a", 1),
							new WordValue("0", 0),
							new WordValue("nil", 0));
			wordTable = new WordList(wordValues);
		}
		return wordTable;
	}

    @Override
    protected String transform(String input) {
        try {
            input = Long.valueOf(parseWords(input)).toString();
        } catch (Exception e) {}
        return input;
    }

    @Override
    protected boolean accepts(String input) {
        return getText().getWordsToNumber();
    }
}
