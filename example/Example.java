import java.io.File;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.readers.UnstructuredInputDataFileReader;
import org.belrarix.fi.comet.domain.species.tools.parsers.impl.SimpleSpeciesNameParser;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.tools.lexical.soundex.impl.BasicPhraseSoundexGenerator;

/**
 * Reads a text file of species names (one a line), parses them and prints, for each that parses, its
 * scientific name, its author, its phrase soundex and its similarity to the first of them.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String[] names = new UnstructuredInputDataFileReader().read(new File(args[0]));
		ReferenceSpeciesData[] parsed = new SimpleSpeciesNameParser().parse(names);
		BasicPhraseSoundexGenerator soundexer = new BasicPhraseSoundexGenerator();

		String first = null;
		for (ReferenceSpeciesData species : parsed) {
			if (species == null) continue;
			if (first == null) first = species.getScientificName();
			System.out.printf("%-22s | %-20s | %-10s | %.2f%n",
				species.getScientificName(),
				species.getAuthor(),
				soundexer.getPhraseSoundex(species.getScientificName()),
				StringUtils.computeRelativeSimilarity(first, species.getScientificName()));
		}
	}
}
