package org.belrarix.vrmf.core.helpers.singletons.text.jni;

/**
 * Binding to the native Levenshtein distance of the library 'CLevenshtein'. The native library is
 * not part of this project: while it is not loaded, calling lev throws UnsatisfiedLinkError and
 * StringUtils uses its Java implementation instead.
 */
public class CLevenshtein {

	public static native int lev(String s, int sLength, String t, int tLength);
}
