package org.belrarix.vrmf.core.utilities.resources.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that all resources (files) inside this package including all sub-packages (those underneath it), must be inspected
 * for find embedded resource managers
 * 
 * Serves as a hint for scanner
 * 
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.PACKAGE)
public @interface EmbeddedResourcePackage {

	/**
	 * 
	 * @return if the impl should be allowed to cache the previous retrieved list of files
	 */
	public boolean cacheContents() default true ;

	/**
	 * @return the default MIME type of the contents
	 */
	public String deafultContentsMIMEType() default "application/octet-stream" ;

}
