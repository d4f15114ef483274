/*
 * Checks Coordinates parsing and printing of degree-minute strings, conversion to and from decimal
 * degrees, rounding when printing, and distances.
 */
package org.belrarix.vrmf.core.models.gis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinatesTest {

	@Test
	public void parsesFormatsAndConverts() {
		Coordinates degrees = new Coordinates("10.30N", "020.45w");
		assertEquals("10.30N 020.45W", degrees.toString());
		assertEquals(-10.30, Coordinates.latitudeFromString("10.30s"), 0d);

		// The digits after the point are minutes, which become fractions of a degree: 30 minutes
		// are 0.5, so 10.30N is 10.5 and 020.45W is -20.75. The constructor with
		// DECIMAL_COORDINATES reverses this conversion.
		Coordinates decimal = degrees.toDecimal();
		assertEquals(10.5, decimal.getLatitude(), 1e-9);
		assertEquals(-20.75, decimal.getLongitude(), 1e-9);

		Coordinates fromDecimal = new Coordinates(10.5, -20.75, Coordinates.DECIMAL_COORDINATES);
		assertEquals(10.30, fromDecimal.getLatitude(), 1e-9);
		assertEquals(-20.45, fromDecimal.getLongitude(), 1e-9);

		// Rounding to two decimals carries into the integer part
		assertEquals("11.00N 180.00E", new Coordinates(10.999, 179.999).toString());
		// A negative latitude prints with S, and a longitude of zero prints with W.
		assertEquals("05.30S 000.00W", new Coordinates(-5.3, 0).toString());
	}

	@Test
	public void distances() {
		// distanceTo is plain Euclidean distance in coordinate units, so the 3-4-5 triangle gives
		// 5.
		assertEquals(5d, new Coordinates(0, 0).distanceTo(new Coordinates(3, 4)), 1e-9);
		// One degree along the equator equals a radius of 6378.7 km times pi over 180.
		assertEquals(6378.7 * Math.PI / 180, new Coordinates(0, 0).distanceInKilometersTo(new Coordinates(0, 1)), 1e-6);
		assertEquals(0d, new Coordinates(1, 1).distanceInMilesTo(new Coordinates(1, 1)), 0d);
		// 30 minutes of latitude are 30 nautical miles
		assertEquals(30d, new Coordinates("00.00N", "000.00E").distanceInNauticalMilesTo(new Coordinates("00.30N", "000.00E")), 1e-3);
	}
}
