package org.belrarix.vrmf.core.tools.lexical.processors;

import java.util.Collection;

/**
 * Represents a LexicalProcessor class that
 *  - extracts the most interesting parts of the given input as an array of strings (extract)
 *  - processes the extracted parts one by one (part processors)
 *  - joins back those processed parts into a single string (join)
 *  - finally, processes the resulting single string (post processors)
 */
public interface MultipartLexicalProcessorQueue extends LexicalProcessorsQueue
{
	/**
	 * Extracts the most relevant parts of the given input, and returns them as an array of strings
	 * 
	 * @param text			- the input to process
	 * @return				- the most relevant parts, as an array of strings
	 */
	String[] extract(String text);

	/**
	 * Joins back the given parts into a single text
	 * 
	 * @param parts	- the parts to join
	 * @return		- the joined parts (as a single string)
	 */
	String join(String[] parts);

	/**
	 * Retrieves the part-level processors that must be run on each extracted part, before the join operation.
	 * The LexicalProcessor.process() method must be called on each of those processors.
	 * 
	 * @return		- the part-level processors
	 */
	Collection<LexicalProcessor> getPartProcessors();
	
	/**
	 * Retrieves the text-level processors that must be run after the join operation.
	 * The LexicalProcessor.process() method must be called on each of those processors.
	 * 
	 * @return		- the text-level processors
	 */
	Collection<LexicalProcessor> getPostProcessors();
}
