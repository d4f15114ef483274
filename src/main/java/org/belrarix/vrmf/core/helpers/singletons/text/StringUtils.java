/*
 * Static text helpers on top of AbstractHelperSingleton: whitespace cleanup, trimming that maps
 * blank input to null, padding, case and separator conversions, number extraction and reordering,
 * random strings, and similarity measures. Edit distance goes through computeDistance, which calls
 * the native CLevenshtein.lev when the static initializer managed to bind it and the pure Java
 * JLevenshtein otherwise; that choice is made once per class load and kept in a static flag.
 * Relative distance divides the edit distance by the longer length. N-gram similarity pads words
 * with spaces, cuts them into n-character grams and scores two gram lists with the ratio in
 * calculateNGramsSimilarityScore.
 */
package org.belrarix.vrmf.core.helpers.singletons.text;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.jni.CLevenshtein;
import org.slf4j.Logger;

public class StringUtils extends AbstractHelperSingleton {

	protected static final Pattern ANY_SPACES_PATTERN = Pattern.compile("\\s+");

	/**
	 * Matches runs of two or more whitespace characters so they can be collapsed into one space.
	 */
	protected static final Pattern MULTIPLE_SPACES_PATTERN = Pattern.compile("\\s{2,}");

	protected static final Pattern TABULATION_PATTERN = Pattern.compile("\\n|\\r|\\t");

	protected static final Pattern NEWLINE_PATTERN = Pattern.compile(".*[\\t|\\n|\\r]+.*");

	protected static final Pattern CONTAINS_NUMBER_PATTERN = Pattern.compile(".*\\d+.*");

	protected static final Pattern DIGIT_PATTERN = Pattern.compile("\\d");

	/**
	 * Matches every character that is neither an ASCII digit nor whitespace, so replacing it with
	 * a space leaves only digit groups separated by blanks.
	 */
	protected static final Pattern NON_NUMBERS_PATTERN = Pattern.compile("[^0-9\\s]");

	protected static final Pattern NON_UNICODE_LETTERS_AND_DIGITS_PATTERN = Pattern.compile("[^\\p{L}\\s\\d]");
	
	protected static final Pattern NON_ASCII_LETTERS_AND_DIGITS_PATTERN = Pattern.compile("[^a-zA-Z\\s\\d]");

	protected static final String EMPTY_REPLACER = "";

	protected static final String SPACE_REPLACER = " ";

	protected static final String TWO_SPACES_REPLACER = "  ";

	/**
	 * Named values for the boolean arguments of shiftNumbers, randomString and pad, so call sites
	 * read as words rather than bare true or false.
	 */
	public static final boolean SHIFT_NUMBERS_RIGHT = true;
	public static final boolean SHIFT_NUMBERS_LEFT = false;

	public static final boolean WITH_NUMBERS = true;
	public static final boolean WITHOUT_NUMBERS = false;

	public static final boolean PAD_LEFT = true;
	public static final boolean PAD_RIGHT = false;

	/**
	 * Decided once by the static initializer below; computeDistance reads it on every call to pick
	 * the native or the Java implementation.
	 */
	private static boolean NATIVE_LEVENSHTEIN_ENABLED = false;
	static {
		Logger logger = getLogger();

		String NATIVE_LEVENSHTEIN = "CLevenshtein";
		// A probe call either succeeds, meaning the native symbol is already bound in this
		// process, or throws UnsatisfiedLinkError, which leads to the explicit load attempt below.
		try {
			// Check if native Levenshtein's lev has already been loaded (do nothing with return value)
			CLevenshtein.lev("foo", "foo".length(), "bar", "bar".length());
			NATIVE_LEVENSHTEIN_ENABLED = true;

			logger.warn("Levenshtein distance native implementation is already loaded");
		} catch(UnsatisfiedLinkError ULe) {
			// Do nothing. Simply set the native flag to false and eventually try to load native library
			NATIVE_LEVENSHTEIN_ENABLED = false;

			logger.warn("Levenshtein distance native implementation is not yet loaded");
		}

		if ( !NATIVE_LEVENSHTEIN_ENABLED ) {
			try {
				// Only used for the log message, to show the platform-specific file name the JVM
				// will look for.
				String libName = System.mapLibraryName(NATIVE_LEVENSHTEIN);
				String libDir = System.getProperty("java.library.path");
				
				logger.warn("Attempting to load Levenshtein distance native implementation (as {}) from default java library dir ({})", NATIVE_LEVENSHTEIN, libDir);
				System.loadLibrary(NATIVE_LEVENSHTEIN);
					
				NATIVE_LEVENSHTEIN_ENABLED = true;
				
				logger.warn("Levenshtein distance native implementation is ENABLED (provided by {})", libName);
			} catch(Throwable t) {
				// Loading a library already loaded by another classloader fails with an "already
				// loaded" message; the native code is still treated as usable, so the flag is set
				// to true instead of falling back to Java.
				if ( t.getMessage() != null && t.getMessage().indexOf("already loaded") >= 0) {
					logger.warn("Levenshtein distance native implementation is already loaded in another classloader and currently "+(NATIVE_LEVENSHTEIN_ENABLED?"ENABLED":"DISABLED"));
					
					if ( !NATIVE_LEVENSHTEIN_ENABLED ) {
						logger.warn("Enabling Levenshtein distance native implementation...");
						NATIVE_LEVENSHTEIN_ENABLED = true;
					}
				} else {
					logger.warn("Levenshtein distance native implementation is DISABLED ("+t.getClass().getSimpleName()+": "+t.getMessage()+")");
				}
			}
		}
	}

	/**
	 * Counts consecutive characters equal to their uppercase form; digits and punctuation count
	 * too, since toUpperCase leaves them unchanged. It reports a sequence only once two or more
	 * such characters have been seen in a row.
	 */
	private static class CamelCaseToCharSeparatedStateTransition {
		private int _uppercaseSequenceLength = 0;

		public void notify(Character character) {
			if ( character.equals(Character.toUpperCase(character)) )
				_uppercaseSequenceLength++;
			else _uppercaseSequenceLength = 0;
		}

		public boolean isInUppercaseSequence() {
			if ( _uppercaseSequenceLength > 1 ) {
				return true;
			} else return false;
		}

		public void reset() {
			_uppercaseSequenceLength = 0;
		}
	}

	/**
	 * Whitespace-only input is returned unchanged, not trimmed. Example: "a\t\tb  c " becomes "a
	 * b  c " after the tab pass, then "a b c" after collapsing and trimming.
	 */
	public static final String removeMultipleSpaces(String text) {
		if ( isNullOrEmpty(text) )
			return text;
		else {
			String cleaned = text;
			// Remove new lines, carriage return and tab
			for(String tab: new String[] { "\n", "\r", "\t" }) {
				// One replaceAll with TABULATION_PATTERN rewrites newlines, carriage returns and
				// tabs together, so the loop stops after the first kind it finds.
				if ( text.indexOf(tab) >= 0 ) {
					cleaned = cleaned.replaceAll(TABULATION_PATTERN.pattern(), SPACE_REPLACER);
					break;
				}
			}

			// Remove duplicate spaces
			if ( cleaned.indexOf(TWO_SPACES_REPLACER) >= 0 )
				return cleaned.replaceAll(MULTIPLE_SPACES_PATTERN.pattern(), SPACE_REPLACER).trim();
			else return cleaned.trim();
		}
	}

	public static final String removeAllSpaces(String string) {
		if ( isNullOrEmpty(string) )
			return string;
		else {
			// removeMultipleSpaces has already turned tabs and line breaks into single spaces, so
			// checking for one space is enough to decide whether anything is left to strip; a
			// string that becomes empty comes back as null through rawTrim.
			String cleaned = rawTrim(removeMultipleSpaces(string));
			if ( cleaned != null && cleaned.indexOf(SPACE_REPLACER) >= 0 ) {
				return cleaned.replaceAll(ANY_SPACES_PATTERN.pattern(), EMPTY_REPLACER);
			} else return cleaned;
		}
	}

	/**
	 * Unlike String.trim, a result that is empty after trimming becomes null, so callers only need
	 * a null check to detect blank text.
	 */
	public static final String rawTrim(String toTrim) {
		if ( toTrim == null )
			return null;
		else {
			toTrim = toTrim.trim();
			if ( isNullOrEmpty(toTrim) )
				return null;
			else return toTrim;
		}
	}

	public static final String toRawUppercase(String string) {
		// Safely trims string to avoid uppercase on white spaces strings
		String trimmed = rawTrim(string);
		if ( isNullOrEmpty(trimmed) )
			return null;
		else return trimmed.toUpperCase();
	}

	public static final String toRawLowercase(String string) {
		// Safely trims string to avoid lowercase on white spaces strings
		String trimmed = rawTrim(string);
		if ( isNullOrEmpty(trimmed) )
			return null;
		else return trimmed.toLowerCase();
	}

	/**
	 * Adds one padder character per iteration until the target length is reached; strings already
	 * at or beyond length come back unchanged. Example: pad("7", '0', 3, PAD_LEFT) gives "07",
	 * then "007".
	 */
	public static final String pad(String what, char padder, int length, boolean left) {
		AssertionUtils.$pos(length, "Padded length must be greater than zero");
		if ( what == null )
			return null;
		else {
			String toPad = what;

			while(toPad.length() < length) {
				if ( left )	toPad = padder + toPad;
				else toPad = toPad + padder;
			}

			return toPad;
		}
	}

	public static final String leftPad(String what, char padder, int length) {
		return pad(what, padder, length, PAD_LEFT);
	}

	public static final String rightPad(String what, char padder, int length) {
		return pad(what, padder, length, PAD_RIGHT);
	}

	/**
	 * Only the first character is uppercased and the rest is kept as is; whitespace-only strings
	 * are returned untouched.
	 */
	public static final String capitalizeFirstLetter(String toCapitalize) {
		if ( isNullOrEmpty(toCapitalize) )
			return toCapitalize;
		else return toCapitalize.substring(0,  1).toUpperCase() + (toCapitalize.length() > 1 ? toCapitalize.substring(1) : "");
	}

	/**
	 * Whitespace-only strings count as empty, which is the rule the trimming and similarity
	 * methods build on.
	 */
	public static final boolean isNullOrEmpty(String string) {
		if ( string == null || "".equals(string.trim()) )
			return true;
		else return false;
	}

	public static final boolean isNotNullAndNonEmpty(String string) {
		return !isNullOrEmpty(string);
	}

	/**
	 * Scans UTF-16 chars and stops at the first one whose directionality is any right-to-left
	 * kind, so a single Arabic or Hebrew letter in Latin text makes the whole string RTL.
	 */
	public static final boolean isRTL(String string) {
		if ( isNullOrEmpty(string) )
			return false;
		else {
			for(Character c: string.toCharArray()) {
				switch (Character.getDirectionality(c)) {
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
					return true;
				}
			}

			// No right-to-left character found
			return false;
		}
	}

	/**
	 * Plain negation, so null, blank and mixed-direction strings give the opposite of isRTL: blank
	 * counts as LTR, while any right-to-left character makes it false.
	 */
	public static final boolean isLTR(String string) {
		return !isRTL(string);
	}
	
	public static final String convertFromSpacesToCamelCase(String toConvert) {
		return convertFromCharSeparatedStringToCamelCase(toConvert, ' ');
	}
	
	public static final String convertFromUnderscoresToCamelCase(String toConvert) {
		return convertFromCharSeparatedStringToCamelCase(toConvert, '_');
	}
	
	/**
	 * Lowercases the whole input, drops every separator and uppercases the character after one.
	 * Example with '_': "HELLO_WORLD" gives "helloWorld", "_id" gives "Id", and "a__b" gives "aB"
	 * because the second separator keeps capitalizeNext set.
	 */
	public static final String convertFromCharSeparatedStringToCamelCase(String toConvert, char separator) {
		if ( toConvert == null ) return null;
		
		StringBuilder result = new StringBuilder();
		boolean isSeparator = false;
		boolean capitalizeNext = false;
		for(char current: toConvert.toLowerCase().toCharArray()) {
			isSeparator = current == separator;
			if ( !isSeparator ) {
				result.append(capitalizeNext ? 
						String.valueOf(current).toUpperCase() :
							String.valueOf(current));
			}
			capitalizeNext = isSeparator;
		}
		
		return result.toString();
	}

	public static final String convertFromCamelCaseToSpaced(String toConvert) {
		return convertFromCamelCaseToCharSeparatedString(toConvert, ' ');
	}

	public static final String convertFromCamelCaseToUnderscores(String toConvert) {
		return convertFromCamelCaseToCharSeparatedString(toConvert, '_');
	}
	
	/**
	 * Emits the input in uppercase, inserting the separator before each case change, and splits an
	 * acronym before its last letter when lowercase follows. Example with '_': "parseXMLFile"
	 * builds PARSE, then _X, M, L, F without separators since the run exceeds one, then on 'i'
	 * pops F and pushes _F, giving "PARSE_XML_FILE".
	 */
	public static final String convertFromCamelCaseToCharSeparatedString(String toConvert, char separator) {
		CamelCaseToCharSeparatedStateTransition automaton = new CamelCaseToCharSeparatedStateTransition();
		Stack<Character> toReturn = new Stack<Character>();

		boolean isFirst = true;
		boolean currentIsUppercase = false;
		for(Character current: toConvert.toCharArray()) {
			// A separator already in the input ends the current word: the uppercase run restarts
			// and the next character starts a new word with no extra separator.
			if ( current.equals(separator) ) {
				automaton.reset();
				isFirst = true;
			} else {
				currentIsUppercase = current.equals(Character.toUpperCase(current));

				if ( !isFirst && currentIsUppercase ) {
					automaton.notify(current);

					// Only the first uppercase character of a run gets a separator here; later
					// ones are joined into the acronym.
					if ( !automaton.isInUppercaseSequence() )
						toReturn.add(separator);
				} else {
					// Eventually adds previous
					if ( automaton.isInUppercaseSequence() ) {
						Character previous = toReturn.pop();
						toReturn.add(separator);
						toReturn.add(previous);
					}

					automaton.notify(current);
				}

				isFirst = false;
			}

			// The separator itself is pushed here too, so an existing separator appears once in
			// the output.
			toReturn.add(Character.toUpperCase(current));
		}

		Character[] charArray = toReturn.toArray(new Character[toReturn.size()]);
		StringBuffer converted = new StringBuffer();
		for(Character currentChar: charArray) {
			converted.append(currentChar.charValue());
		}

		return converted.toString();
	}

	/**
	 * Cuts at the first "/", then the first ",", then the first "=", trimming after each cut, and
	 * finally removes everything from the first "(" to the last ")". Example: "Foo (bar) / baz"
	 * becomes "Foo (bar)" and then "Foo ", whose trailing space stays because no trim follows the
	 * removal.
	 */
	public static final String getNameMainPart(String name) {
		if ( name == null || "".equals(name.trim()) ) return null;
		else {
			String mainPart = name;

			int index = -1;
			if ( (index = mainPart.indexOf("/")) >= 0 ) {
				mainPart = mainPart.substring(0, index);
				mainPart = mainPart.trim();
			}

			if ( (index = mainPart.indexOf(",")) >= 0 ) {
				mainPart = mainPart.substring(0, index);
				mainPart = mainPart.trim();
			}

			if ( (index = mainPart.indexOf("=")) >= 0 ) {
				mainPart = mainPart.substring(0, index);
				mainPart = mainPart.trim();
			}

			return mainPart.replaceAll("\\(.*\\)", "");

		}
	}

	public static final Collection<String> getAlternateNames(String name) {
		if ( name == null || "".equals(name.trim()) ) return null;
		else {
			Collection<String> alternateNames = new ArrayList<String>();

			String mainPart = getNameMainPart(name);
			if ( name.equals(mainPart) ) {
				return alternateNames;
			}

			return alternateNames;
		}
	}

	/**
	 * Removes any character which is not a number or a digit
	 * @param string The text to parse
	 *
	 * @return An array containing all numbers found into string
	 */
	public static final Integer[] getNumbersFromString(String string) {
		// Replace any non number character (or white space) with a simple space
		String numbers = string.replaceAll(NON_NUMBERS_PATTERN.pattern(), SPACE_REPLACER).replaceAll(MULTIPLE_SPACES_PATTERN.pattern(), SPACE_REPLACER);

		// Declare returned collection
		List<Integer> returned = new ListSet<Integer>();
		// Collapsing only joins runs, so a leading non-digit leaves one empty first token.
		// Example: "ab12cd345" becomes " 12 345", which splits into "", "12" and "345" and yields
		// 12 and 345.
		for(String number: numbers.split(SPACE_REPLACER)) {
			if ( !number.equals("") ) returned.add(Integer.valueOf(number));
		}
		return returned.toArray(new Integer[returned.size()]);
	}

	public static final String shiftNumbers(String string, boolean shiftRight) {
		// Strings without any digit are returned as given, with no whitespace normalization.
		if ( isNullOrEmpty(string) || !CONTAINS_NUMBER_PATTERN.matcher(string).matches() )
			return string;
		else {
			StringBuilder result = new StringBuilder();

			// First concatenate the text part
			String textOnly = string.replaceAll(DIGIT_PATTERN.pattern(), SPACE_REPLACER);
			if ( shiftRight ) {
				result.append(textOnly);
				result.append(SPACE_REPLACER);
			}

			// Finally concatenate numbers
			for(Integer number: extractNumbers(string)) {
				result.append(number).append(SPACE_REPLACER);			
			}

			if ( !shiftRight ) {
				result.append(textOnly);
				result.append(SPACE_REPLACER);
			}
			
			return rawTrim(removeMultipleSpaces(result.toString()));
		}
	}

	public static final String shiftNumbersToRight(String string) {
		return shiftNumbers(string, true);
	}
	
	public static final String shiftNumbersToLeft(String string) {
		return shiftNumbers(string, false);
	}

	/**
	 * Removes any character which is not a number
	 * @param string The text to parse
	 *
	 * @return An array containing all numbers found into string
	 */
	public static final Integer[] extractNumbers(String string) {
		// Null, blank or digitless input yields an empty array instead of going through the split.
		if ( !isNullOrEmpty(string) && CONTAINS_NUMBER_PATTERN.matcher(string).matches() ) {
			// Replace any non number character (or white space) with a simple space
			String numbers = string.replaceAll(NON_NUMBERS_PATTERN.pattern(), SPACE_REPLACER).replaceAll(MULTIPLE_SPACES_PATTERN.pattern(), SPACE_REPLACER);
			
			// Declare returned collection
			List<Integer> returned = new ArrayList<Integer>();
			for(String number: numbers.split(SPACE_REPLACER)) {
				if ( !number.equals("") ) returned.add(Integer.valueOf(number));
			}
			
			return returned.toArray(new Integer[returned.size()]);
		} else {
			return new Integer[0];
		}
	}

	public static final String randomString(int length, boolean includeNumbers) {
		char lowest = 'a';
		char highest = 'z';
		int delta = highest - lowest;

		// With 'a' to 'z' the delta is 25, so each position is a digit with probability 10/25 =
		// 0.4 when includeNumbers is set.
		double numProb = 10d/delta;

		StringBuilder random = new StringBuilder();
		for(int l=0; l<length; l++) {
			if ( includeNumbers && Double.compare(Math.random(), numProb) <= 0 )
				random.append(Math.round(Math.random()*9));
			else
				random.append(new Character((char) (lowest + (int) Math.round(Math.random()*delta))));
		}
		return random.toString();
	}

	public static final int computeDistance(String s, String t) {
		// The native call is only reached with non-null strings; null is treated as an empty
		// string, so the distance is the other string's length.
		return !NATIVE_LEVENSHTEIN_ENABLED ? JLevenshtein(s, t) : 
			(s == null ? 
					(t == null ? 0 : t.length()) : 
					(t == null ? s.length() : CLevenshtein.lev(s, s.length(), t, t.length())));

	}

	/**
	 * Dynamic programming where d[i][j] is the distance between the first i characters of s and
	 * the first j characters of t, using insertion, deletion and substitution of cost one.
	 * Example: "kitten" and "sitting" give 3. Memory grows as (n+1)*(m+1).
	 */
	public static final int JLevenshtein(String s, String t) {
		int n = s == null ? 0 : s.length();
		int m = t == null ? 0 : t.length();

		if (n == 0) { return m; }
		if (m == 0) { return n; }

		int[][] d = new int[n + 1][m + 1];
		int i, j;
		for (i = 0; i <= n; ++i) { d[i][0] = i; }
		for (j = 0; j <= m; ++j) { d[0][j] = j; }

		int cost;
		char s_i, t_j;
		for (i = 1; i <= n; i++) {
			s_i = s.charAt(i - 1);
			for (j = 1; j <= m; ++j) {
				t_j = t.charAt(j - 1);
				cost = s_i == t_j ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
			}
		}
		return d[n][m];
	}

	/**
	 * Either string null gives the maximum 1. Otherwise the distance is divided by the longer
	 * length, e.g. kitten/sitting gives 3/7, about 0.43; a zero distance returns 0 directly, which
	 * also covers two empty strings, where the division would be 0/0.
	 */
	public static final double computeRelativeDistance(String s, String t) {
		if ( s == null || t == null  ) {
			return 1d;
		} else {
			double distance = computeDistance(s, t);
			if ( distance == 0d ) return 0d; else
			return (1d*distance)/Math.max(s.length(), t.length());
		}
	}

	public static final double computeRelativeSimilarity(String s, String t) {
		return 1 - computeRelativeDistance(s, t);
	}

	/**
	 * Splitting on single whitespace characters leaves empty tokens for runs of spaces, which
	 * rawTrim turns into null and the loop skips. With includeDuplicates off the grams are
	 * gathered in a ListSet instead of an ArrayList.
	 */
	public static final List<String> extractPhraseNGrams(int n, String phrase, boolean includeDuplicates) {
		AssertionUtils.$nNull(phrase, "Provided phrase cannot be null");
		AssertionUtils.$pos(n, "N-gram length must be greater than zero");

		List<String> ngrams = includeDuplicates ? new ArrayList<String>() : new ListSet<String>();
		for(String word: phrase.split("\\s")) {
			// Apply trim to avoid empty words including 2+ spaces in words split
			word = rawTrim(word);
			if ( word != null ) {
				ngrams.addAll(extractWordNGrams(n, word));
			}
		}
		return ngrams;
	}

	public static final List<String> extractWordNGrams(int n, String word) {
		AssertionUtils.$nNull(word, "Provided word cannot be null");
		// Only the space character is checked, not other whitespace.
		AssertionUtils.$true(word.indexOf(' ') < 0, "Provided word ({}) contains at least one space", word);
		AssertionUtils.$pos(n, "N-gram length must be greater than zero");

		// The word is wrapped in one space on each side so the first and last characters also
		// produce grams at the word boundary.
		StringBuilder eWord = new StringBuilder(" ");
		eWord.append(word).append(" ");

		List<String> ngrams = new ArrayList<String>();

		// A word shorter than n yields itself as its only gram. Example with n=2 and "cat": " cat
		// " gives " c", "ca", "at", "t ", trimmed to "c", "ca", "at", "t".
		if ( n > word.length() ) {
			ngrams.add(word);
			return ngrams;
		} else {
			String ngram;
			char[] chars = eWord.toString().toCharArray();
			for(int i=0; i<chars.length-n+1; i++) {
				ngram = rawTrim(nGramsExtraction(chars, i, i+n));

				if ( ngram != null ) {
					ngrams.add(ngram);
				}
			}

			return ngrams;
		}
	}

	/**
	 * Copies characters from start up to, but not including, end into a new string.
	 */
	final static String nGramsExtraction(char[] characters, int start, int end) {
		StringBuilder sb = new StringBuilder();

		for(int i=start; i<end; i++) sb.append(characters[i]);

		return sb.toString();
	}

	/**
	 * Both inputs blank counts as identical (1), one blank as no match (0). Each trimmed input
	 * must be a single word, since extractWordNGrams rejects spaces.
	 */
	public static final double nGramsSimilarity(String first, String second, int n) {
		first = rawTrim(first);
		second = rawTrim(second);

		if ( first == null && second == null )
			return 1d;
		else if ( first == null || second == null)
			return 0d;
		else {
			return calculateNGramsSimilarityScore(
					extractWordNGrams(n, first),
					extractWordNGrams(n, second));
		}
	}

	public static final double nGramsDistance(String first, String second, int n) {
		return 1 - nGramsSimilarity(first, second, n);
	}

	public static final double nGramsPhraseDistance(String first, String second, int n) {
		return 1 - nGramsPhraseSimilarity(first, second, n);
	}

	/**
	 * Same scoring as nGramsSimilarity, but the inputs are split into words and duplicate grams
	 * are kept, so repeated words weigh more.
	 */
	public static final double nGramsPhraseSimilarity(String first, String second, int n) {
		first = rawTrim(first);
		second = rawTrim(second);

		if ( first == null && second == null )
			return 1d;
		else if ( first == null || second == null)
			return 0d;
		else {
			return calculateNGramsSimilarityScore(
					extractPhraseNGrams(n, first, true),
					extractPhraseNGrams(n, second, true));
		}
	}

	public static final double calculateNGramsSimilarityScore(List<String> firstNGrams, List<String> secondNGrams) {
		int firstSize = firstNGrams.size();
		int secondSize = secondNGrams.size();

		// Each n-gram of the first list takes one unused equal n-gram of the second, so a repeated
		// n-gram counts as often as it appears in both lists.
		List<String> unused = new ArrayList<String>(secondNGrams);
		int commonCount = 0;
		for(String nGram : firstNGrams) {
			if ( unused.remove(nGram) ) commonCount++;
		}

		// Dice-style ratio of twice the shared count over both list sizes. Example: "cat" and
		// "cut" with n=2 share "c" and "t" out of four grams each, giving 2*2/8 = 0.5.
		return 2d*commonCount/(firstSize+secondSize);
	}
}
