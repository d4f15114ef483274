package org.belrarix.vrmf.core.tools.lexical.processors;

/**
 * One text transformation step. A LexicalProcessorsQueue chains several of these.
 */
public interface LexicalProcessor
{
	/**
	 * Tells whether the processor must be used or not, based on the given input value.
	 * 
	 * @param toProcess		- the input value to process (a String)
	 * @return				- whether the processor must be used or not.
	 */
	boolean mustProcess(String toProcess);
	
	/**
	 * Processes the given input, if and only if the mustProcess method returns true.
	 * 
	 * @param toProcess	- the input value to process (a String)
	 * @return			- the processed value (or the non processed value if the mustProcess method returns false)
	 */
	String process(String toProcess);
}
