/*
 * Runtime-retained scope annotation, used by GraphConfigurationApiComponent and its module's
 * methods.
 */
package com.cyvavan.app.core.dependency.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
