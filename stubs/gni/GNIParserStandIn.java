// A stand-in for the Global Names Index parser service, for local runs and tests (not the real service).
// Run: java stubs/gni/GNIParserStandIn.java <port>   (port 0 picks a free one; the bound port is printed)
// Answers GET /parsers.xml?names=<name>|<name>|... (the value URL-encoded, so "|" may come as %7C) with one <scientific_name>
// entry per name, shaped after the XPaths of AbstractGNISpeciesNameParser, GNISpeciesNameParser and
// GNILegacySpeciesNameParser: every value sits in a <node> holding a <node_key> and a <node_value>.
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GNIParserStandIn {
	// Genus or uninomial (capitalised), an optional lower-case epithet, then the authority if any
	private static final Pattern NAME = Pattern.compile("(\\p{Lu}\\p{Ll}+)(?:\\s+(\\p{Ll}[\\p{Ll}-]*))?(?:\\s+(.+))?");
	// An optional bracketed (original) authority followed by an optional (combination) authority
	private static final Pattern AUTHORITY = Pattern.compile("(?:\\(([^()]+)\\))?\\s*([^()]*)");
	// Separators inside an authority: commas, '&', 'et', 'and'
	private static final Pattern SEPARATOR = Pattern.compile("\\s*(?:,|&|\\bet\\b|\\band\\b)\\s*");
	// An author, e.g. "Linnaeus", "L.", "O'Brien", "de Lacepède", "Smith Woodward"
	private static final Pattern AUTHOR = Pattern.compile("(?:\\p{Ll}+\\s+)?\\p{Lu}[\\p{L}.'-]*(?:\\s+\\p{Lu}[\\p{L}.'-]*)*");
	private static final Pattern YEAR = Pattern.compile("\\d{4}");

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/parsers.xml", GNIParserStandIn::answer);
		server.start();
		System.out.println("GNI stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/parsers.xml");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery(), names = "";
		for(String param : query == null ? new String[0] : query.split("&"))
			if(param.startsWith("names="))
				names = URLDecoder.decode(param.substring(6), StandardCharsets.UTF_8);

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<names>\n");
		for(String name : names.split("\\|", -1))
			entry(xml, name);
		byte[] body = xml.append("</names>\n").toString().getBytes(StandardCharsets.UTF_8);

		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try(OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// Writes the entry of one name; a name that does not parse gets only its verbatim and 'parsed: false'
	private static void entry(StringBuilder xml, String verbatim) {
		List<String> authors = new ArrayList<>(), years = new ArrayList<>();
		Matcher name = NAME.matcher(verbatim.trim());
		boolean parsed = name.matches() && authority(name.group(3), authors, years);

		xml.append("<scientific_name><node>");
		value(xml, "verbatim: ", verbatim);
		value(xml, "parsed: ", String.valueOf(parsed));
		if(parsed) {
			String genus = name.group(1), species = name.group(2);
			value(xml, "canonical: ", species == null ? genus : genus + " " + species);
			if(species == null)
				part(xml, "uninomial", genus);
			else {
				part(xml, "genus", genus);
				part(xml, "species", species);
			}
			for(String author : authors)
				value(xml, "author", author);
			for(String year : years)
				value(xml, "year: ", year);
		}
		xml.append("</node></scientific_name>\n");
	}

	// Reads an authority such as "Linnaeus, 1758", "(Bonnaterre, 1788)" or "(Smith & Jones, 1900) Brown, 1950"
	private static boolean authority(String text, List<String> authors, List<String> years) {
		if(text == null)
			return true;
		Matcher authority = AUTHORITY.matcher(text.trim());
		return authority.matches() && team(authority.group(1), authors, years) && team(authority.group(2), authors, years);
	}

	// Reads authors separated by commas / '&' / 'et' / 'and', optionally closed by a year
	private static boolean team(String text, List<String> authors, List<String> years) {
		if(text == null || text.isBlank())
			return true;
		String[] parts = SEPARATOR.split(text.trim(), -1);
		for(int p = 0; p < parts.length; p++) {
			if(p > 0 && p == parts.length - 1 && YEAR.matcher(parts[p]).matches())
				years.add(parts[p]);
			else if(AUTHOR.matcher(parts[p]).matches())
				authors.add(parts[p]);
			else
				return false;
		}
		return true;
	}

	// A name part: a node keyed by the part, holding the 'string: ' node with its value
	private static void part(StringBuilder xml, String key, String value) {
		xml.append("<node><node_key>").append(key).append("</node_key>");
		value(xml, "string: ", value);
		xml.append("</node>");
	}

	private static void value(StringBuilder xml, String key, String value) {
		xml.append("<node><node_key>").append(key).append("</node_key><node_value>")
			.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</node_value></node>");
	}
}
