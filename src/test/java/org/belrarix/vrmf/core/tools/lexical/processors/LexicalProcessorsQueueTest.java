/*
 * Checks the lexical processor queues by building them from anonymous subclasses that supply their
 * processor lists. A plain queue runs its processors in list order over the whole text and skips
 * null entries. A multipart queue first runs its processors on the whole text and splits it with
 * extract. It then runs the part processors on each part, joins the surviving parts with join and
 * runs the post-processors on that result.
 */
package org.belrarix.vrmf.core.tools.lexical.processors;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class LexicalProcessorsQueueTest {

	static class Upper extends AbstractLexicalProcessor {
		protected String doProcess(String text) {
			return text.toUpperCase();
		}
	}

	static class Punctuation extends AbstractReplacementStrategyAwareLexicalProcessor {
		Punctuation(boolean strategy) {
			super(strategy);
		}

		protected String doProcess(String text) {
			// Matches every period and comma and puts in their place whatever getReplacement
			// yields for the strategy passed to the constructor.
			return text.replaceAll("[.,]", getReplacement());
		}
	}

	/** Drops words of one letter */
	static class Short extends AbstractLexicalProcessor {
		protected String doProcess(String word) {
			// Returning null is how a part processor drops a part.
			return word.length() > 1 ? word : null;
		}
	}

	@Test
	public void processorsRunInOrder() {
		LexicalProcessorsQueue queue = new AbstractLexicalProcessorsQueue() {
			protected Collection<LexicalProcessor> doGetActualProcessors() {
				// The null entry checks that a missing processor is skipped: "st. john's" loses
				// its period, then is upper-cased to "ST JOHN'S".
				return Arrays.asList(new Punctuation(Punctuation.STRATEGY_REMOVE), null, new Upper());
			}
		};
		assertEquals("ST JOHN'S", queue.process("st. john's"));
		// Blank input comes back unchanged, spaces included.
		assertEquals("  ", queue.process("  "));
		try {
			// getProcessors hands out a view that cannot be modified.
			queue.getProcessors().clear();
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void multipartQueueProcessesEachPartThenTheWhole() {
		MultipartLexicalProcessorQueue queue = new AbstractMultipartLexicalProcessorsQueue() {
			protected Collection<LexicalProcessor> doGetActualProcessors() {
				return List.of(new Punctuation(Punctuation.STRATEGY_REPLACE_WITH_BLANKS));
			}

			protected Collection<LexicalProcessor> doGetActualPartProcessors() {
				return List.of(new Short(), new Upper());
			}

			protected Collection<LexicalProcessor> doGetActualPostProcessors() {
				return List.of(new AbstractLexicalProcessor() {
					protected String doProcess(String text) {
						return "[" + text + "]";
					}
				});
			}

			public String[] extract(String text) {
				return text.split("\\s+");
			}

			public String join(String[] parts) {
				return String.join("-", parts);
			}
		};
		// "a b,cd e.fg" has its comma and period blanked, splits into five parts, Short drops a, b
		// and e, Upper gives CD and FG, which are joined to "CD-FG" and bracketed.
		assertEquals("[CD-FG]", queue.process("a b,cd e.fg"));
		// When every part is dropped the queue answers null rather than bracketing an empty join.
		assertNull(queue.process("a b"));
	}

	@Test
	public void multipartQueueWithoutPartProcessorsJoinsTheParts() {
		MultipartLexicalProcessorQueue queue = new AbstractMultipartLexicalProcessorsQueue() {
			protected Collection<LexicalProcessor> doGetActualProcessors() {
				return null;
			}

			protected Collection<LexicalProcessor> doGetActualPartProcessors() {
				return null;
			}

			protected Collection<LexicalProcessor> doGetActualPostProcessors() {
				return List.of(new Upper());
			}

			public String[] extract(String text) {
				return text.split("\\s+");
			}

			public String join(String[] parts) {
				return String.join("-", parts);
			}
		};
		// With null processor lists the parts pass through as they are: "a b" is joined to "a-b"
		// and the post-processor upper-cases it.
		assertEquals("A-B", queue.process("a b"));
	}
}
