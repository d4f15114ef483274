/*
 * Writes a matching engine result to an XML file with JAXBUtils and reads it back through
 * XMLOutputFileReader. The result holds two matchlet results: one scored 0.75 that links a source
 * species to two targets, and one with the NO_MATCH score, whose exclusion policy keeps it out of
 * the file. The test then checks that the processor info, the matchlet configuration, the scores,
 * and the source and target species survive the round trip.
 */
package org.belrarix.fi.comet.domain.species.tools.io.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.belrarix.fi.comet.core.model.engine.DataIdentifier;
import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessConfiguration;
import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessResult;
import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessStatus;
import org.belrarix.fi.comet.core.model.engine.MatchingEngineProcessorInfo;
import org.belrarix.fi.comet.core.model.engine.MatchingResult;
import org.belrarix.fi.comet.core.model.engine.MatchingResultData;
import org.belrarix.fi.comet.core.model.matchlets.MatchletConfiguration;
import org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.support.MatchingScore;
import org.belrarix.fi.comet.core.model.support.MatchingType;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLOutputFileReaderTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Only the id and scientific name are set; these are the two fields compared after reading.
	 */
	private static ReferenceSpeciesData species(String id, String name) {
		ReferenceSpeciesData species = new ReferenceSpeciesData();
		species.setId(id);
		species.setScientificName(name);
		return species;
	}

	/**
	 * Builds a result with a single data entry. The result and the entry share one
	 * NON_AUTHORITATIVE score object, the source's id becomes the DataIdentifier, and the targets
	 * keep their given order.
	 */
	private static MatchingResult<ReferenceSpeciesData, ReferenceSpeciesData> result(String matchletId, double value, ReferenceSpeciesData source, ReferenceSpeciesData... targets) {
		MatchingScore score = new MatchingScore();
		score.setValue(value);
		score.setMatchingType(MatchingType.NON_AUTHORITATIVE);

		MatchingResult<ReferenceSpeciesData, ReferenceSpeciesData> result = new MatchingResult<ReferenceSpeciesData, ReferenceSpeciesData>();
		result.setOriginatingMatchletId(matchletId);
		// Every result built here asks to be left out of serialization when it has no match; only
		// the second result has the NO_MATCH score.
		result.setOriginatingMatchletExclusionPolicies(new MatchingSerializationExclusionPolicy[] { MatchingSerializationExclusionPolicy.NO_MATCH });
		result.setScore(score);
		result.getMatchingsResultData().add(new MatchingResultData<ReferenceSpeciesData, ReferenceSpeciesData>(score, source, new DataIdentifier(source.getId()), Arrays.asList(targets)));
		return result;
	}

	@Test
	public void engineOutputIsReadBackFromAnXMLFileWithoutTheExcludedResults() throws Exception {
		MatchingEngineProcessConfiguration configuration = new MatchingEngineProcessConfiguration();
		// The weight is given as the integer 2 and is read back as the string "2".
		configuration.getMatchletsConfiguration().add(MatchletConfiguration.configure("NameMatchlet").with("weight", 2));
		MatchingEngineProcessorInfo<MatchingEngineProcessConfiguration> info = new MatchingEngineProcessorInfo<MatchingEngineProcessConfiguration>(configuration, MatchingEngineProcessStatus.COMPLETED);

		MatchingEngineProcessResult<ReferenceSpeciesData, ReferenceSpeciesData, MatchingEngineProcessConfiguration> output = new MatchingEngineProcessResult<ReferenceSpeciesData, ReferenceSpeciesData, MatchingEngineProcessConfiguration>(info, Arrays.asList(
			result("kept", 0.75, species("s1", "Gadus morhua"), species("t1", "Gadus morhua"), species("t2", "Gadus macrocephalus")),
			result("excluded", MatchingScore.NO_MATCH, species("s2", "Thunnus obesus"))));

		File file = _folder.newFile("output.xml");
		Files.write(file.toPath(), JAXBUtils.toXML(output, JAXBUtils.KEEP_XML_DECLARATION).getBytes(StandardCharsets.UTF_8));
		// The excluded result's species name must be absent from the written XML, so the exclusion
		// is applied when writing, not only when reading.
		assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Thunnus"));

		// read takes only the file; no result or species type is passed to it.
		MatchingEngineProcessResult<ReferenceSpeciesData, ReferenceSpeciesData, MatchingEngineProcessConfiguration> read = new XMLOutputFileReader().read(file);
		// The test sets neither the process id nor the thread name; each is compared with whatever
		// the info object holds.
		assertEquals(info.getProcessID(), read.getProcessorInfo().getProcessID());
		assertEquals(info.getProcessExecutorThreadName(), read.getProcessorInfo().getProcessExecutorThreadName());
		assertEquals(MatchingEngineProcessStatus.COMPLETED, read.getProcessorInfo().getStatus());
		MatchletConfiguration matchlet = read.getProcessorInfo().getConfiguration().getMatchletsConfiguration().iterator().next();
		assertEquals("NameMatchlet", matchlet.getMatchletName());
		assertEquals("2", matchlet.getMatchletParameters().iterator().next().getValue());

		// Only the kept result remains of the two that were built.
		assertEquals(1, read.getResults().size());
		MatchingResult<ReferenceSpeciesData, ReferenceSpeciesData> result = read.getResults().iterator().next();
		assertEquals("kept", result.getOriginatingMatchletId());
		// The matchlet score value and type come from the same score object given to the data
		// entry, so both read 0.75 and NON_AUTHORITATIVE.
		assertEquals(0.75, result.getMatchletScoreValue(), 0);
		assertEquals(MatchingType.NON_AUTHORITATIVE, result.getMatchletScoreType());

		MatchingResultData<ReferenceSpeciesData, ReferenceSpeciesData> data = result.getMatchingsResultData().iterator().next();
		assertEquals(0.75, data.getScoreValue(), 0);
		assertEquals(MatchingType.NON_AUTHORITATIVE, data.getScoreType());
		assertEquals("Gadus morhua", data.getSourceData().getScientificName());
		assertEquals("s1", data.getSourceData().getId());
		// The targets are joined as "id:name;", so one assertion checks their count, their order
		// and both fields.
		StringBuilder targets = new StringBuilder();
		for(ReferenceSpeciesData target : data.getMatchingTargetData())
			targets.append(target.getId()).append(':').append(target.getScientificName()).append(';');
		assertEquals("t1:Gadus morhua;t2:Gadus macrocephalus;", targets.toString());
	}
}
