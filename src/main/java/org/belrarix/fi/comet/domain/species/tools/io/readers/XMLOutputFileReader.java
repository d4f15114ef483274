package org.belrarix.fi.comet.domain.species.tools.io.readers;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessConfiguration;
import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessResult;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;

/**
 * {@link File} reader to access COMET engine XML output text
 *
 */
public class XMLOutputFileReader extends BasicTextFileReader {
	/**
	 * Reads passed input data and returns the corresponding deserialized {@link MatchingEngineProcessResult}
	 * 
	 * @param input the input COMET Engine XML output file
	 * @return the deserialized {@link MatchingEngineProcessResult}
	 * @throws IOException 
	 * @throws JAXBException 
	 */
	public MatchingEngineProcessResult<ReferenceSpeciesData, ReferenceSpeciesData, MatchingEngineProcessConfiguration> read(File input) throws IOException, JAXBException {
		LOG.info("Deserializing COMET XML output from file {}...", input.getAbsolutePath());
		// Wall-clock timing, used only for the log below.
		long start = System.currentTimeMillis();
		// The whole file is read into memory, keeping blank lines but trimming each line and
		// ending it with "\n", before unmarshalling. The raw result class makes this an unchecked
		// assignment.
		MatchingEngineProcessResult<ReferenceSpeciesData, ReferenceSpeciesData, MatchingEngineProcessConfiguration> result = JAXBUtils.fromXML(MatchingEngineProcessResult.class, this.read(input, KEEP_EMPTY_LINES));
		long end = System.currentTimeMillis();
		LOG.info("COMET XML output has been deserialized from file {} in {} mSec...", input.getAbsolutePath(), end - start);
		return result;
	}
}
