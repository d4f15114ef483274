/*
 * Holds a geographic point as latitude and longitude in degree-minute form, where the fraction
 * encodes minutes divided by 100, so 45.30 means 45 degrees 30 minutes. Constructors accept that
 * form or decimal degrees, as numbers or as strings with hemisphere letters, and flagged decimal
 * input is converted with convertFromDecimalCoordinate before storing. The distance methods
 * convert both points back to decimal degrees and use an earth radius that sets the unit. The
 * string getters round and zero-pad the absolute value and append a hemisphere letter, while
 * equals and hashCode compare the raw stored doubles.
 */
package org.belrarix.vrmf.core.models.gis;

import java.io.Serializable;

public class Coordinates implements Serializable {
	private static final long serialVersionUID = 3861345116604046251L;
	

	public static final String NORTH_MARKER = "N";
	public static final String SOUTH_MARKER = "S";
	public static final String EAST_MARKER = "E";
	public static final String WEST_MARKER = "W";
	
	
	/**
	 * Values for the boolean constructor parameter: true means the given numbers are decimal
	 * degrees and need converting, and false means they are already in degree-minute form.
	 */
	public static final boolean DECIMAL_COORDINATES = true;
	public static final boolean DEGREES_COORDINATES = false;
	
	/**
	 * These factors scale only the fractional part: 0.30 in degree-minute form times 1/0.6 gives
	 * 0.5 decimal, and 0.5 times 0.6 gives 0.30 back.
	 */
	public static final double DEGREES_TO_DECIMAL = 1.6666666666666667; // 1/0.6
	public static final double DECIMAL_TO_DEGREES = 0.6; // 60/100
	
	public static final double DEGREES_TO_RADIANS = Math.PI / 180.0;
	public static final double RADIANS_TO_DEGREES = 180.0 / Math.PI;
	
	/**
	 * Radius passed to the cosine-law distance; its unit becomes the unit of the result.
	 */
	public static final double EARTH_RADIUS_IN_KILOMETERS = 6378.7;
	public static final double EARTH_RADIUS_IN_MILES = 3963.0;
	public static final double EARTH_RADIUS_IN_NAUTICAL_MILES = 3437.74677;
	
	/**
	 * Stored in degree-minute form; a negative latitude is south and a negative longitude is west,
	 * as the parsing and formatting code reads these signs.
	 */
	private double _latitude;
	private double _longitude;
	
	public Coordinates(double latitude, double longitude) {
		this(latitude, longitude, DEGREES_COORDINATES);
	}
	
	public Coordinates(String latitude, String longitude) {
		this(latitude, longitude, DEGREES_COORDINATES);
	}
	
	/**
	 * Letters set the sign first, then the value is converted if it is flagged decimal, so "45.5N"
	 * with true stores 45.30. Both strings must be non-null, because the parse helper returns null
	 * for null and the result is unboxed here.
	 */
	public Coordinates(String latitude, String longitude, boolean decimalCoordinates) {
		double lat = latitudeFromString(latitude);
		double lon = longitudeFromString(longitude);
		setLatitude( decimalCoordinates ? convertFromDecimalCoordinate(lat) : lat );
		setLongitude( decimalCoordinates ? convertFromDecimalCoordinate(lon) : lon );
	}
	
	/**
	 * Copies the stored values as they are, with no conversion.
	 */
	public Coordinates(Coordinates another) {
		this(another._latitude, another._longitude);
	}
	
	public Coordinates(double latitude, double longitude, boolean decimalCoordinates) {
		_latitude = decimalCoordinates ? 
			convertFromDecimalCoordinate(latitude) : latitude;
		_longitude = decimalCoordinates ?
			convertFromDecimalCoordinate(longitude) : longitude;
	}
	
	public Coordinates(Coordinates another, boolean decimalCoordinates) {
		this(another._latitude, another._longitude, decimalCoordinates);
	}
	
	/**
	 * Builds a new instance whose fields hold decimal degrees, passed through the degree-form
	 * constructor so they are not converted again; 45.30 becomes 45.5.
	 */
	public Coordinates toDecimal() {
		return new Coordinates(convertToDecimalCoordinate(_latitude), convertToDecimalCoordinate(_longitude));
	}
	
	/**
	 * Returns a plain copy, because the fields are already in degree-minute form.
	 */
	public Coordinates toDegrees() {
		return new Coordinates(this, DEGREES_COORDINATES);
	}
	
	public double getLatitude() {
		return _latitude;
	}
	public String getLatitudeAsString() {
		return getLatitudeAsString(2,2);
	}
	/**
	 * Zero counts as south. The absolute value is rounded and padded, so -12.5 with the defaults
	 * gives "12.50S".
	 */
	public String getLatitudeAsString(int numInteger, int numDecimal) {
		String latMark = _latitude <= 0 ? SOUTH_MARKER : NORTH_MARKER;
		return pad(String.valueOf( Math.abs(_latitude)), numInteger, numDecimal) + latMark;
	}
	
	public String getLongitudeAsString() {
		return getLongitudeAsString(3,2);
	}
	/**
	 * Zero counts as west; 7.05 with the default three integer digits gives "007.05E".
	 */
	public String getLongitudeAsString(int numInteger, int numDecimal) {
		String lonMark =_longitude <= 0 ? WEST_MARKER : EAST_MARKER;
		return pad(String.valueOf( Math.abs(_longitude)), numInteger, numDecimal) + lonMark;
	}
	
	/**
	 * Setters store the value as given, so it must already be in degree-minute form.
	 */
	public void setLatitude(double latitude) {
		_latitude = latitude;
	}
	public double getLongitude() {
		return _longitude;
	}
	public void setLongitude(double longitude) {
		_longitude = longitude;
	}

	/**
	 * Plain planar distance on the raw stored numbers, with no earth radius and no surface
	 * curvature: from (0,0) to (3,4) it returns 5.
	 */
	public double distanceTo(Coordinates target) {
		double latDist = _latitude - target._latitude;
		double lonDist = _longitude - target._longitude;
		return Math.sqrt(Math.pow(latDist, 2) + Math.pow(lonDist, 2));
	}
	
	public double distanceInKilometersTo(Coordinates target) {
		return distanceTo(target, EARTH_RADIUS_IN_KILOMETERS);
	}
	
	public double distanceInMilesTo(Coordinates target) {
		return distanceTo(target, EARTH_RADIUS_IN_MILES);
	}
	
	public double distanceInNauticalMilesTo(Coordinates target) {
		return distanceTo(target, EARTH_RADIUS_IN_NAUTICAL_MILES);
	}
	
	/**
	 * Uses the spherical law of cosines on the decimal degrees of both points, and the earth radius
	 * sets the unit of the result.
	 */
	private double distanceTo(Coordinates target, double earthRadius) {
		double lat1 = convertToDecimalCoordinate(_latitude);
		double lat2 = convertToDecimalCoordinate(target._latitude);
		double lon1 = convertToDecimalCoordinate(_longitude);
		double lon2 = convertToDecimalCoordinate(target._longitude);
		// Identical points skip the trigonometry and return 0.
		if( Double.compare(lat1, lat2) == 0 && Double.compare(lon1, lon2) == 0 ) {
			return 0.0;
		}
		
		// formula used: d = R * acos(sin(lat1) * sin(lat2) +  cos(lat1) * cos(lat2) * cos(lon2-lon1) )
	      double distance = earthRadius 
	    			* 
	    			Math.acos(
	    				Math.sin(lat1 * DEGREES_TO_RADIANS) * Math.sin(lat2 * DEGREES_TO_RADIANS) + 
	    				Math.cos(lat1 * DEGREES_TO_RADIANS) * Math.cos(lat2 * DEGREES_TO_RADIANS) * 
	    				Math.cos((lon2-lon1) * DEGREES_TO_RADIANS)
	    			);
		// For nearly identical points, rounding can push the acos argument just past 1 and give
		// NaN, which is reported as a distance of 0.
		if( Double.isNaN(distance) ) {
			return 0;
		}
		return distance;
	}
	
	/**
	 * Keeps the sign and the whole degrees and scales only the fraction by 0.6, so -45.5 becomes
	 * -(45 + 0.3) = -45.30.
	 */
	private double convertFromDecimalCoordinate(double decimalCoordinate) {
		// Format: <sign><absolute integer part>.<absolute decimal part>
		double signum = Math.signum(decimalCoordinate);
		double integerPart = Math.floor(Math.abs(decimalCoordinate));
		double decimalPart =  Math.abs(decimalCoordinate) - integerPart;
		return  signum * (integerPart + (decimalPart * DECIMAL_TO_DEGREES) );
	}

	/**
	 * Inverse of the conversion above: the fraction is scaled by 1/0.6, so 45.30 becomes 45.5 and
	 * 10.45 becomes 10.75.
	 */
	public static double convertToDecimalCoordinate(double coordinate) {
		// Format: <sign><absolute integer part>.<absolute decimal part>
		double signum = Math.signum(coordinate);
		double integerPart = Math.floor(Math.abs(coordinate));
		double decimalPart =  Math.abs(coordinate) - integerPart;
		return  signum * ( integerPart + (decimalPart * DEGREES_TO_DECIMAL) );
	}
	
	public static Double latitudeFromString(String latitude) {
		return coordinateFromString(latitude, SOUTH_MARKER.charAt(0));
	}

	public static Double longitudeFromString(String longitude) {
		return coordinateFromString(longitude, WEST_MARKER.charAt(0));
	}

	
	/**
	 * The sign depends on whether the negative hemisphere letter appears anywhere, ignoring case.
	 * Every letter is then stripped before parsing, so "12.30s" gives -12.30, and a null string
	 * yields null.
	 */
	private static Double coordinateFromString(String coordinate, char negativeSignumChar) {
		if( coordinate == null ) { return null; }
		
		double coordinateSignum =  coordinate.toUpperCase().contains(String.valueOf(Character.toUpperCase(negativeSignumChar))) ? -1 : 1;
		return coordinateSignum  * Double.parseDouble(coordinate.replaceAll("[a-zA-Z]", ""));
	}
	
	
	/**
	 * Formats toPad as at least numIntegerDigits integer digits, left-padded with zeros, then a
	 * dot and numDecimalDigits fraction digits.
	 */
	private String pad(String toPad, int numIntegerDigits, int numDecimalDigits) {
		double pow = Math.pow(10, numDecimalDigits);
		double invPow = Math.pow(10, -numDecimalDigits);
		StringBuffer zeroPad = new StringBuffer();
		while( zeroPad.length() < numDecimalDigits ) {
			zeroPad.append("0");
		}
		
		// Rounds to numDecimalDigits first, so a carry reaches the integer part, then formats the
		// integer part left-padded with zeros and the fraction.
		double value = Math.round(Double.parseDouble(toPad) * pow) / pow;
		// Takes the fraction of the already rounded value, so 45.5 with two digits gives a
		// fraction of 0.5 and an integer part of 45.
		double decimal = Math.round((value-Math.floor(value)) * pow) * invPow;
		long integer = Math.round( Math.floor(value) );
		
		StringBuffer toReturn = new StringBuffer(String.valueOf(integer));
		while( toReturn.length() < numIntegerDigits ) {
			toReturn.insert(0, "0");
		}
		
		toReturn.append(".");
		// substring(2, ...) drops the leading "0." of the fraction's text and keeps at most
		// numDecimalDigits characters, so 0.5 yields "5".
		toReturn.append(String.valueOf(decimal).replaceAll("0E\\-\\d\\+", zeroPad.toString()).substring(2,Math.min(2+numDecimalDigits, String.valueOf(decimal).length())));
		// Right-pads the fraction with zeros, turning "45.5" into "45.50".
		while(toReturn.length() < 1+numIntegerDigits+numDecimalDigits) {
			toReturn.append("0");
		}
		return toReturn.toString();
	}
	
	/**
	 * Built from the same bit patterns that equals compares, so equal objects share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(_latitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(_longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Coordinates))
			return false;
		Coordinates other = (Coordinates) obj;
		// The bitwise comparison makes 0.0 and -0.0 unequal and makes NaN equal to NaN.
		if (Double.doubleToLongBits(_latitude) != Double
				.doubleToLongBits(other._latitude))
			return false;
		if (Double.doubleToLongBits(_longitude) != Double
				.doubleToLongBits(other._longitude))
			return false;
		return true;
	}
	
	/**
	 * Compares the formatted text instead of the numbers, so values that round to the same two
	 * decimals, such as 45.501 and 45.499, are equal here but not under equals.
	 */
	public boolean oldEquals(Object another) {
		if( another == null || !Coordinates.class.isAssignableFrom(another.getClass()) ) {
			return false;
		}
		return toString().equals(another.toString());
	}

	@Override
	public String toString() {
		// Gives latitude then longitude with the default widths, separated by a space, for example
		// "45.30N 007.05E".
		return new StringBuilder(getLatitudeAsString()).append(" ").append(getLongitudeAsString()).toString();
	}
	
}
