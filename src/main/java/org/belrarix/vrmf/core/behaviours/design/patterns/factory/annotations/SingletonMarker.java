package org.belrarix.vrmf.core.behaviours.design.patterns.factory.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * You may want to annotate your Parameter or Properties classes with this annotation to make it clear they are Singletons.
 * 
 */
@Documented
@Target(value=ElementType.TYPE)
@Retention(value=RetentionPolicy.RUNTIME)
@Inherited
public @interface SingletonMarker {}
