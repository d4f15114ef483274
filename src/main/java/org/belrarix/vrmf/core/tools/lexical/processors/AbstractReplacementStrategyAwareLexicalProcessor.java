/*
 * Base for processors that either blank out matched text or delete it. The boolean strategy, which
 * defaults to replacing with blanks, selects what getReplacement returns.
 */
package org.belrarix.vrmf.core.tools.lexical.processors;

public abstract class AbstractReplacementStrategyAwareLexicalProcessor extends AbstractLexicalProcessor
{
	public static final boolean STRATEGY_REPLACE_WITH_BLANKS = true;
	public static final boolean STRATEGY_REMOVE = false;
	
	protected boolean _replacementStrategy = STRATEGY_REPLACE_WITH_BLANKS;

	public AbstractReplacementStrategyAwareLexicalProcessor()
	{
	}

	public AbstractReplacementStrategyAwareLexicalProcessor(boolean replacementStrategy)
	{
		_replacementStrategy = replacementStrategy;
	}

	public final boolean getReplacementStrategy()
	{
		return _replacementStrategy;
	}

	public final void setReplacementStrategy(boolean replacementStrategy)
	{
		_replacementStrategy = replacementStrategy;
	}
	
	public final String getReplacement()
	{
		// Returns a single space when replacing with blanks, or an empty string when removing.
		return (_replacementStrategy) ? " " : "";
	}
}
